package com.yuntongxun.ecsdk.core.version;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): which features the SDK build carries.
 */
public class ECVersionSetup {
    public enum VersionType {
        IM_VOICE_VIDEO
    }
}

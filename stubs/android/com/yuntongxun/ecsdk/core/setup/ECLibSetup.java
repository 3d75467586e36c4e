package com.yuntongxun.ecsdk.core.setup;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): which native libraries the SDK build carries.
 */
public class ECLibSetup {
    public enum LibType {
        ALL
    }
}

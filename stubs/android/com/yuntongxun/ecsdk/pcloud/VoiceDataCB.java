package com.yuntongxun.ecsdk.pcloud;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a captured media data callback.
 */
public interface VoiceDataCB {
}

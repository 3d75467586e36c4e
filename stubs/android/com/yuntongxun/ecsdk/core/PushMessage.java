package com.yuntongxun.ecsdk.core;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a message pushed by the cloud to the SDK.
 */
public class PushMessage {
}

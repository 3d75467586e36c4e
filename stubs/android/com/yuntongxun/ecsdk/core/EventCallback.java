package com.yuntongxun.ecsdk.core;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): receives the SDK's internal events.
 */
public interface EventCallback {
}

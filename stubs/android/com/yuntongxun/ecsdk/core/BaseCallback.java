package com.yuntongxun.ecsdk.core;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the common type of the SDK's callbacks.
 */
public interface BaseCallback {
}

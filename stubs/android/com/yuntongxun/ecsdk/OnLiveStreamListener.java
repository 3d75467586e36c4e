package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): hears the live stream's events.
 */
public interface OnLiveStreamListener {
}

package com.yuntongxun.ecsdk.voip.video;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): hears whether the camera could be opened.
 */
public interface OnCameraInitListener {
    void onCameraInit(boolean result);
}

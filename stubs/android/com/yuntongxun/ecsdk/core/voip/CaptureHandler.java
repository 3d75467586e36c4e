package com.yuntongxun.ecsdk.core.voip;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the screen capture's handler on a looper.
 */
public class CaptureHandler extends Handler {
    private final ScreenCaptureAndroid capture;

    public CaptureHandler(ScreenCaptureAndroid capture, Looper looper) {
        super(looper);
        this.capture = capture;
    }
}

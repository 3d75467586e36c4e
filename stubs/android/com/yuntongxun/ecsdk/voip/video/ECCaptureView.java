package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the local camera preview; the capture settings are kept. Calls are not carried by this stand-in (ECDevice gives no such manager).
 */
public class ECCaptureView extends SurfaceView {
    private OnCameraInitListener listener;
    private int resolution;
    private int captureWidth;
    private int captureHeight;

    public ECCaptureView(Context context) {
        super(context);
    }

    public void setOnCameraInitListener(OnCameraInitListener listener) {
        this.listener = listener;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setCaptureParams(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setLocalResolutionRatio(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void switchCamera() {
    }

    public void onResume() {
    }
}

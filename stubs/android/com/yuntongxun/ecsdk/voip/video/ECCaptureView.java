package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the local camera preview. It
 * opens the device's camera (0 back, 1 front) on resume, switches to the other one, tells its
 * listener whether the camera could be opened and releases it when taken off the screen; the
 * capture settings are kept.
 */
public class ECCaptureView extends SurfaceView {
    private OnCameraInitListener listener;
    private int resolution;
    private int captureWidth;
    private int captureHeight;
    private int cameraIndex;
    private Camera camera;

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
        cameraIndex = 1 - cameraIndex;
        if (camera != null) {
            release();
            open();
        }
    }

    public void onResume() {
        if (camera == null) {
            open();
        }
    }

    private void open() {
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (listener != null) {
            listener.onCameraInit(camera != null);
        }
    }

    private void release() {
        camera.release();
        camera = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            release();
        }
    }
}

package com.yuntongxun.ecsdk.voip.video;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): draws video frames into an ECOpenGlView (no picture is carried: it draws nothing).
 */
public class ECOpenGlRender {

    public void renderFrame(byte[] data, int width, int height, int size) {
    }

    public void renderCapture(byte[] data, int width, int height, int mirror, int rotate) {
    }
}

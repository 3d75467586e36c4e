package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the device's call devices as
 * ECDevice hands them out: the loud speaker and the microphone (on or off, as last set), and two
 * cameras (index 0 front, 1 back) with the capture sizes a phone camera offers. The capture view,
 * the chosen camera and the other capture settings are kept as given; no picture is taken.
 */
final class ECVoIPSetup implements ECVoIPSetupManager {
    private final CameraInfo[] cameras = {camera(0), camera(1)};
    private boolean loudSpeaker;
    private boolean mute;
    private boolean needCapture = true;
    private boolean remoteVideo = true;
    private boolean beautyFilter;
    private ECCaptureView captureView;
    private ECOpenGlView localView;
    private ECOpenGlView remoteView;
    private int cameraIndex;
    private int capabilityIndex;
    private int fps;

    private static CameraInfo camera(int index) {
        CameraInfo camera = new CameraInfo();
        camera.index = index;
        int[][] sizes = {{320, 240}, {352, 288}, {640, 480}, {1280, 720}};
        camera.caps = new CameraCapability[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            camera.caps[i] = new CameraCapability();
            camera.caps[i].width = sizes[i][0];
            camera.caps[i].height = sizes[i][1];
        }
        return camera;
    }

    @Override
    public CameraInfo[] getCameraInfos() {
        return cameras;
    }

    @Override
    public void enableLoudSpeaker(boolean enable) {
        loudSpeaker = enable;
    }

    @Override
    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean getMuteStatus() {
        return mute;
    }

    @Override
    public void setCaptureView(ECCaptureView view) {
        captureView = view;
    }

    @Override
    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
        this.cameraIndex = cameraIndex;
        this.capabilityIndex = capabilityIndex;
        this.fps = fps;
    }

    @Override
    public void setNeedCapture(boolean need) {
        needCapture = need;
    }

    @Override
    public void controlRemoteVideoEnable(boolean enable) {
        remoteVideo = enable;
    }

    @Override
    public void setGlDisplayWindow(ECOpenGlView local, ECOpenGlView remote) {
        localView = local;
        remoteView = remote;
    }

    @Override
    public void setBeautyFilter(boolean enable) {
        beautyFilter = enable;
    }
}

package com.yuntongxun.ecsdk;

import android.content.Context;
import android.media.AudioManager;

import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the call devices. The speaker
 * and the microphone are the device's (AudioManager's speakerphone and microphone mute); two
 * cameras (0 back, 1 front) capture 640x480 or 320x240; capturing, the remote video and the
 * beauty filter are switches kept here, as are the capture view and the video windows given.
 */
final class VoIPCallDevices implements ECVoIPSetupManager {
    static final VoIPCallDevices INSTANCE = new VoIPCallDevices();

    private boolean needCapture = true;
    private boolean remoteVideo = true;
    private boolean beautyFilter;
    private int cameraIndex;
    private ECCaptureView captureView;
    private ECOpenGlView localView;
    private ECOpenGlView remoteView;

    private VoIPCallDevices() {
    }

    private AudioManager audio() {
        return (AudioManager) ECCloud.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public CameraInfo[] getCameraInfos() {
        CameraInfo[] cameras = new CameraInfo[2];
        for (int i = 0; i < cameras.length; i++) {
            cameras[i] = new CameraInfo();
            cameras[i].index = i;
            cameras[i].caps = new CameraCapability[]{capability(640, 480), capability(320, 240)};
        }
        return cameras;
    }

    private static CameraCapability capability(int width, int height) {
        CameraCapability cap = new CameraCapability();
        cap.width = width;
        cap.height = height;
        return cap;
    }

    @Override
    public void enableLoudSpeaker(boolean enable) {
        audio().setSpeakerphoneOn(enable);
    }

    @Override
    public boolean getLoudSpeakerStatus() {
        return audio().isSpeakerphoneOn();
    }

    @Override
    public void setMute(boolean mute) {
        audio().setMicrophoneMute(mute);
    }

    @Override
    public boolean getMuteStatus() {
        return audio().isMicrophoneMute();
    }

    @Override
    public void setCaptureView(ECCaptureView view) {
        captureView = view;
    }

    @Override
    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
        this.cameraIndex = cameraIndex;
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

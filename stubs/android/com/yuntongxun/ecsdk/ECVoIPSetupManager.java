package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the call devices (camera, speaker, microphone); ECDevice gives ECVoIPSetup.
 */
public interface ECVoIPSetupManager {
    enum Rotate {
        ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    CameraInfo[] getCameraInfos();

    void enableLoudSpeaker(boolean enable);

    boolean getLoudSpeakerStatus();

    void setMute(boolean mute);

    boolean getMuteStatus();

    void setCaptureView(ECCaptureView view);

    void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force);

    void setNeedCapture(boolean need);

    void controlRemoteVideoEnable(boolean enable);

    void setGlDisplayWindow(ECOpenGlView local, ECOpenGlView remote);

    void setBeautyFilter(boolean enable);
}

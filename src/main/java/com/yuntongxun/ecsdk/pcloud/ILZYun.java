/*
 * Interface for switching raw audio and video capture callbacks on or off for a listener, and for
 * reading a stats report as a string.
 */
package com.yuntongxun.ecsdk.pcloud;

import com.yuntongxun.ecsdk.core.BaseCallback;

public interface ILZYun {
    public interface OnMediaDataCallBackListener extends BaseCallback {
        void onAudioCallBack(byte[] data, VoiceDataCB callBack);
        void onVideoCallBack(byte[] data, VideoDataCB callBack);
    }
    void setCaptureDataCallbackEnabled(boolean isEnabled, boolean enabled, ILZYun.OnMediaDataCallBackListener callBackListener);
    String getStatsReports();
}

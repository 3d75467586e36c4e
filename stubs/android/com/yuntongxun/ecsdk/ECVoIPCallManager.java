package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the VoIP call manager. Calls are not carried by this stand-in (ECDevice gives no such manager).
 */
public interface ECVoIPCallManager {
    enum CallType {
        VOICE, VIDEO
    }

    interface OnFrameChangeListener {
        void onRemoteVideoFrameEvent(String uri, byte[] data, int width, int height, int size);
    }

    void setOnFrameChangeListener(OnFrameChangeListener listener);

    void sendDTMF(String callId, char dtmf);
}

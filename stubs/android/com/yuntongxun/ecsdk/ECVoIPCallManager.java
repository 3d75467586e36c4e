package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the VoIP call manager. Call
 * signalling (make, alerting, answer, reject, release, dial-pad tones) goes through the IM cloud
 * (see VoIPCallCloud); the listener hears each call's events on the main thread: an incoming call,
 * the call proceeding, the other side ringing, answering, failing (with the reason) or released.
 */
public interface ECVoIPCallManager {
    enum CallType {
        VOICE, VIDEO
    }

    enum ECCallState {
        ECCALL_INCOMING, ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
    }

    /** A call's event: the call, its type, the caller (account and name) and the new state; reason when it failed. */
    class VoIPCall {
        public String callId;
        public CallType callType;
        public String caller;
        public String nickname;
        public ECCallState callState;
        public int reason;
    }

    interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onVideoRatioChanged(VideoRatio ratio);
    }

    interface OnFrameChangeListener {
        void onRemoteVideoFrameEvent(String uri, byte[] data, int width, int height, int size);
    }

    void setOnVoIPCallListener(OnVoIPListener listener);

    /** Calls an account; the call's id, or null when not logged in. */
    String makeCall(CallType callType, String called);

    void acceptCall(String callId);

    /** Declines a ringing call (the caller hears it failed as declined). */
    void rejectCall(String callId);

    void releaseCall(String callId);

    void setOnFrameChangeListener(OnFrameChangeListener listener);

    void sendDTMF(String callId, char dtmf);
}

package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the (older) video meeting manager: publishing one's video (ECDevice gives ECConferenceCloud).
 */
public interface ECMeetingManager {
    interface OnSelfVideoFrameChangedListener {
        void onSelfVideoFrameChanged(boolean isPublish, ECError error);
    }

    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);
}

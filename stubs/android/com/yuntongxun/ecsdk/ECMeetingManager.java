package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the (older) video meeting manager. Calls are not carried by this stand-in (ECDevice gives no such manager).
 */
public interface ECMeetingManager {
    interface OnSelfVideoFrameChangedListener {
        void onSelfVideoFrameChanged(boolean isPublish, ECError error);
    }

    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);
}

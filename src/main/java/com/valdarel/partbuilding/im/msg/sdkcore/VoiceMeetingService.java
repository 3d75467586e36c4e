package com.valdarel.partbuilding.im.msg.sdkcore;

import android.widget.PopupWindow;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 当前通话的状态：对方、类型、方向、通话ID和开始时间，以及缩小后的悬浮窗。
 * 通话功能随"通话"一期加入，这里只有通话界面用到的成员，不拨打也不接听：没有悬浮窗，也不在通话中。
 */
public class VoiceMeetingService {

    private static VoiceMeetingService sInstance;
    private static PopupWindow sMiniWindow;

    public String nickname;
    public String contactId;
    public ECVoIPCallManager.CallType callType;
    public boolean outgoingCall;
    public boolean callbackCall;
    public String callId;
    public long mDuration;

    public static VoiceMeetingService getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceMeetingService();
        }
        return sInstance;
    }

    public PopupWindow getVoipSmallWindow() {
        return sMiniWindow;
    }

    public static PopupWindow getMiniWindow() {
        return sMiniWindow;
    }

    /**
     * 通话结束，清除通话状态
     */
    public void markVoiceDel() {
        callId = null;
        mDuration = 0;
    }

    public void onMinimizeVoip(boolean minimize, boolean video) {
    }

    public static boolean inMeeting() {
        return getInstance().callId != null;
    }

    /**
     * 通话开始后的毫秒数
     */
    public static long getDuration() {
        return getInstance().mDuration == 0 ? 0 : System.currentTimeMillis() - getInstance().mDuration;
    }
}

/*
 * A singleton holding the current call's public fields. VoIPCallHelper fills them for incoming
 * calls, and markVoiceDel clears them when the tracked call ends or at login. mDuration holds the
 * connect time, from which inMeeting and getDuration derive their answers. getCallIntent builds a
 * way back to VoIPCallActivity from callType.
 */
package com.valdarel.partbuilding.im.msg.sdkcore;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.valdarel.partbuilding.im.activity.VoIPCallActivity;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 当前通话的状态：对方、类型、方向、通话ID和接通的时刻。
 * 缩小通话界面时通话继续(没有悬浮窗)，点通话中的通知以 getCallIntent 回到通话界面，界面按已接通的通话恢复。
 */
public class VoiceMeetingService {

    private static VoiceMeetingService sInstance;

    public String nickname;
    public String contactId;
    public ECVoIPCallManager.CallType callType;
    public boolean outgoingCall;
    public boolean callbackCall;
    public String callId;
    /** 接通的时刻(毫秒)，未接通时为 0 */
    public long mDuration;

    public static VoiceMeetingService getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceMeetingService();
        }
        return sInstance;
    }

    /**
     * 通话的悬浮窗：没有悬浮窗，为 null
     */
    public PopupWindow getVoipSmallWindow() {
        return null;
    }

    public static PopupWindow getMiniWindow() {
        return null;
    }

    /**
     * 通话结束，清除通话状态
     */
    public void markVoiceDel() {
        // nickname, contactId and callType keep their values; only the ID and the connect time are
        // reset.
        callId = null;
        mDuration = 0;
    }

    /**
     * 缩小通话界面：通话继续，界面关闭后由通话中的通知回到通话界面
     */
    public void onMinimizeVoip(boolean minimize, boolean video) {
    }

    /**
     * 回到当前通话的界面(视频通话由语音通话界面转到视频通话界面)
     */
    public Intent getCallIntent(Context context) {
        Intent intent = new Intent(context, VoIPCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Carries only the call type plus the outgoing flag; no call ID or caller is added.
        intent.putExtra("com.ccp.phone.call_type", callType);
        intent.putExtra("com.valdarel.partbuilding.VoIP_OUTGOING_CALL", true);
        return intent;
    }

    /**
     * 是否有已接通的通话
     */
    public static boolean inMeeting() {
        return getInstance().mDuration != 0;
    }

    /**
     * 接通后的毫秒数
     */
    public static long getDuration() {
        // E.g. connected at 1,000,000 ms with the time now 1,065,000 ms gives 65,000 ms; while
        // mDuration is 0 the result is 0.
        return getInstance().mDuration == 0 ? 0 : System.currentTimeMillis() - getInstance().mDuration;
    }
}

package com.valdarel.partbuilding.im.msg.sdkcore;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;

/**
 * 语音/视频通话的控制和事件：呼叫、接听、拒接、挂断、静音、免提。
 * 通话功能随"通话"一期加入，这里只有通话界面用到的成员，不拨打也不接听：呼叫得不到通话ID(null)，静音和免提只记状态。
 */
public class VoIPCallHelper {

    /** 视频通话界面已在处理当前通话 */
    public static boolean mHandlerVideoCall = false;

    private static OnCallEventNotifyListener mListener;
    private static boolean mMute;
    private static boolean mHandFree;

    public static void setOnCallEventNotifyListener(OnCallEventNotifyListener listener) {
        mListener = listener;
    }

    /**
     * 发起呼叫，返回通话ID；没有通话服务时为 null
     */
    public static String makeCall(ECVoIPCallManager.CallType callType, String number) {
        return null;
    }

    public static void makeCallBack(ECVoIPCallManager.CallType callType, String number) {
    }

    public static void acceptCall(String callId) {
    }

    public static void rejectCall(String callId) {
    }

    public static void releaseCall(String callId) {
    }

    public static boolean isHoldingCall() {
        return false;
    }

    public static void setMute() {
        mMute = !mMute;
    }

    public static boolean getMute() {
        return mMute;
    }

    public static void setHandFree() {
        mHandFree = !mHandFree;
    }

    public static boolean getHandFree() {
        return mHandFree;
    }

    public static void releaseMuteAndHandFree() {
        mMute = false;
        mHandFree = false;
    }

    public interface OnCallEventNotifyListener {
        void onCallProceeding(String callId);

        void onMakeCallback(ECError reason, String callerRing, String calledRing);

        void onCallAlerting(String callId);

        void onCallAnswered(String callId);

        void onMakeCallFailed(String callId, int reason);

        void onCallReleased(String callId);

        void onVideoRatioChanged(VideoRatio videoRatio);
    }
}

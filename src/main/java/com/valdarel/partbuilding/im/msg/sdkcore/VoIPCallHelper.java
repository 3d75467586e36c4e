/*
 * A static front over the SDK's call manager and audio setup, with this singleton registered as
 * the call listener by init. onCallEvents first updates shared state. An incoming call records its
 * ID, fills VoiceMeetingService and opens VoIPCallActivity. The end of the tracked call resets
 * mute, speaker and call state. Every event except an incoming call is then passed to the one
 * registered OnCallEventNotifyListener. mCallId is the only record of the tracked call and drives
 * isHoldingCall.
 */
package com.valdarel.partbuilding.im.msg.sdkcore;

import android.content.Context;
import android.content.Intent;

import com.valdarel.partbuilding.im.activity.VoIPCallActivity;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;

/**
 * 语音/视频通话的控制和事件：呼叫、接听、拒接、挂断、静音、免提。
 * SDK的通话事件转给当前的通话界面(OnCallEventNotifyListener)；来电时打开通话界面 VoIPCallActivity
 * (视频来电由它转到 VideoActivity)，附来电的通话ID、主叫、类型和主叫名称。
 */
public class VoIPCallHelper implements ECVoIPCallManager.OnVoIPListener {

    /** 视频通话界面已在处理当前通话 */
    public static boolean mHandlerVideoCall = false;

    /**
     * Created eagerly so that init can register it.
     */
    private static final VoIPCallHelper sInstance = new VoIPCallHelper();
    /**
     * One listener at a time, set by the current call screen; null when there is none.
     */
    private static OnCallEventNotifyListener mListener;
    /** 当前通话，没有时为 null */
    private static String mCallId;

    /**
     * 登录时调用：接收SDK的通话事件，上次登录时的通话状态作废
     */
    public static void init() {
        // Clears any call left from an earlier login, both here and in VoiceMeetingService.
        mCallId = null;
        VoiceMeetingService.getInstance().markVoiceDel();
        SDKCoreHelper.getVoIPCallManager().setOnVoIPCallListener(sInstance);
    }

    public static void setOnCallEventNotifyListener(OnCallEventNotifyListener listener) {
        mListener = listener;
    }

    /**
     * 发起呼叫，返回通话ID；未登录时为 null
     */
    public static String makeCall(ECVoIPCallManager.CallType callType, String number) {
        // Becomes the tracked call even when null, so a failed makeCall leaves isHoldingCall
        // false.
        mCallId = SDKCoreHelper.getVoIPCallManager().makeCall(callType, number);
        return mCallId;
    }

    /**
     * 回拨(由服务器回拨双方的电话)：云上没有回拨服务，通话界面收到失败
     */
    public static void makeCallBack(ECVoIPCallManager.CallType callType, String number) {
        if (mListener != null) {
            // Reports failure at once, with a null caller ring and the number as the called ring;
            // nothing is sent to the SDK.
            mListener.onMakeCallback(new ECError(-1, "no callback service"), null, number);
        }
    }

    public static void acceptCall(String callId) {
        SDKCoreHelper.getVoIPCallManager().acceptCall(callId);
    }

    public static void rejectCall(String callId) {
        SDKCoreHelper.getVoIPCallManager().rejectCall(callId);
    }

    public static void releaseCall(String callId) {
        SDKCoreHelper.getVoIPCallManager().releaseCall(callId);
    }

    public static boolean isHoldingCall() {
        return mCallId != null;
    }

    public static void setMute() {
        ECVoIPSetupManager setup = ECDevice.getECVoIPSetupManager();
        // Toggles: reads the current mute status and sets the opposite, so calling it twice
        // restores the starting state.
        setup.setMute(!setup.getMuteStatus());
    }

    public static boolean getMute() {
        return ECDevice.getECVoIPSetupManager().getMuteStatus();
    }

    public static void setHandFree() {
        ECVoIPSetupManager setup = ECDevice.getECVoIPSetupManager();
        // Toggles the loudspeaker the same way setMute toggles mute.
        setup.enableLoudSpeaker(!setup.getLoudSpeakerStatus());
    }

    public static boolean getHandFree() {
        return ECDevice.getECVoIPSetupManager().getLoudSpeakerStatus();
    }

    /**
     * Turns both off outright instead of toggling; this runs when the tracked call ends.
     */
    public static void releaseMuteAndHandFree() {
        ECVoIPSetupManager setup = ECDevice.getECVoIPSetupManager();
        setup.setMute(false);
        setup.enableLoudSpeaker(false);
    }

    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall call) {
        switch (call.callState) {
            case ECCALL_INCOMING:
                // An incoming call replaces the tracked ID even if another call is already
                // tracked.
                mCallId = call.callId;
                VoiceMeetingService service = VoiceMeetingService.getInstance();
                service.nickname = call.nickname;
                service.contactId = call.caller;
                service.callType = call.callType;
                Context context = CCPAppManager.getContext();
                Intent intent = new Intent(context, VoIPCallActivity.class);
                // Needed because the context from CCPAppManager is used to start an activity from
                // outside an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.ccp.phone.callId", call.callId);
                intent.putExtra("com.ccp.phone.caller", call.caller);
                intent.putExtra("com.ccp.phone.call_type", call.callType);
                intent.putExtra("com.ccp.phone.remote", new String[]{"nickname=" + call.nickname});
                context.startActivity(intent);
                // Returns before the listener step, so no listener callback is made for an
                // incoming call.
                return;
            case ECCALL_FAILED:
            case ECCALL_RELEASED:
                // Only the end of the tracked call clears state. E.g. a release for a different
                // call ID leaves mCallId, mute and speaker as they are, but is still passed to the
                // listener.
                if (call.callId.equals(mCallId)) {
                    mCallId = null;
                    releaseMuteAndHandFree();
                    VoiceMeetingService.getInstance().markVoiceDel();
                }
                break;
            default:
                break;
        }
        if (mListener == null) {
            return;
        }
        // Every state not named here, ECCALL_RELEASED among them, is reported as onCallReleased.
        switch (call.callState) {
            case ECCALL_PROCEEDING:
                mListener.onCallProceeding(call.callId);
                break;
            case ECCALL_ALERTING:
                mListener.onCallAlerting(call.callId);
                break;
            case ECCALL_ANSWERED:
                mListener.onCallAnswered(call.callId);
                break;
            case ECCALL_FAILED:
                mListener.onMakeCallFailed(call.callId, call.reason);
                break;
            default:
                mListener.onCallReleased(call.callId);
                break;
        }
    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        if (mListener != null) {
            mListener.onVideoRatioChanged(videoRatio);
        }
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

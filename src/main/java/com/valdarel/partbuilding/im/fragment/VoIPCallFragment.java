/*
 * Drives the screen for a one-to-one voice call, from dialing or an incoming call through to
 * release. onCreateView binds the header, control and minimize views, then initCallEvent either
 * reads the launching intent or, when VoiceMeetingService reports a meeting already running,
 * restores that call's name, number and id and shows the in-call layout. Outgoing calls are placed
 * through VoIPCallHelper as a direct call or as a callback. The SDK call-state callbacks then
 * update the header text, the control layout and isConnect, and close the hosting activity when
 * the call ends. The VoiceMeetingService singleton holds the shared state: the call id, the answer
 * time and the small window.
 */
package com.valdarel.partbuilding.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.sdkcore.VoIPCallHelper;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.voip.CallFailReason;
import com.valdarel.partbuilding.im.voip.ECCallControlUILayout;
import com.valdarel.partbuilding.im.voip.ECCallHeadUILayout;
import com.valdarel.partbuilding.sdk.base.db.LogUtil;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 语音通话界面。
 * <p>处理呼出、来电、回拨以及通话状态回调的界面展示
 */
public class VoIPCallFragment  extends ECVoIPBaseFragment implements View.OnClickListener{
    private static final String TAG = "VoIPCallFragment";

    private boolean isCallBack;         // 标识是否回呼
    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Dismisses the floating small window when the full call screen is created, so the call is not
     * shown in both places at once.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (VoiceMeetingService.getInstance().getVoipSmallWindow() != null)
            VoiceMeetingService.getMiniWindow().dismiss();
        isCreated = true;
    }

    /**
     * 创建语音拨号实例
     */
    public static VoIPCallFragment newInstance(){
        return new VoIPCallFragment();
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    public void setType(int type){
        this.mType = type;
    }
    public void setTitle(String title) {
    }

    public void onResume() {
        super.onResume();

        // Re-applies the visible hint on resume, so the setUserVisibleHint override path runs
        // again whenever the fragment returns while visible.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView must bind the header, control and minimize views before
        // initCallEvent dereferences them, and initCallEvent runs last because it may finish the
        // activity.
        View view = inflater.inflate(R.layout.valdarel_im_ec_call_interface, container, false);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        isCreated = true;
        initCallEvent();
        return view;
    }

    private void initView(View myview) {
        mCallHeaderView = (ECCallHeadUILayout) $(myview, R.id.valdarel_im_call_header_ll);
        mCallControlUIView = (ECCallControlUILayout) $(myview, R.id.valdarel_im_call_control_ll);
        narrowImageView = (ImageView) $(myview, R.id.valdarel_im_iv_narrow);
    }

    protected void findBaseView(View view) {
        // Base views are bound first, so the button callbacks below attach to views that already
        // exist.
        super.findBaseView(view);
        initButtonCallBack();
    }

    @Override
    protected void initRightButtonCallBack() {
        // The null checks let the inflated layout omit either top-bar view without a crash.
        if(shopMineImgSearch != null)
            shopMineImgSearch.setOnClickListener(clickListener);
        if(shopMineTopbarLayoutRight != null)
            shopMineTopbarLayoutRight.setOnClickListener(clickListener);
    }

    public void initClickEvent() {
    }

    /**
     * Builds the call state. For an incoming call it takes the call id and caller from the intent
     * extras, stores the id in the service, leaves the status text blank and shows the INCOMING
     * layout. For an outgoing call it reads the name, number and callback flag, places the call
     * and shows OUTGOING with a connecting message.
     */
    private void initCallEvent() {
        mCallHeaderView.setCalling(false);
        if (!VoiceMeetingService.inMeeting()) {
            if (mIncomingCall) {
                mCallId = mIntent.getStringExtra("com.ccp.phone.callId");
                mCallNumber = mIntent.getStringExtra("com.ccp.phone.caller");
                VoiceMeetingService.getInstance().callId = mCallId;
            } else {
                mCallName = mIntent.getStringExtra("com.valdarel.partbuilding.VoIP_CALL_NAME");
                mCallNumber = mIntent.getStringExtra("com.valdarel.partbuilding.VoIP_CALL_NUMBER");
                isCallBack = mIntent.getBooleanExtra("com.valdarel.partbuilding.intent.ACTION_VIDEO_CALLBACK", false);
            }
            if (!mIncomingCall) {
                // An outgoing call with no number cannot be placed, so the user is told and the
                // activity closes before any call is attempted.
                if (TextUtils.isEmpty(mCallNumber)) {
                    ToastUtil.showMessage(R.string.valdarel_im_ec_call_number_error);
                    mActivity.finish();
                    return;
                }
                // The callback path does not assign mCallId. onMakeCallback later relies on that
                // empty id to recognise its result.
                if (isCallBack) {
                    VoIPCallHelper.makeCallBack(ECVoIPCallManager.CallType.VOICE, mCallNumber);
                } else {
                    mCallId = VoIPCallHelper.makeCall(mCallType, mCallNumber);
                    VoiceMeetingService.getInstance().callId = mCallId;
                    // makeCall returns the new call id. An empty id means the call was not placed,
                    // so the user sees a server-disconnect toast and the activity closes.
                    if (TextUtils.isEmpty(mCallId)) {
                        ToastUtil.showMessage(R.string.valdarel_im_ec_app_err_disconnect_server_tip);
                        LogUtil.d(TAG, "Call fail, callId " + mCallId);
                        mActivity.finish();
                        return;
                    }
                }
                mCallHeaderView.setCallTextMsg(R.string.valdarel_im_ec_voip_call_connecting_server);
            } else {
                mCallHeaderView.setCallTextMsg(" ");
            }
            ECCallControlUILayout.CallLayout layout = mIncomingCall ? ECCallControlUILayout.CallLayout.INCOMING : ECCallControlUILayout.CallLayout.OUTGOING;
            mCallControlUIView.setCallDirect(layout);
        } else {
            // A meeting is already running, for example when the screen is reopened from the small
            // window. Details come from the service instead of the intent, and the header switches
            // straight to the calling state.
            mCallName = VoiceMeetingService.getInstance().nickname;
            mCallNumber = VoiceMeetingService.getInstance().contactId;
            mCallId = VoiceMeetingService.getInstance().callId;
            mCallControlUIView.setCallDirect(ECCallControlUILayout.CallLayout.INCALL);
            mCallHeaderView.setCalling(true);
        }
        mCallControlUIView.setOnCallControlDelegate(this);
        mCallHeaderView.setCallName(mCallName);
        // A non-empty mPhoneNumber is shown in preference to mCallNumber.
        mCallHeaderView.setCallNumber(TextUtils.isEmpty(mPhoneNumber) ? mCallNumber : mPhoneNumber);
        mCallHeaderView.setSendDTMFDelegate(this);
        narrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches the service to its minimized mode and closes the activity. The call's
                // id, name and number stay in the service fields, ready for the next
                // initCallEvent.
                VoiceMeetingService.getInstance().onMinimizeVoip(true, false);
                mActivity.finish();
            }
        });
    }



    protected void initData() {
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Call state is built in onCreateView and again here, so mIntent and mIncomingCall must be
        // set before a new intent arrives.
        isCreated = true;
        initCallEvent();
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isCreated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the helper's static flag once this view is torn down.
        VoIPCallHelper.mHandlerVideoCall = false;
        isCreated = false;
    }

    @Override
    public void onCallProceeding(String callId){
        // Ignores callbacks that arrive while the views are unbound, and any callback whose id
        // needNotify rejects.
        if (mCallHeaderView == null || !needNotify(callId)) {
            return;
        }
        LogUtil.d(TAG, "onUICallProceeding:: call id " + callId);
        mCallHeaderView.setCallTextMsg(R.string.valdarel_im_ec_voip_call_connect);
    }


    @Override
    public void onCallAnswered(String callId) {
        if (!needNotify(callId) || mCallHeaderView == null) {
            return;
        }
        LogUtil.d(TAG, "onUICallAnswered:: call id " + callId);
        // Stores the answer time, in milliseconds since the epoch, in the shared service, then
        // switches the controls to the in-call layout.
        VoiceMeetingService.getInstance().mDuration = System.currentTimeMillis();
        mCallHeaderView.setCalling(true);
        mCallControlUIView.setCallDirect(ECCallControlUILayout.CallLayout.INCALL);
        isConnect = true;
    }

    @Override
    public void onMakeCallFailed(String callId, int reason) {
        if (mCallHeaderView == null || !needNotify(callId)) {
            return;
        }
        LogUtil.d(TAG, "onUIMakeCallFailed:: call id " + callId + " ,reason " + reason);
        mCallHeaderView.setCalling(false);
        isConnect = false;
        // The header shows the mapped failure text in every case.
        mCallHeaderView.setCallTextMsg(CallFailReason.getCallFailReason(reason));
        // For these two reason codes the screen stays open with that text and the call is not
        // released. Every other code releases mCallId and finishes the activity.
        if (reason == 175486 || reason == 175603) {
        } else {
            VoIPCallHelper.releaseCall(mCallId);
            mActivity.finish();
        }
    }

    @Override
    public void onCallReleased(String callId) {
        if (mCallHeaderView ==null || !needNotify(callId)) {
            return;
        }
        LogUtil.d(TAG, "onUICallReleased:: call id " + callId);
        // Sets the SDK audio mode to 1, disables the controls and tells the service the call is
        // gone before the activity closes.
        ECDevice.setAudioMode(1);
        mCallHeaderView.setCalling(false);
        isConnect = false;
        mCallHeaderView.setCallTextMsg(R.string.valdarel_im_ec_voip_calling_finish);
        mCallControlUIView.setControlEnable(false);
        VoiceMeetingService.getInstance().markVoiceDel();
        mActivity.finish();

    }


    @Override
    public void onMakeCallback(ECError error, String caller, String called) {
        // Acts only while mCallId is empty, which is the case after the callback branch of
        // initCallEvent. Error code 200 shows the success text; any other code appears in
        // brackets, so code 500 gives "回拨呼叫失败[500]". In both cases the controls are disabled and
        // the activity closes.
        if (TextUtils.isEmpty(mCallId)) {
            if (error.errorCode != 200) {
                mCallHeaderView.setCallTextMsg("回拨呼叫失败[" + error.errorCode + "]");
            } else {
                mCallHeaderView.setCallTextMsg(R.string.valdarel_im_ec_voip_call_back_success);
            }
            mCallHeaderView.setCalling(false);
            isConnect = false;
            mCallControlUIView.setControlEnable(false);
            mActivity.finish();
        }
    }

    @Override
    public void setDialerpadUI() {
        // The header layout handles showing or hiding the dial pad for sending DTMF digits.
        mCallHeaderView.controllerDiaNumUI();
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        // Message handling is left entirely to the base class.
        super.initHandler(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}

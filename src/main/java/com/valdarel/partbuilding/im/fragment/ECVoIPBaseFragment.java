/*
 * Base fragment for one-to-one VoIP call screens: it keeps the screen on and the keyguard off
 * while shown, and forwards accept, reject, release and DTMF controls for mCallId to
 * VoIPCallHelper and SDKCoreHelper. onCreate sets up the power and keyguard services, then init()
 * reads the call intent; for a video conference or an unhandled video call it starts another
 * activity and finishes the host. onResume acquires the wake lock, disables the keyguard and
 * registers this fragment as the call event listener. onPause releases the wake lock and keyguard
 * lock, and onStop shows a calling notification while a call is held. The call event callbacks are
 * empty here.
 */
package com.valdarel.partbuilding.im.fragment;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.activity.MultiVideoconferenceActivity;
import com.valdarel.partbuilding.im.activity.VideoActivity;
import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.im.msg.sdkcore.VoIPCallHelper;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.voip.ECCallControlUILayout;
import com.valdarel.partbuilding.im.voip.ECCallHeadUILayout;
import com.valdarel.partbuilding.sdk.base.db.LogUtil;
import com.valdarel.partbuilding.sdk.base.fragment.SwipeBackFragment;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;

/**
 * 单人对讲界面基类
 * <p>
 */
public class ECVoIPBaseFragment extends SwipeBackFragment implements View.OnClickListener,
		VoIPCallHelper.OnCallEventNotifyListener,
		ECCallControlUILayout.OnCallControlDelegate, ECCallHeadUILayout.OnSendDTMFDelegate {


	public AudioManager mAudioManager;
	/**
	 * 通话中关闭的屏幕锁, 释放时重新打开
	 **/
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	/**
	 * Used in enterIncallMode, which creates a fresh keyguard lock on every resume.
	 */
	private KeyguardManager mKeyguardManager = null;

	/**
	 * 是否为呼入
	 **/
	protected boolean mIncomingCall = false;
	/**
	 * 通话中保持屏幕常亮
	 **/
	private PowerManager.WakeLock mWakeLock;
	/**
	 * 启动到该Activity的Intent
	 **/
	protected Intent mIntent;
	// 模式字段
	protected ECVoIPCallManager.CallType mCallType;
	/**
	 * Parsed from the "conftype" remote entry; a value of 2 together with a meeting number routes
	 * the call to the multi-party video conference screen.
	 */
	protected int mMeetingType;
	protected String mPhoneNumber;
	protected String mCallName;
	protected String mMeetingNo;

	/**
	 * onNewIntent re-runs initVideoLayout only while this is false.
	 */
	protected boolean isCreated = false;


	// 状态字段
	protected boolean isConnect = false;
	protected String mCallNumber;
	/**
	 * The key for isEqualsCall and for every accept, reject, release and DTMF call.
	 */
	protected String mCallId;

	// 缩放控件
	protected ImageView narrowImageView;
	// 顶部标题栏
	protected ECCallHeadUILayout mCallHeaderView;
	// 下部控制栏
	protected ECCallControlUILayout mCallControlUIView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs mActivity to be attached, since the power and keyguard services come from it.
		initProwerManager();
		// init returns false when no intent was set or no redirect happened; a call type still
		// null at that point defaults to VOICE.
		if (!init()) {
			if (mCallType == null) {
				mCallType = ECVoIPCallManager.CallType.VOICE; //默认为VOIP通话模式
			}
		}
	}

	/**
	 * Must be called before onCreate for init to run; init only checks it for null and then
	 * replaces it with the activity's intent.
	 */
	public void setIntent(Intent intent) {
		this.mIntent = intent;
	}

	public void onNewIntent(Intent intent) {
		if (!isCreated) {
			mActivity.setIntent(intent);
			initVideoLayout();
		}
	}

	/**
	 * Hook for subclasses; it does nothing here.
	 */
	protected void initVideoLayout() {

	}
	public static ECVoIPBaseFragment newInstance() {

		ECVoIPBaseFragment fragment = new ECVoIPBaseFragment();
		return fragment;
	}

	protected void initProwerManager() {
		PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
		// acquired; the tag includes the runtime class name.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CALL_ACTIVITY#" + super.getClass().getName());
		mKeyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		enterIncallMode();
		VoIPCallHelper.setOnCallEventNotifyListener(this);
		ECNotificationManager.cancelCCPNotification(1);
	}

	/**
	 * 进入INCALL 界面时锁屏会自动隐藏, 同时关闭锁屏和开启屏幕常亮
	 */
	protected void enterIncallMode() {
		if (!mWakeLock.isHeld()) {
			// With reference counting off, one release in releaseWakeLock frees the lock however
			// many times it was acquired.
			mWakeLock.setReferenceCounted(false);
			mWakeLock.acquire();
		}
		mKeyguardLock = mKeyguardManager.newKeyguardLock("");
		mKeyguardLock.disableKeyguard();
	}

	protected boolean needNotify(String callId) {
		// True only while the host is not finishing and callId is non-empty and equal to mCallId.
		return !mActivity.isFinishing() && isEqualsCall(callId);
	}

	protected boolean isEqualsCall(String callId) {
		return !TextUtils.isEmpty(callId) && callId.equals(mCallId);
	}

	private boolean init() {
		if (mIntent == null) {
			return false;
		}
		mIntent = mActivity.getIntent();
		// Absent the outgoing extra, the call counts as incoming.
		mIncomingCall = !mIntent.getBooleanExtra("com.valdarel.partbuilding.VoIP_OUTGOING_CALL", false);
		// The inverse of the incoming flag is stored as the service's outgoingCall value.
		VoiceMeetingService.getInstance().outgoingCall = !mIncomingCall;
		mCallType = (ECVoIPCallManager.CallType) mIntent.getSerializableExtra("com.ccp.phone.call_type");

		if (mIncomingCall) {
			String[] infos = mIntent.getExtras().getStringArray("com.ccp.phone.remote");
			if (infos != null && infos.length > 0) {
				for (String str : infos) {
					// Each entry is "key=value" and IMUtil.getLastwords takes the part after "=";
					// "conftype=2" sets mMeetingType to 2, and a non-numeric conftype value throws
					// NumberFormatException.
					if (str.startsWith("tel")) {
						mPhoneNumber = IMUtil.getLastwords(str, "=");
					} else if (str.startsWith("nickname")) {
						mCallName = IMUtil.getLastwords(str, "=");
					} else if (str.startsWith("confid")) {
						mMeetingNo = IMUtil.getLastwords(str, "=");
					} else if (str.startsWith("conftype")) {
						mMeetingType = Integer.parseInt(IMUtil.getLastwords(str, "="));
					} else if (str.startsWith("sud")) {
						LogUtil.d(TAG, "get invitemeeting sud = " + IMUtil.getLastwords(str, "="));
					}
				}
			}
		}

		// The conference number is passed both as the conference ID and as the room name, with the
		// call ID taken from the activity's intent.
		if (mMeetingNo != null && mMeetingType == 2) {
			Intent intent = new Intent(mActivity, MultiVideoconferenceActivity.class);
			intent.putExtra("com.ccp.phone.videoconf.conferenceId", mMeetingNo);
			intent.putExtra(MultiVideoconferenceActivity.CONFERENCE_CREATOR, "");
			intent.putExtra("com.voice.demo.ccp.VIDEO_CALL_INVITE", mActivity.getIntent().getStringExtra("com.ccp.phone.callId"));
			intent.putExtra("ChatroomName", mMeetingNo);
			startActivity(intent);
			mActivity.finish();
		} else {
			// The static mHandlerVideoCall flag lets only the first video call redirect to
			// VideoActivity; the extras are copied and the outgoing flag is forced false.
			if (!VoIPCallHelper.mHandlerVideoCall && mCallType == ECVoIPCallManager.CallType.VIDEO) {
				VoIPCallHelper.mHandlerVideoCall = true;
				Intent mVideoIntent = new Intent(mActivity, VideoActivity.class);
				mVideoIntent.putExtras(mIntent.getExtras());
				mVideoIntent.putExtra("com.valdarel.partbuilding.VoIP_OUTGOING_CALL", false);
				startActivity(mVideoIntent);
				mActivity.finish();
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 释放掉该资源
	 */
	protected void releaseWakeLock() {
		try {
			// The keyguard is re-enabled only while the wake lock is held, so both are restored
			// together; any exception is only logged.
			if (mWakeLock.isHeld()) {
				if (mKeyguardLock != null) {
					// 释放掉屏幕锁
					mKeyguardLock.reenableKeyguard();
					mKeyguardLock = null;
				}
				mWakeLock.release();
			}

		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseWakeLock();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Keeps a notification up for a call that is still held after the screen stops.
		if (VoIPCallHelper.isHoldingCall()) {
			ECNotificationManager.showCallingNotification(mCallType);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void initHandler(Message msg) {
		int what = msg.what;
		super.initHandler(msg);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
	}

	@Override
	public void onCallProceeding(String s) {

	}

	@Override
	public void onMakeCallback(ECError reason, String callerRing, String calledRing) {

	}

	@Override
	public void onCallAlerting(String callId) {

	}

	@Override
	public void onCallAnswered(String callID) {
	}

	@Override
	public void onMakeCallFailed(String log, int errCode) {
	}

	@Override
	public void onCallReleased(String callId) {

	}

	@Override
	public void onVideoRatioChanged(VideoRatio videoRatio) {

	}

	@Override
	public void onViewAccept(ECCallControlUILayout callControlView, ImageButton view) {
		// Disabling the controls first blocks repeated taps; mCallControlUIView and
		// mCallHeaderView must already be set by the subclass.
		if (callControlView != null) {
			callControlView.setControlEnable(false);
		}
		VoIPCallHelper.acceptCall(mCallId);
		/** 接听按钮不可用, 挂机可用 **/
		mCallControlUIView.setCallDirect(ECCallControlUILayout.CallLayout.INCALL);
		mCallHeaderView.setCallTextMsg(R.string.valdarel_im_ec_voip_calling_accepting);
	}

	@Override
	public void onViewReject(ECCallControlUILayout controlPanelView, ImageButton view) {
		if (controlPanelView != null) {
			controlPanelView.setControlEnable(false);
		}
		VoIPCallHelper.rejectCall(mCallId);
		// After the reject, the service marks the voice session as deleted, as onViewRelease also
		// does.
		VoiceMeetingService.getInstance().markVoiceDel();
	}

	@Override
	public void onViewRelease(ECCallControlUILayout controlPanelView, ImageView view) {
		if (controlPanelView != null) {
			controlPanelView.setControlEnable(false);
		}
		// 释放通话
		VoIPCallHelper.releaseCall(mCallId);
		VoiceMeetingService.getInstance().markVoiceDel();
	}

	@Override
	public void setDialerpadUI() {

	}

	@Override
	public void sendDTMF(char number) {
		SDKCoreHelper.getVoIPCallManager().sendDTMF(mCallId, number);
	}
}

/*
 * Drives one VoIP video call screen inside a fragment. It inflates the call layout, sets up the
 * local capture view and two OpenGL render views, and then does one of three things: places an
 * outgoing call, shows an incoming-call prompt, or restores a call already running in
 * VoiceMeetingService. Call-state callbacks inherited from the base class are matched against
 * mCallId and move the UI between the ringing layout and the connected layout. Once a call
 * connects, a Timer posts the service's call duration to the chronometer every second. The finish
 * and hang-up paths stop that timer and close the host activity. VoiceMeetingService keeps the
 * call id and contact, so the same call is found again after minimizing and reopening.
 */
package com.valdarel.partbuilding.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.preference.ECPreferenceSettings;
import com.valdarel.partbuilding.im.msg.preference.ECPreferences;
import com.valdarel.partbuilding.im.msg.sdkcore.VoIPCallHelper;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.voip.CallFailReason;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.db.LogUtil;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.CircleView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.GlideImageLoader;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.ecsdk.voip.video.OnCameraInitListener;

import java.util.Timer;
import java.util.TimerTask;

//视频

public class VideoFragment extends ECVoIPBaseFragment implements View.OnClickListener{

    private static final String TAG ="VideoFragment";
    public LinearLayout daiLayout;

    /**
     * Tracks whether local capture and remote video are on. The capture button toggles it, and
     * initView resets it to true when it enables both.
     */
    boolean isOpenCapture=true;
    /**
     * Set by initResVideoSuccess and cleared by the finish paths. It chooses reject or release on
     * hang-up, stops onCallAnswered from running twice, and decides which buttons the finish paths
     * disable.
     */
    boolean isConnect=false;
    private ECOpenGlView mRemoteView;
    private FrameLayout mVideoLayout;
    private ECOpenGlView mSelfGlView;
    private ECCaptureView mCaptureView;
    private RelativeLayout mVideoTipsLy;
    private ImageButton mVideoCancle;
    private ImageButton mVideoBegin;
    private TextView mVideoTopTips;
    private ImageView mVideoIcon;
    private CircleView mVideoCircleUserIcon;
    private ImageView mVideoUserIcon;
    private ImageButton mVideoStop;
    private TextView mVideoCallTips;
    private View mCameraSwitch;
    private View video_switch;
    /**
     * Non-null only while the call-duration ticker runs; stopCallTimer cancels it and sets it back
     * to null.
     */
    private Timer mTimer;
    private TextView mVideoTopNameTips;
    private TextView mChronometer;
    private ImageView muteTv;
    private TextView mCallStatus;
    private EditText mDmfInput;
    private ImageView ivCapture;
    private ImageView mDiaerpadBtn;
    private ImageView miantiTv;
    private LinearLayout ll;
    RelativeLayout mCallRoot;
    /**
     * Current beauty-filter state, flipped by the valdarel_im_layout_call_release button.
     */
    private boolean isBeaulty;
    private ECOpenGlView mThirdGlView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static VideoFragment newInstance(){
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }


    public  void setModuleInfo(ModuleInfo moduleInfo){
        this.mModuleInfo = moduleInfo;
    }


    public void setType(int type) {
        this.mType = type;
    }


    public void setTitle(String title) {

    }


    @Override
    public void onResume(){
        super.onResume();
        boolean isVisible = getUserVisibleHint();
        if(isVisible){
            setUserVisibleHint(true);
        }

        // Only video calls reconfigure capture on resume. A stored custom ratio has the form
        // width*height*mode, so "640*480*1" gives width 640, height 480 and mode 1, which set the
        // capture resolution. With no stored ratio the capture view is simply resumed.
        if(mCallType == ECVoIPCallManager.CallType.VIDEO){
            String customVideoRatio = ECPreferences.getSharedPreferences().getString(
                    ECPreferenceSettings.SETTINGS_RATIO_CUSTOM.getId(),
                    (String) ECPreferenceSettings.SETTINGS_RATIO_CUSTOM.getDefaultValue());
            if(!TextUtils.isEmpty(customVideoRatio)){
                 // The * is escaped because split takes a regular expression. Each of the three
                 // parts must parse as an int, or parseInt throws.
                 String [] s =customVideoRatio.split("\\*");
                int width=Integer.parseInt(s[0]);
                int height=Integer.parseInt(s[1]);
                int mYuvMode=Integer.parseInt(s[2]);
                int capIndex=getCampIndex(width,height,mYuvMode);
                if (mCaptureView != null) {
                    mCaptureView.setLocalResolutionRatio(mYuvMode,capIndex);
                }
            }else {
                if(mCaptureView != null) {
                    mCaptureView.onResume();
                }
            }
        }
    }
  /**
   * Searches only the camera whose index equals type for a capability matching width and height.
   * It returns -1 without a setup manager, the last matching index when several match, and 0 when
   * nothing matches, so a miss reads the same as a match at index 0. Example: type 1, where camera
   * 1 offers 320x240 then 640x480, with 640x480 asked for gives 1.
   */
  private int      getCampIndex(int width,int height,int type){
        int index=0;
      ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
      if(ecVoIPSetupManager == null){
          index=-1;
      }else{
          CameraInfo[] clist = ecVoIPSetupManager.getCameraInfos();
          int cl = clist.length;
          for (int i=0; i < cl; i++) {
              CameraCapability[] caplist = clist[i].caps;
              for(int j = 0; j < caplist.length; j++){
                     if(type==i){
                         if (width==caplist[j].width&&height==caplist[j].height){
                             index=j;
                         }
                     }
              }
          }

      }
      return index;
  }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView binds the views and, through initVideoLayout, starts or restores the call, so
        // it runs before the remaining setup steps. isCreated then marks the view as ready.
        View view =   inflater.inflate(R.layout.valdarel_im_ec_video_call, container, false);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        isCreated = true;
        return view;
    }

    private void initView(View myview) {
        // A minimized call window is dismissed when the full call screen opens again.
        if (VoiceMeetingService.getInstance().getVoipSmallWindow() != null){
            VoiceMeetingService.getMiniWindow().dismiss();
        }

        // Starts from the call id kept in the service so a restored call still matches the
        // callbacks; initVideoLayout may overwrite it.
        mCallId = VoiceMeetingService.getInstance().callId;

        // Capture and remote video are both switched on at entry, matching isOpenCapture = true.
        ECDevice.getECVoIPSetupManager().setNeedCapture(true);
        ECDevice.getECVoIPSetupManager().controlRemoteVideoEnable(true);
        isOpenCapture=true;
        ll = (LinearLayout) $(myview, R.id.valdarel_im_ll_controller);

        mChronometer = (TextView) $(myview, R.id.valdarel_im_chronometer);
        muteTv = (ImageView) $(myview, R.id.valdarel_im_layout_call_divid);
        ivCapture=(ImageView)$(myview,R.id.valdarel_im_iv_capture);
        miantiTv = (ImageView) $(myview, R.id.valdarel_im_layout_call_mute);

        ImageView ivSmall=(ImageView)$(myview,R.id.valdarel_im_iv_small);
        mCallRoot = (RelativeLayout) $(myview, R.id.valdarel_im_video_root);

        mVideoTipsLy = (RelativeLayout) $(myview, R.id.valdarel_im_video_call_in_ly);
        mVideoIcon = (ImageView)$(myview, R.id.valdarel_im_video_icon);
        mVideoTopTips = (TextView)$(myview, R.id.valdarel_im_notice_tips);
        mVideoCircleUserIcon = (CircleView)$(myview, R.id.valdarel_im_video_circle_avatar_iv);
        mVideoUserIcon = (ImageView)$(myview, R.id.valdarel_im_video_avatar_iv);
        mVideoTopNameTips = (TextView)$(myview, R.id.valdarel_im_notice_name_tips);
        mVideoCallTips = (TextView) $(myview, R.id.valdarel_im_video_call_tips);
        mVideoCancle = (ImageButton) $(myview, R.id.valdarel_im_video_botton_cancle);
        mVideoBegin = (ImageButton) $(myview, R.id.valdarel_im_video_botton_begin);
        mVideoStop = (ImageButton) $(myview, R.id.valdarel_im_video_stop);


        mDmfInput = (EditText) $(myview, R.id.valdarel_im_dial_input_numer_TXT);
        mDiaerpadBtn = (ImageView) $(myview, R.id.valdarel_im_layout_call_dialnum);
        daiLayout = (LinearLayout) $(myview, R.id.valdarel_im_layout_dial_panel);


        mRemoteView = (ECOpenGlView) $(myview, R.id.valdarel_im_video_view);
        mSelfGlView = (ECOpenGlView) $(myview, R.id.valdarel_im_localvideo_view);
        mVideoLayout = (FrameLayout) $(myview, R.id.valdarel_im_Video_layout);
        mCameraSwitch =  $(myview, R.id.valdarel_im_camera_switch);
        video_switch =  $(myview, R.id.valdarel_im_video_switch);
        mCallStatus = (TextView) $(myview, R.id.valdarel_im_call_status);

        mDiaerpadBtn.setOnClickListener(this);
        $(myview,R.id.valdarel_im_zero).setOnClickListener(this);
        $(myview,R.id.valdarel_im_one).setOnClickListener(this);
        $(myview,R.id.valdarel_im_two).setOnClickListener(this);
        $(myview,R.id.valdarel_im_three).setOnClickListener(this);
        $(myview,R.id.valdarel_im_four).setOnClickListener(this);
        $(myview,R.id.valdarel_im_five).setOnClickListener(this);
        $(myview,R.id.valdarel_im_six).setOnClickListener(this);
        $(myview,R.id.valdarel_im_seven).setOnClickListener(this);
        $(myview,R.id.valdarel_im_eight).setOnClickListener(this);
        $(myview,R.id.valdarel_im_nine).setOnClickListener(this);
        $(myview,R.id.valdarel_im_star).setOnClickListener(this);
        $(myview,R.id.valdarel_im_pound).setOnClickListener(this);
        // Hang-up stays disabled until the call connects or is known to be incoming.
        mVideoStop.setEnabled(false);
        mVideoCancle.setOnClickListener(this);
        mVideoBegin.setOnClickListener(this);
        mVideoStop.setOnClickListener(this);

        // The remote view stays hidden until attachGlView or onVideoRatioChanged shows it.
        mRemoteView.setVisibility(View.GONE);
        mRemoteView.setGlType(ECOpenGlView.RenderType.RENDER_REMOTE);
        mRemoteView.setAspectMode(ECOpenGlView.AspectMode.CROP);
        mSelfGlView.setGlType(ECOpenGlView.RenderType.RENDER_PREVIEW);
        mSelfGlView.setAspectMode(ECOpenGlView.AspectMode.CROP);
        // Tapping the local preview swaps which window shows which stream, the same as the
        // video_switch button.
        mSelfGlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaxSizeRemote = !mMaxSizeRemote;
                attachGlView();
            }
        });

        // The capture view is created here and attached to the root later by setCaptureView in
        // initVideoLayout.
        mCaptureView = new ECCaptureView(mActivity);
        mCaptureView.setOnCameraInitListener(new OnCameraInitListener() {
            @Override
            public void onCameraInit(boolean b) {
                // A false result means the camera could not be opened; the toast says the camera
                // is occupied.
                if (!b) {
                    ToastUtil.showMessage("摄像头被占用");
                }
            }
        });
        mCameraSwitch.setOnClickListener(this);
        video_switch.setOnClickListener(this);
        mCallStatus.setVisibility(View.GONE);
        muteTv.setOnClickListener(this);
        miantiTv.setOnClickListener(this);
        ivCapture.setOnClickListener(this);
        ivSmall.setOnClickListener(this);
        initVideoLayout();
        isCreated = true;
    }


    public void initClickEvent(){}

    @Override
    protected void initData() {

    }


    @Override
    protected void initVideoLayout() {
        //第一次开始初始化，如果isInMeeting为true，说明VOIP正在通话
        if (!VoiceMeetingService.inMeeting()) {
            // For an incoming call, the id and caller come from the intent and are saved in the
            // service for later restores. For an outgoing call, the name and number come from the
            // intent, and the call is placed further down.
            if (mIncomingCall) {
                mCallId = mIntent.getStringExtra("com.ccp.phone.callId");
                mCallNumber = mIntent.getStringExtra("com.ccp.phone.caller");
                VoiceMeetingService.getInstance().callId = mCallId;
                VoiceMeetingService.getInstance().contactId = mCallNumber;
            } else {
                mCallName = mIntent.getStringExtra("com.valdarel.partbuilding.VoIP_CALL_NAME");
                mCallNumber = mIntent.getStringExtra("com.valdarel.partbuilding.VoIP_CALL_NUMBER");
            }
        } else {
            // Restoring a running call: the number comes from the service and the connected layout
            // is shown at once.
            mCallNumber = VoiceMeetingService.getInstance().contactId;
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
            initResVideoSuccess();
        }
        // The number is the lookup key; a contact record with a non-empty USER_NAME replaces the
        // display name.
        MemberInfo info = ContactSqlManager.getInstance().getContact(mCallNumber);
        if (info != null && StringUtils.areNotEmpty(info.getUSER_NAME())) {
            mCallName = info.getUSER_NAME();
        }
        // initResVideoSuccess may already have set this tip before the contact name was looked up,
        // so it is set again with the resolved name.
        if (isConnect) {
            mVideoCallTips.setText(getString(R.string.valdarel_im_str_video_bottom_time,mCallName));
        }
        if (!VoiceMeetingService.inMeeting()) {
            if (!mIncomingCall) {
                mVideoTopNameTips.setText(mCallName == null ? mCallNumber : mCallName);
                mVideoTopTips.setText(R.string.valdarel_im_ec_voip_call_connecting_server);
                // makeCall returns the id that every later callback is matched against; it is also
                // stored in the service.
                mCallId = VoIPCallHelper.makeCall(mCallType, mCallNumber);
                VoiceMeetingService.getInstance().callId = mCallId;
            } else {
                // Incoming layout: cancel is hidden, and the answer button and invitation tip are
                // shown.
                mVideoCancle.setVisibility(View.GONE);
                mVideoTipsLy.setVisibility(View.VISIBLE);
                mVideoBegin.setVisibility(View.VISIBLE);
                mVideoTopNameTips.setText(mCallName == null ? mCallNumber : mCallName);
                mVideoTopTips.setText(getString(R.string.valdarel_im_ec_voip_invited_video_tip));
                mVideoTopTips.setVisibility(View.VISIBLE);

                mVideoTopNameTips.setVisibility(View.VISIBLE);
            }
        } else if ((mCallId != null) && (!isConnect)) {
            initResVideoSuccess();
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
        }

        // An incoming call can be hung up, which means rejected, before it is answered.
        if (mIncomingCall) {
            mVideoStop.setEnabled(true);
        }
        if (info != null) {
            //用户头像显示(圆形)，无头像时显示姓名首字母
            if (!TextUtils.isEmpty(info.getHEADER_PIC())) {
                // The avatar loads as a circle using the default_user options, and the URL is kept
                // as the view's tag.
                String url = Constants.getFilePreviewUrl(info.getHEADER_PIC());
                GlideImageLoader.create(mVideoUserIcon).loadCircleImage(url, getRequestOptions(mVideoUserIcon));
                mVideoUserIcon.setTag(url);

            } else {
                // Without a picture, the circle view shows an icon built from the name's pinyin
                // initial, and the image view is hidden.
                mVideoCircleUserIcon.setVisibility(View.VISIBLE);
                mVideoUserIcon.setVisibility(View.GONE);
                Utils.setIconText(mVideoCircleUserIcon, Utils.getPinYinHeadChar(info.getUSER_NAME()), info.getUSER_NAME());
            }
        }
        // The capture view is registered with the SDK and attached before the render windows are
        // bound.
        setCaptureView(mCaptureView);
        attachGlView();



    }


    /**
     * Built on first use and then reused, so later calls ignore their ImageView argument.
     */
    RequestOptions requestOptions = null;
    public RequestOptions getRequestOptions(ImageView iv) {
        if (requestOptions == null) {
            requestOptions = GlideImageLoader.
                    create(iv).circleRequestOptions(R.drawable.default_user,
                    R.drawable.default_user);
        }
        return requestOptions;
    }

    /**
     * Switches the UI to the connected layout and starts the duration ticker. Callers check
     * isConnect first, so this runs once per connection.
     */
    private void initResVideoSuccess() {
        isConnect = true;
        mVideoLayout.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        mVideoIcon.setVisibility(View.GONE);
        mVideoTopTips.setVisibility(View.GONE);
        mVideoTopNameTips.setVisibility(View.GONE);
        mCameraSwitch.setVisibility(View.VISIBLE);
        mVideoTipsLy.setVisibility(View.VISIBLE);
        mVideoBegin.setVisibility(View.GONE);
        mVideoCancle.setVisibility(View.GONE);
        mVideoCallTips.setVisibility(View.VISIBLE);
        mVideoCallTips.setText(getString(R.string.valdarel_im_str_video_bottom_time,mCallName));
        mVideoStop.setVisibility(View.VISIBLE);
        mVideoStop.setEnabled(true);

        mCaptureView.setVisibility(View.VISIBLE);
        mChronometer.setVisibility(View.VISIBLE);

        // The dial pad button is disabled once the call is connected.
        mDiaerpadBtn.setEnabled(false);
        //启动VOIP计时
        mTimer = new Timer();
        // The TimerTask runs on the timer's own thread, so the text update is posted to the
        // chronometer's UI thread. It starts after 1 s and repeats every 1 s. It shows the
        // service's duration, so a restored call keeps counting from its real start.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mChronometer != null) {
                    mChronometer.post(new Runnable() {
                        @Override
                        public void run() {
                            String duration = IMUtil.formatTime(VoiceMeetingService.getDuration());
                            if (mChronometer != null) {
                                mChronometer.setVisibility(View.VISIBLE);
                                mChronometer.setText(duration);
                            }
                        }
                    });
                }
            }
        }, 1000L, 1000L);

    }

    /**
     * Hands the view to the SDK when a setup manager exists, then places it in the layout either
     * way.
     */
    public void setCaptureView(ECCaptureView view) {
        ECVoIPSetupManager setUpMgr = ECDevice.getECVoIPSetupManager();
        if (setUpMgr != null) {
            setUpMgr.setCaptureView(view);
        }
        addCaptureView(view);

    }

    /**
     * Removes the current capture view before adding the new one, so the root holds only one. The
     * view is added at 1x1 pixel, so it is in the layout without taking visible space. Nothing
     * happens until mCallRoot is bound, or when view is null.
     */
    private void addCaptureView(ECCaptureView view) {
        if (mCallRoot != null && view != null) {
            mCallRoot.removeView(mCaptureView);
            mCaptureView = null;
            mCaptureView = view;

            mCallRoot.addView(view, new RelativeLayout.LayoutParams(1, 1));
            mCaptureView.setVisibility(View.VISIBLE);
            LogUtil.d(TAG, "CaptureView added");
        }
    }



    /**
     * When true, the self view is the first argument to setGlDisplayWindow. It is flipped by the
     * video_switch button and by tapping the local preview.
     */
    private boolean mMaxSizeRemote = true;

    /**
     * Binds the two render views to the SDK in the order set by mMaxSizeRemote; swapping the
     * arguments swaps which stream lands in which window. Without a setup manager, neither view is
     * shown.
     */
    private void attachGlView() {
        ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
        if (ecVoIPSetupManager != null) {
            mSelfGlView.setVisibility(View.VISIBLE);
            mRemoteView.setVisibility(View.VISIBLE);
            if (mMaxSizeRemote) {
                ecVoIPSetupManager.setGlDisplayWindow(mSelfGlView, mRemoteView);
            } else {
                ecVoIPSetupManager.setGlDisplayWindow(mRemoteView, mSelfGlView);
            }
            mRemoteView.onResume();
        }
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
    }

    @Override
    public void onDestroyView() {
        // Clears the helper's video-call flag and stops the ticker so no task posts to a destroyed
        // view; isCreated is reset to match.
        super.onDestroyView();
        VoIPCallHelper.mHandlerVideoCall = false;
        stopCallTimer();
        isCreated = false;
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }

    @Override
    public void onCallAnswered(String callid) {
        super.onCallAnswered(callid);
        // The isConnect check keeps a repeated answer callback from starting a second timer. The
        // service's mDuration is set to the answer time, and the speaker is turned on with the
        // hands-free icon shown highlighted.
        if (callid != null && callid.equals(mCallId) && !isConnect) {
            initResVideoSuccess();
            VoiceMeetingService.getInstance().mDuration = System.currentTimeMillis();
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
            miantiTv.setImageResource(R.drawable.valdarel_im_shipinliaotian_icon_mianti_high);
        }
    }
    @Override
    public void onCallProceeding(String callid) {
        super.onCallProceeding(callid);
        if (callid != null && callid.equals(mCallId)) {
            mVideoTopTips.setText("正在呼叫" + mCallNumber + ",请稍后...");
        }
    }

    @Override
    public void onCallAlerting(String callid) {
        super.onCallAlerting(callid);
        if (callid != null && callid.equals(mCallId)) {
            mVideoTopTips.setText(getString(R.string.valdarel_im_str_tips_wait_invited));
        }
    }

    @Override
    public void onMakeCallFailed(String callid, int reason) {
        super.onMakeCallFailed(callid, reason);
        // Only the current call's failure is handled. The reason code becomes the tip text, and
        // the service is then told through markVoiceDel.
        if ((callid != null) && callid.equals(mCallId)) {
            finishCalling(reason);
            VoiceMeetingService.getInstance().markVoiceDel();
        }
    }

    @Override
    public void onCallReleased(String callid) {
        super.onCallReleased(callid);
        // Mute and hands-free are reset before the screen closes.
        if (callid != null && callid.equals(mCallId)) {
            VoIPCallHelper.releaseMuteAndHandFree();
            finishCalling();
            VoiceMeetingService.getInstance().markVoiceDel();
        }
    }

    @Override
    public void onMakeCallback(ECError error, String caller, String called) {
        super.onMakeCallback(error, caller, called);

    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        super.onVideoRatioChanged(videoRatio);
        // Only landscape frames (width > height) are resized. The view fills the screen width and
        // is centred vertically by equal top and bottom margins that leave out the tips layout
        // height. Example: 1280x720 video on a 1080x1920 screen with a 200 px tips layout gives w
        // = 1080*720/1280 = 607 and margin = (1920-200-607)/2 = 556.
        if(videoRatio != null) {
            int width = videoRatio.getWidth();
            int height = videoRatio.getHeight();
            // A zero width would divide by zero in the scaling below; a zero in either dimension
            // is logged and the frame is ignored.
            if(width == 0 || height == 0) {
                LogUtil.e(TAG, "invalid video width("+width+") or height("+height+")");
                return;
            }
            mRemoteView.setVisibility(View.VISIBLE);
            mRemoteView.onResume();
            int mSurfaceViewHeight;
            int mSurfaceViewWidth;
            if(width > height){
                DisplayMetrics dm = new DisplayMetrics();

                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                mSurfaceViewWidth = dm.widthPixels;
                mSurfaceViewHeight = dm.heightPixels;

                int w = mSurfaceViewWidth * height / width;

                int margin = (mSurfaceViewHeight - mVideoTipsLy.getHeight() - w) / 2;
                LogUtil.d(TAG,"margin:" + margin);
                // -1 is MATCH_PARENT on both sides, so only the margins shrink the view.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1,-1);
                lp.setMargins(0, margin, 0, margin);

                mRemoteView.setLayoutParams(lp);
            }
        }
    }
    /**
     * 结束通话
     */
    private void finishCalling() {
        // The timer is stopped first. isConnect, still set at this point, decides whether the
        // video area or the cancel button is disabled. The finally block clears isConnect even if
        // a view update throws.
        try {
            stopCallTimer();
            mVideoTopNameTips.setVisibility(View.VISIBLE);
            mVideoTopTips.setVisibility(View.VISIBLE);
            mCameraSwitch.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            mVideoTopTips.setText(R.string.valdarel_im_ec_voip_calling_finish);
            if (isConnect) {
                mVideoLayout.setVisibility(View.GONE);
                mCaptureView.setVisibility(View.GONE);
                mVideoStop.setEnabled(false);
            } else {
                mVideoCancle.setEnabled(false);
            }

            mActivity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            isConnect = false;
        }
    }


    /**
     * Unlike finishCalling(), this shows the failure reason and releases the call id before the
     * activity closes. The timer is stopped only for a call that had connected.
     */
    private void finishCalling(int reason) {
        try {
            mVideoTopNameTips.setVisibility(View.VISIBLE);
            mVideoTopTips.setVisibility(View.VISIBLE);
            mCameraSwitch.setVisibility(View.GONE);
            mCaptureView.setVisibility(View.GONE);
            mDiaerpadBtn.setVisibility(View.GONE);
            if (isConnect) {
                stopCallTimer();
                mVideoLayout.setVisibility(View.GONE);
                isConnect = false;
                mVideoStop.setEnabled(false);
            } else {
                mVideoCancle.setEnabled(false);
            }
            isConnect = false;
            mVideoTopTips.setText((CallFailReason.getCallFailReason(reason)));
            VoIPCallHelper.releaseCall(mCallId);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束计时
     */
    void stopCallTimer() {
        // Repeated calls do nothing once the timer is null.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Answer accepts mCallId, while the stop and cancel buttons share the hang-up path.
        if (id == R.id.valdarel_im_video_botton_begin) {
            VoIPCallHelper.acceptCall(mCallId);
        } else if (id == R.id.valdarel_im_video_stop || id == R.id.valdarel_im_video_botton_cancle) {
            doHandUpReleaseCall();
        } else if (id == R.id.valdarel_im_camera_switch) {
            mCameraSwitch.setEnabled(false);
            if(mCaptureView != null) {
                mCaptureView.switchCamera();
            }
            mCameraSwitch.setEnabled(true);
        } else if (id == R.id.valdarel_im_layout_call_dialnum) {
            setDialerpadUI();
        } else if (id == R.id.valdarel_im_layout_call_divid) {
            // The icon follows the mute state read back after setMute.
            VoIPCallHelper.setMute();
            boolean isMute = VoIPCallHelper.getMute();
            muteTv.setImageResource(isMute? R.drawable.valdarel_im_jingyin_high :R.drawable.valdarel_im_shipinliaotian_icon_jingyin_normal);
        } else if (id == R.id.valdarel_im_iv_capture) {
            // Local capture and remote video are switched off or on together, and the icon shows
            // the new state.
            if (isOpenCapture){
                ECDevice.getECVoIPSetupManager().setNeedCapture(false);
                ECDevice.getECVoIPSetupManager().controlRemoteVideoEnable(false);
                isOpenCapture=false;
            }else{
                ECDevice.getECVoIPSetupManager().setNeedCapture(true);
                ECDevice.getECVoIPSetupManager().controlRemoteVideoEnable(true);
                isOpenCapture=true;
            }
            ivCapture.setImageResource(isOpenCapture?R.drawable.valdarel_im_shexiangtouhigh:R.drawable.valdarel_im_shexiangtou);
        } else if (id == R.id.valdarel_im_layout_call_mute) {
            // The icon follows the hands-free state read back after setHandFree.
            VoIPCallHelper.setHandFree();
            boolean isHandFree=VoIPCallHelper.getHandFree();
            miantiTv.setImageResource(isHandFree?R.drawable.valdarel_im_shipinliaotian_icon_mianti_high:R.drawable.valdarel_im_shipinliaotian_icon_mianti_normal);
        } else if (id == R.id.valdarel_im_layout_call_release) {
            // This button toggles the SDK's beauty filter, tracked in isBeaulty.
            if (isBeaulty){
                ECDevice.getECVoIPSetupManager().setBeautyFilter(false);
                isBeaulty=false;
            }else{
                ECDevice.getECVoIPSetupManager().setBeautyFilter(true);
                isBeaulty=true;
            }
        } else if (id == R.id.valdarel_im_video_switch) {
            // Swaps the local and remote windows, as tapping the small window does.
            mMaxSizeRemote = !mMaxSizeRemote;
            attachGlView();
        } else if (id == R.id.valdarel_im_iv_small) {
            // Hands the call to the service's minimized window and closes this screen; initView
            // dismisses that window when the screen opens again.
            VoiceMeetingService.getInstance().onMinimizeVoip(true,true);
            mActivity.finish();
        } else {
            // Any other id is treated as a dial pad key; ids that match no key do nothing.
            onKeyBordClick(v.getId());
        }
    }

    /**
     * Maps each dial pad button to its Android key code, which keyPressed turns into a DTMF tone.
     */
    private void onKeyBordClick(int id) {
        if (id == R.id.valdarel_im_zero) {
            keyPressed(KeyEvent.KEYCODE_0);
        } else if (id == R.id.valdarel_im_one) {
            keyPressed(KeyEvent.KEYCODE_1);
        } else if (id == R.id.valdarel_im_two) {
            keyPressed(KeyEvent.KEYCODE_2);
        } else if (id == R.id.valdarel_im_three) {
            keyPressed(KeyEvent.KEYCODE_3);
        } else if (id == R.id.valdarel_im_four) {
            keyPressed(KeyEvent.KEYCODE_4);
        } else if (id == R.id.valdarel_im_five) {
            keyPressed(KeyEvent.KEYCODE_5);
        } else if (id == R.id.valdarel_im_six) {
            keyPressed(KeyEvent.KEYCODE_6);
        } else if (id == R.id.valdarel_im_seven) {
            keyPressed(KeyEvent.KEYCODE_7);
        } else if (id == R.id.valdarel_im_eight) {
            keyPressed(KeyEvent.KEYCODE_8);
        } else if (id == R.id.valdarel_im_nine) {
            keyPressed(KeyEvent.KEYCODE_9);
        } else if (id == R.id.valdarel_im_star) {
            keyPressed(KeyEvent.KEYCODE_STAR);
        } else if (id == R.id.valdarel_im_pound) {
            keyPressed(KeyEvent.KEYCODE_POUND);
        }
    }

    /**
     * 发送按键tone键值
     */
    void keyPressed(int keyCode) {
        // The input field is cleared and then given the key, so its text is exactly the one
        // character for that key, and that character is sent as DTMF. For example, KEYCODE_STAR
        // leaves "*" and sends '*'.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        mDmfInput.getText().clear();
        mDmfInput.onKeyDown(keyCode, event);
        sendDTMF(mDmfInput.getText().toString().toCharArray()[0]);
    }

    protected void doHandUpReleaseCall() {
        LogUtil.d(TAG, "[VideoActivity] onClick: Voip talk hand up, CurrentCallId " + mCallId);
        try {
            if (mCallId != null) {
                // An unanswered incoming call is rejected, and an outgoing or connected call is
                // released. Exceptions from the helper are printed, and the close step below still
                // runs.
                if (mIncomingCall && !isConnect) {
                    VoIPCallHelper.rejectCall(mCallId);
                } else {
                    VoIPCallHelper.releaseCall(mCallId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A call that never connected closes the screen here. A connected call stays open here;
        // onCallReleased is the path in this class that finishes it.
        if (!isConnect) {
            mActivity.finish();
        }
    }
}

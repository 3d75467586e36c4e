/*
 * Runs the screen for a multi-party video conference. It joins the call from the intent extras,
 * shows a horizontal member list, and routes the SDK's video buffers to on-screen frames. Shared
 * state lives in the ConferenceService singleton: conferenceMemberList holds the members, and
 * mVidyoFrames2 maps each user number to the IVidyoFrame that draws it, with the big main window
 * registered under the local user's id. SDK notifications are turned into ConferenceEvent codes in
 * onReceivedConferenceNotification and handled in onConferenceEvent, which opens small windows,
 * removes members who leave, and requests or cancels frames. Leaving releases frames and the
 * capture view, calls exitConference, then finishes after a delay, and onDestroy clears the shared
 * list, map and publish flag.
 */
package com.valdarel.partbuilding.im.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.adapter.VideoMetAdapter;
import com.valdarel.partbuilding.im.bean.msg.EventRemovedMembers;
import com.valdarel.partbuilding.im.conference.BackwardSupportUtil;
import com.valdarel.partbuilding.im.conference.ConferenceEvent;
import com.valdarel.partbuilding.im.conference.ConferenceMember;
import com.valdarel.partbuilding.im.conference.ConferenceService;
import com.valdarel.partbuilding.im.conference.IConferenceView;
import com.valdarel.partbuilding.im.conference.IVidyoFrame;
import com.valdarel.partbuilding.im.conference.TelConfCustomFrameLayout;
import com.valdarel.partbuilding.im.conference.TeleSurfaceFrameLayout;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.dialog.ActionSheetDialog;
import com.valdarel.partbuilding.im.widget.dialog.ECAlertDialog;
import com.valdarel.partbuilding.im.widget.view.CCPAlertDialog;
import com.valdarel.partbuilding.im.widget.view.CCPMulitVideoUI02;
import com.valdarel.partbuilding.im.widget.view.MultiVideoMember;
import com.valdarel.partbuilding.sdk.base.db.LogUtil;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.event.UpdateVedioUserMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteResultNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: MultiVideoconferenceActivity.java
 * @Description: 多人视频
 */
public class MultiVideoconferenceActivity extends VideoconferenceBaseActivity implements View.OnClickListener, CCPMulitVideoUI02.OnVideoUIItemClickListener, CCPAlertDialog.OnPopuItemClickListener, IConferenceView {

    /**
     * Log tag used by every LogUtil call in this activity.
     */
    protected static final String TAG = "MultiVideoconference";
    public static final String CONFERENCE_MEETINGINFO = "com.valdarel.partbuilding.ccp.meetinginfo";
    /**
     * Intent extra key holding the creator's user id; onCreate stores it in mVideoCreate, and the
     * member click handler compares it with the local user id to choose which action sheet to
     * show.
     */
    public static final String CONFERENCE_CREATOR = "com.valdarel.partbuilding.ccp.VIDEO_CREATE";
    private RelativeLayout mRootView;
    private TextView mTv_right;
    private TextView mTv_name;
    private Chronometer chronometer;
    private RecyclerView mRv_member;
    private TextView mTv_microphone, mTv_speaker, mTv_camera;
    private FrameLayout mainsurfaceview;
    /**
     * Searched by getMultiVideoMember and getMembers, which both treat null as "no members".
     */
    private ArrayList<MultiVideoMember> mulitMembers;
    /**
     * Read from the extras in onCreate, where an empty value finishes the activity; later passed
     * to the publish and unpublish calls and cleared in onDestroy.
     */
    private String mVideoConferenceId;
    private ECAlertDialog buildAlert;
    private ECCaptureView mCaptureView;
    /**
     * Message code matched in handleNotifyMessage.
     */
    public static final int WHAT_ON_VIDEO_NOTIFY_TIPS = 2;
    String roomName = null; // 房间名称
    private String mPwd = "";
    /**
     * Sent in UpdateVedioUserMessageEvent with 0 once the conference is created and with 1 when
     * the user leaves.
     */
    private String MEETINGRECORD_ID;
    private VideoMetAdapter voideoMetAdapter;
    private boolean isVideoConCreate = false;
    /**
     * Becomes true only in onCreateConference(true); onKeyDown shows the leave dialog only while
     * it is true.
     */
    private boolean isVideoChatting = false;
    /**
     * Toggled by (usedCamera + 1) % 2, so it only takes the values 1 and 0; it starts at 1, so the
     * first switch gives 0, which onSwitchCamera treats as the front camera.
     */
    int usedCamera = 1;
    private ECHandlerHelper handlerHelper;
    private String mVideoCreate;
    /**
     * Set in onCreate from the capabilities of camera index 1 and applied to the capture view in
     * onResume.
     */
    @Deprecated
    private int mCameraCapbilityIndex;
    /**
     * Recomputed on every tap of the main window as !mWillMuteCamera, so taps are ignored while
     * the local user's source is reported out.
     */
    private boolean mStartDevice = false;
    private boolean mStartRender = false;
    /**
     * Set only by onRemoteSourceChanged for the local user, as the negation of its "in" flag.
     */
    private boolean mWillMuteCamera = false;
    /**
     * Installed on the main window in bindViews.
     */
    private TelConfCustomFrameLayout.OnViewTapClickListener mPreviewTabClickListener;
    private TelConfCustomFrameLayout mMainWindowsLayout;
    public LinearLayout mWindowsRemoteLayout;
    /**
     * Member shown in the big window. onRemoteSourceChanged fills it lazily from the main window,
     * switchGlWindowToBig swaps it, and the click handler, doSwitchExitOnMainSurface and the swap
     * all compare numbers against it.
     */
    private ConferenceMember mMainEmployee;
    private ConferenceMember mSmallEmployee;

    {
        // Created in an instance initializer, which runs before onCreate, so the listener already
        // exists when bindViews hands it to the main window.
        mPreviewTabClickListener = new TelConfCustomFrameLayout.OnViewTapClickListener() {

            @Override
            public void onViewClick() {
                // The tap is accepted only while the local source has not been reported out;
                // otherwise it is logged and dropped.
                mStartDevice = !mWillMuteCamera;
                if(!mStartDevice) {
                    LogUtil.e(TAG, "onViewClick fail , mStartDevice false");
                    return;
                }
                LogUtil.e(TAG, "onViewClick ");
                switchControllerTools();
            }

            @Override
            public void onViewDoubleClick() {
                // A double tap uses the same gate as a single tap before it tries to switch
                // windows.
                mStartDevice = !mWillMuteCamera;
                if(!mStartDevice) {
                    LogUtil.e(TAG, "onViewDoubleClick fail , mStartDevice false");
                    return;
                }
                LogUtil.e(TAG, "onViewDoubleClick ");
                switchVidyoWindows();
            }

            @Override
            public void onEmployeeChanged(ConferenceMember employee) {
            }

        };
    }

    private void switchVidyoWindows() {
        if(mWindowsRemoteLayout == null) {
            return;
        }
    }

    private void switchControllerTools() {
    }

    /**
     * Looks up every view this activity uses and wires the click listeners. It registers the main
     * window in mVidyoFrames2 under the local user id, so self capture frames and later window
     * swaps can find it.
     */
    private void bindViews() {
        mRootView = (RelativeLayout) findViewById(R.id.video_parent_view);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        mWindowsRemoteLayout= (LinearLayout) findViewById(R.id.video_remote_windows);
        mMainWindowsLayout= (TelConfCustomFrameLayout) findViewById(R.id.video_main_surface_view);
        mMainWindowsLayout.setOnViewTapClickListener(mPreviewTabClickListener);
        // The main window is registered under the local id before any employee is set on it; if
        // ConferenceService.self() is null below, the entry still exists but the window is never
        // given an employee.
        putVidyoFrame(CCPAppManager.getClientUser().getUserId(),mMainWindowsLayout);
        mRv_member = (RecyclerView) findViewById(R.id.rv_member);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal layout manager, so the member list scrolls sideways as a strip.
        mRv_member.setLayoutManager(linearLayoutManager);

        mTv_right.setOnClickListener(this);
        mTv_microphone = (TextView) findViewById(R.id.tv_microphone);
        mTv_speaker = (TextView) findViewById(R.id.tv_speaker);
        mTv_camera = (TextView) findViewById(R.id.tv_camera);

        mTv_microphone.setOnClickListener(this);
        mTv_speaker.setOnClickListener(this);
        mTv_camera.setOnClickListener(this);
        mainsurfaceview = (FrameLayout) findViewById(R.id.mainsurfaceview);
        ConferenceMember self = ConferenceService.self();
        if(self != null) {
            // Marks self as rendering before the main window is initialized and given self as its
            // employee.
            self.setRender(true);
            mMainWindowsLayout.init();
            mMainWindowsLayout.setEmployee(self);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window for the video view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Subscribes this activity to EventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Views are bound before the service and extras are touched, because the later steps, such
        // as initialize's chronometer and the adapter, use these views.
        bindViews();
        // Hands this activity to the service before initialize starts the join.
        ConferenceService.onUICreate(this);
        handlerHelper = new ECHandlerHelper();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, the service is not initialized here and the activity still goes on to
        // initialize.
        if (bundle != null) {
            mVideoConferenceId = bundle.getString("com.ccp.phone.videoconf.conferenceId");
            mPwd = bundle.getString("com.ccp.phone.videoconf.pwd");
            MEETINGRECORD_ID = bundle.getString("com.ccp.phone.videoconf.meetingrecordid");
            roomName = bundle.getString("ChatroomName");
            mVideoCreate = bundle.getString(CONFERENCE_CREATOR);
            // The service is initialized before the id is checked, so it receives the values even
            // when the id turns out empty and the activity finishes.
            ConferenceService.getInstance().init(mVideoConferenceId,mPwd,MEETINGRECORD_ID);
            if (TextUtils.isEmpty(mVideoConferenceId)) {
                // An empty conference id finishes the activity, and the return skips joining and
                // all setup below.
                finish();
                return;
            }
        }

        initialize(savedInstanceState);
        voideoMetAdapter = new VideoMetAdapter(this);
        mRv_member.setAdapter(voideoMetAdapter);

        ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
        // With no setup manager the activity finishes without installing the member click listener
        // or reading the device state below, although initialize has already started the join.
        if (setupManager == null) {
            finish();
        } else {
            CameraInfo[] ci = ECDevice.getECVoIPSetupManager().getCameraInfos();
            if(ci != null) {
                for(int i = 0; i < ci.length; i++) {
                    // Only camera index 1 is inspected, the same camera index that usedCamera
                    // starts at; with several matching entries, the last one wins.
                    if(ci[i].index == 1) {
                        // 101376 = 352 x 288 (CIF)
                        mCameraCapbilityIndex = IMUtil.comportCapabilityIndex(ci[i].caps, 101376);
                    }
                }
            }
            // Starts with the loudspeaker on and the microphone muted, so the initMute and
            // initSpeakerMode calls below draw the muted-mic and speaker-on icons.
            ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
            setupManager.setMute(true);

            // Member click handling has four outcomes. A creator tapping themself gets a publish
            // toggle, and a creator tapping someone else gets four media-control actions. Any
            // other user tapping someone else moves that member into a small window, and tapping
            // themself gets the publish toggle.
            voideoMetAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(Object info, View v) {
                    final ConferenceMember ecVideoMeetingMember= (ConferenceMember) info;
                    // The local user counts as creator only when their id equals the creator id
                    // from the extras.
                    if (TextUtils.equals(CCPAppManager.getClientUser().getUserId(),mVideoCreate)){
                        if (TextUtils.equals(mVideoCreate,ecVideoMeetingMember.getNumber())){
                            // The sheet's label is chosen from mIsPublish when the sheet is built,
                            // while onClick reads the flag again when it runs.
                            new ActionSheetDialog(MultiVideoconferenceActivity.this).builder()
                                    .setTitle(ecVideoMeetingMember.getNickName())
                                    .setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem(ConferenceService.mIsPublish?"取消发布视频":"发布视频", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // The flag is read at click time, so it decides
                                                    // between stopping and starting capture even if it
                                                    // changed after the sheet opened.
                                                    if (ConferenceService.mIsPublish){
                                                        ConferenceService.stopCapture();
                                                    }else{
                                                        ConferenceService.startCapture();
                                                    }
                                                }
                                            })
                                   .show();
                        }else{
                            // Each of the four items sends a different ECControlMediaAction for
                            // the tapped member through opertionControl.
                            new ActionSheetDialog(MultiVideoconferenceActivity.this).builder()
                                    .setTitle(ecVideoMeetingMember.getNickName())
                                    .setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem("设置禁言", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    opertionControl(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak,ecVideoMeetingMember);
                                                }
                                            })
                                    .addSheetItem("取消禁言", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    opertionControl(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak,ecVideoMeetingMember);
                                                }
                                            }).addSheetItem("设置禁听", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    opertionControl(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseListen,ecVideoMeetingMember);
                                                }
                                            }).addSheetItem("取消禁听", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    opertionControl(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenListen,ecVideoMeetingMember);
                                                }
                                            })
                                    .show();
                        }
                    }else{
                        // A non-creator who taps another member gets no menu; the tap changes
                        // which member is shown in the windows.
                        if (!TextUtils.equals(CCPAppManager.getClientUser().getUserId(),ecVideoMeetingMember.getNumber())){
                            // Scans at most the first SMALL_MEMBER_COUNTS (5) members of the
                            // shared list. If the main window shows an attached member, the local
                            // user is swapped into the big window first.
                            for(int i = 0; i < SMALL_MEMBER_COUNTS && i < ConferenceService.getInstance().conferenceMemberList.size(); i++) {
                                ConferenceMember member = ConferenceService.getInstance().conferenceMemberList.get(i);
                                if(member == null) {
                                    continue;
                                }
                                // When the main window already shows the local user, the scan
                                // stops at the first non-null member.
                                if(mMainEmployee != null && mMainEmployee.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
                                    LogUtil.e(TAG, "setSingleMemberWindows member self , ignore .");
                                    break;
                                }
                                if(member.isAttachView() && mMainEmployee != null && mMainEmployee.getNumber().equals(member.getNumber())) {
                                    switchGlWindowToBig(CCPAppManager.getClientUser().getUserId());
                                }
                            }
                            // A member who already has a window is left alone. Otherwise the strip
                            // is emptied and a window is built only for the tapped member; for
                            // example, tapping B while A's small window is shown removes A's view
                            // and calls initVideoMemberWindows("B").
                            if(!ecVideoMeetingMember.isAttachView()) {
                                if(mWindowsRemoteLayout != null && mWindowsRemoteLayout.getChildCount() > 0) {
                                    mWindowsRemoteLayout.removeAllViews();
                                }
                                initVideoMemberWindows(ecVideoMeetingMember.getNumber());
                            }
                        }else{
                            new ActionSheetDialog(MultiVideoconferenceActivity.this).builder()
                                    .setTitle(ecVideoMeetingMember.getNickName())
                                    .setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem(ConferenceService.mIsPublish?"取消发布视频":"发布视频", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    if (ConferenceService.mIsPublish){
                                                        ConferenceService.stopCapture();
                                                    }else{
                                                        ConferenceService.startCapture();
                                                    }
                                                }
                                            })
                                    .show();
                        }
                    }
                }
            });
            // Icons are drawn from the state the SDK reports after the loudspeaker and mute calls
            // above.
            initMute();
            initSpeakerMode();//初始化扬声器状态
            changeCamera();//初始化摄像头状态
        }
    }

    /**
     * Gives the camera button the white, non-front look that setFrontCamera(false) gives, without
     * changing the service's selected camera.
     */
    private void changeCamera() {
        Drawable drawable01 = getResources().getDrawable(R.drawable.valdarel_im_cameranormal);
        mTv_camera.setTextColor(Color.parseColor("#ffffff"));
        drawable01.setBounds(0, 0, drawable01.getIntrinsicWidth(), drawable01.getIntrinsicHeight());
        mTv_camera.setCompoundDrawables(null, drawable01, null, null);
    }

    /**
     * Forwards a mute or listen action for one member to the service; the action sheets call it.
     */
    private void opertionControl(ECConferenceEnums.ECControlMediaAction type, ConferenceMember ecVoiceMeetingMember){
        ConferenceService.doForbidOptMember(ecVoiceMeetingMember, type);
    }

    @Override
    public int getTitleLayout() {
        return -1;
    }

    /**
     * Puts the SDK capture view into the root layout at 1×1 pixels, so it stays in the hierarchy
     * while self video is drawn through onSelfVideoFrameEvent. Null input or a missing root view
     * does nothing.
     */
    private void addCaptureView(ECCaptureView captureView) {
        if( mRootView == null || captureView == null ) {
            return ;
        }
        // A view can have only one parent and adding it to a second one throws, so the view is
        // first detached from any current parent.
        if(captureView.getParent() != null ) {
            if(captureView.getParent() instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)captureView.getParent() ;
                vg.removeView(captureView);
            }
        }
        // The previous capture view is removed from the root before the new one takes its place in
        // the field.
        mRootView.removeView(mCaptureView);
        mCaptureView = null ;
        mCaptureView = captureView ;
        mRootView.addView(captureView, new RelativeLayout.LayoutParams(1 , 1));
        mCaptureView.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, "CaptureView added");
    }


    /**
     * Moves usedCamera to the other value only when a capture view exists, but always updates the
     * button. For example, 1 becomes 0, so setFrontCamera(true) selects camera 0 and turns the
     * icon blue.
     */
    public void onSwitchCamera() {
        if(mCaptureView != null) {
            usedCamera = (usedCamera + 1) % 2 ;
            mCaptureView.switchCamera();
        }
        LogUtil.d(TAG, "onSwitchCamera " + usedCamera );
        setFrontCamera(usedCamera == 0);

    }
    /**
     * Front selects camera 0 in the service and shows the blue camera_video icon; otherwise it
     * selects camera 1 and shows the white default icon. Bounds are set before use because
     * setCompoundDrawables needs drawables that already have bounds.
     */
    public void setFrontCamera(boolean front) {
        Drawable drawable = getResources().getDrawable(R.drawable.camera_video);
        Drawable drawable01 = getResources().getDrawable(R.drawable.valdarel_im_cameranormal);
        if (front) {
            ConferenceService.getInstance().setselectCamera(0);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTv_camera.setCompoundDrawables(null, drawable, null, null);
            mTv_camera.setTextColor(Color.parseColor("#118bfc"));
        }else{
            ConferenceService.getInstance().setselectCamera(1);
            mTv_camera.setTextColor(Color.parseColor("#ffffff"));
            drawable01.setBounds(0, 0, drawable01.getIntrinsicWidth(), drawable01.getIntrinsicHeight());
            mTv_camera.setCompoundDrawables(null, drawable01, null, null);
        }
    }


    /**
     * Reads the loudspeaker state from the SDK rather than from a field, so the button always
     * follows the device: blue speaker_c when on, white speaker when off. Nothing changes when the
     * setup manager is null.
     */
    private void initSpeakerMode() {//音频开关
        Drawable drawableTrue = getResources().getDrawable(R.drawable.speaker_c);
        Drawable drawableFalse = getResources().getDrawable(R.drawable.speaker);
        ECVoIPSetupManager voipSetup = ECDevice.getECVoIPSetupManager();
        if (voipSetup != null) {
            boolean mSpeakerOn = voipSetup.getLoudSpeakerStatus();
            if (mSpeakerOn) {
                drawableTrue.setBounds(0, 0, drawableTrue.getIntrinsicWidth(), drawableTrue.getIntrinsicHeight());
                mTv_speaker.setCompoundDrawables(null, drawableTrue, null, null);
                mTv_speaker.setTextColor(Color.parseColor("#118bfc"));
            }else {
                drawableFalse.setBounds(0, 0, drawableFalse.getIntrinsicWidth(), drawableFalse.getIntrinsicHeight());
                mTv_speaker.setCompoundDrawables(null, drawableFalse, null, null);
                mTv_speaker.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initialize(Bundle savedInstanceState) {
        ConferenceService.joinConference(false,this);
        chronometer.setBase(SystemClock.elapsedRealtime());
        //开始计时
        chronometer.start();

        // The title keeps its layout default unless a non-empty room name came in the extras.
        if (StringUtils.areNotEmpty(roomName)) {
            mTv_name.setText(roomName);
        }
    }

    /**
     * Opens a module's fragment through the router. A leaf module ("1") is opened itself;
     * otherwise only its first child in getDatas is opened, and an empty or null list does
     * nothing. When the router returns a fragment, it is attached to the event and posted on
     * EventBus; obj, when non-null, is stored as the child module data first.
     */
    public void startModule(ModuleInfo moduleInfo, Context mContext, Object obj, StartBrotherEvent event){
        if (moduleInfo != null) {
            if ("1".equals(moduleInfo.getIsLeaf())) {
                if (obj != null) {
                    moduleInfo.setChildModuleData(obj);
                }
                SupportFragment targetFragment = GlobalSet.startRouterFragmentByRouterPath(mContext, GlobalSet.getRouterPathByCode(moduleInfo.getCode()),moduleInfo, 0, null);
                if (targetFragment != null) {
                    event.setTargetFragment(targetFragment);
                    EventBus.getDefault().post(event);
                }
            } else {
                if (moduleInfo.getDatas() != null && moduleInfo.getDatas().size() > 0) {
                    ModuleInfo mInfo = moduleInfo.getDatas().get(0);

                    if (obj != null) {
                        mInfo.setChildModuleData(obj);
                    }
                    SupportFragment targetFragment = GlobalSet.startRouterFragmentByRouterPath(mContext, GlobalSet.getRouterPathByCode(mInfo.getCode()),mInfo, 0, null);
                    if (targetFragment != null) {
                        event.setTargetFragment(targetFragment);
                        EventBus.getDefault().post(event);

                    }
                }
            }
        }
    }




    /**
     * Muted shows microphone_no_c in white and unmuted shows microphone in blue; drawableTrue is
     * the icon for the unmuted state. Nothing changes when the setup manager is null.
     */
    private void initMute() {//初始化麦克风状态
        Drawable drawableTrue = getResources().getDrawable(R.drawable.microphone);
        Drawable drawableFalse = getResources().getDrawable(R.drawable.microphone_no_c);
        ECVoIPSetupManager voipSetup = ECDevice.getECVoIPSetupManager();
        if (voipSetup != null) {
            boolean mMute = voipSetup.getMuteStatus();
            if (mMute) {
                drawableFalse.setBounds(0, 0, drawableFalse.getIntrinsicWidth(), drawableFalse.getIntrinsicHeight());
                mTv_microphone.setCompoundDrawables(null, drawableFalse, null, null);
                mTv_microphone.setTextColor(Color.parseColor("#ffffff"));
            } else {
                drawableTrue.setBounds(0, 0, drawableTrue.getIntrinsicWidth(), drawableTrue.getIntrinsicHeight());
                mTv_microphone.setCompoundDrawables(null, drawableTrue, null, null);
                mTv_microphone.setTextColor(Color.parseColor("#118bfc"));
            }
        }
    }

    /**
     * Wraps initMute so that an exception while redrawing the icon is printed instead of ending
     * the microphone click.
     */
    private void setMuteUI() {
        try {
            initMute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Checks whether a frame is registered for a user, locking on the map itself; null or empty
     * ids return false without touching the map. The join handler uses it to skip members who
     * already have a frame.
     */
    private boolean isVideoUIMemberExist(String who) {
        synchronized (ConferenceService.getInstance().mVidyoFrames2) {
            return TextUtils.isEmpty(who) ? false : ConferenceService.getInstance().mVidyoFrames2.containsKey(who);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the ECHandlerHelper's thread; it reapplies the stored capability index and
        // resumes the capture preview, if one has been added.
        handlerHelper.postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                if(mCaptureView != null) {
                    mCaptureView.setCaptureParams(1, mCameraCapbilityIndex);
                    mCaptureView.onResume();
                }
            }
        });
        // Paired with releaseLockScreen in onPause.
        lockScreen(); // 上锁屏
    }

    @Override
    protected boolean isEnableSwipe(){
        return false ;
    }

    /**
     * Logout and dismiss both end in exitMeeting(false), whatever dis is.
     */
    public void exitOrDismissVideoConference(boolean dis) {
        exitMeeting(false);
    }


    /**
     * Shows a progress dialog, stops the local frames and removes the capture view before leaving
     * the conference. With byRemote false it then schedules the 2-second delayed finish; with true
     * it leaves finishing to the caller.
     */
    public void exitMeeting(boolean byRemote) {
        showCustomProcessDialog(getString(R.string.valdarel_im_common_progressdialog_title));
        releaseMeetingResources();
        ConferenceService.exitConference();
        if(byRemote == false) {
            onMeetingFinishByRemote(true);
        }
    }

    /**
     * Does nothing while the activity is already finishing. With remote true, finishing waits 2000
     * ms through OnCallFinish; otherwise the activity is marked and the base finish runs at once.
     */
    void onMeetingFinishByRemote(boolean remote) {
        if(isFinishing()) {
            return ;
        }
        if(remote) {
            LogUtil.e(TAG, "onMeetingFinishByRemote time is " + System.currentTimeMillis());
            ECHandlerHelper.postDelayedRunnOnUI(OnCallFinish, 2000L);
        } else {
            markFinish(true);
            super.finish();
        }
    }

    private boolean isFinish = false ;
    public void markFinish(boolean finish) {
        isFinish = finish ;
    }

    /**
     * Runs on the UI thread after the delay and dismisses both progress dialogs before finish, so
     * neither is still showing when the window goes away.
     */
    final Runnable OnCallFinish = new Runnable() {

        @Override
        public void run() {
            LogUtil.e(TAG, "OnCallFinish time is " + System.currentTimeMillis());
            markFinish(true);
            dismissPostingDialog();
            dismissCommonPostingDialog();
            finish();
        }
    };

    /**
     * Frames are stopped before the capture view is removed.
     */
    private void releaseMeetingResources() {
        stopAllFrame();
        delCaptureView();
    }


    /**
     * Only removes the view and drops the reference; the map entries are untouched.
     */
    private void delCaptureView() {
        if(mCaptureView != null) {
            mRootView.removeView(mCaptureView);
            mCaptureView = null ;
        }
    }


    /**
     * Cancels every registered frame that has an employee and skips those without one. The map
     * entries stay until onDestroy clears the map.
     */
    private void stopAllFrame() {
        Iterator<Map.Entry<String, IVidyoFrame>> iterator = ConferenceService.getInstance().mVidyoFrames2.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, IVidyoFrame> entry = iterator.next();
            IVidyoFrame vidyoFrame = entry.getValue();
            ConferenceMember employee = vidyoFrame.getEmployee();
            if(employee != null) {
                vidyoFrame.cancelFrame();
            }
        }
    }

    /**
     * Set to true only for the duration of a window swap in switchGlWindowToBig.
     */
    private boolean mScrolling  = false;

    @Override
    protected void onPause() {
        super.onPause();
        releaseLockScreen();//解锁锁屏
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_microphone) {
            onSwitchMute();
            setMuteUI();
        } else if (id == R.id.tv_right) {
            EventBus.getDefault().post(new UpdateVedioUserMessageEvent(MEETINGRECORD_ID, 1));
            exitOrDismissVideoConference(false);
        } else if (id == R.id.tv_speaker) {
            onSwitchSpeaker();
            changeSpeakerOnMode();
        } else if (id == R.id.tv_camera) {
            onSwitchCamera();
        }
    }

    /**
     * The new state is not read back here; setMuteUI redraws from the SDK right after.
     */
    public void onSwitchMute() {
        ConferenceService.trySwitchMute();
    }

    /**
     * Toggles through the service and logs the state the service reports afterwards.
     */
    public void onSwitchSpeaker() {
        ConferenceService.trySwitchSpeaker();
        boolean usedSpeaker = ConferenceService.getSpeakerStatus();
        LogUtil.d(TAG, "onSwitchSpeaker " + usedSpeaker );
    }

    /**
     * Shows a toast naming the new audio route, speaker or earpiece, then redraws the button from
     * the same SDK state.
     */
    private void changeSpeakerOnMode(){//音频开关
        ECVoIPSetupManager voipSetup = ECDevice.getECVoIPSetupManager();
        if (voipSetup != null) {
            boolean mSpeakerOn = voipSetup.getLoudSpeakerStatus();
            if (mSpeakerOn) {
                ToastUtil.showMessage(R.string.valdarel_im_fmt_route_speaker);
            }else {
                ToastUtil.showMessage(R.string.valdarel_im_fmt_route_phone);
            }
            initSpeakerMode();
        }
    }

    /**
     * The shared member list, frames and the static publish flag are reset, so the next conference
     * starts empty.
     */
    @Override
    protected void onDestroy() {
        // Runs after the base teardown; the EventBus registration from onCreate is removed here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ConferenceService.getInstance().conferenceMemberList.clear();
        ConferenceService.getInstance().mVidyoFrames2.clear();
        // Stops the timer started in initialize.
        chronometer.stop();
        ConferenceService.mIsPublish=false;
        mVideoConferenceId = null ;
        mVideoCreate = null ;
        isVideoConCreate = false;
        isVideoChatting = false;
        mCaptureView = null;
        ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
        if (setupManager != null) {
            // Turns off the loudspeaker that onCreate enabled.
            setupManager.enableLoudSpeaker(false);
        }
    }

    @Override
    public void onVideoUIItemClick(int position) {

    }

    /**
     * Linear search of mulitMembers by account id. It returns null when the list is null or
     * nothing matches; voip must be non-null, since equals is called on it.
     */
    public MultiVideoMember getMultiVideoMember(String voip) {
        if (mulitMembers != null) {
            for (MultiVideoMember multiVideoMember : mulitMembers) {
                if (multiVideoMember != null && voip.equals(multiVideoMember.getMember().getAccountId())) {
                    return multiVideoMember;
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClick(ListView parent, View view, int position, int resId) {
        if (resId == R.string.valdarel_im_video_c_logout) {
            exitOrDismissVideoConference(false);
            EventBus.getDefault().post(new UpdateVedioUserMessageEvent(MEETINGRECORD_ID, 1));
        } else if (resId == R.string.valdarel_im_video_c_dismiss) {
            exitOrDismissVideoConference(isVideoConCreate);
        } else if (resId == R.string.valdarel_im_video_publish_video_frame
                || resId == R.string.valdarel_im_video_unpublish_video_frame) {
            if (ConferenceService.mIsPublish){
                if(checkSDK()){
                    // A progress dialog covers the async call, and the SDK callback dismisses it.
                    showProcessDialog();
                    ECDevice.getECMeetingManager().cancelPublishSelfVideoFrameInVideoMeeting(mVideoConferenceId, new ECMeetingManager.OnSelfVideoFrameChangedListener() {

                        @Override
                        public void onSelfVideoFrameChanged(boolean isPublish, ECError reason) {
                            dismissPostingDialog();
                            // Only error code 200 counts as success; the flag changes only then,
                            // so after a failure the menu labels keep reflecting the old state.
                            if (reason.errorCode == 200) {
                                ConferenceService.mIsPublish = false;
                            } else {
                                ToastUtil.showMessage("操作失败,错误码" + reason.errorCode);
                            }
                        }
                    });
                }
            }else{
                if(checkSDK()){
                    showProcessDialog();
                    ECDevice.getECMeetingManager().publishSelfVideoFrameInVideoMeeting(mVideoConferenceId, new ECMeetingManager.OnSelfVideoFrameChangedListener() {

                        @Override
                        public void onSelfVideoFrameChanged(boolean isPublish, ECError reason) {
                            dismissPostingDialog();
                            if (reason.errorCode == 200) {
                                ConferenceService.mIsPublish = true;
                            } else {
                                ToastUtil.showMessage("操作失败");
                            }
                        }
                    });
                }
            }
        } else if (resId == R.string.valdarel_im_dialog_cancle_btn) {
        }
    }
    /**
     * Stores or replaces the frame for a user id, locking on the activity's class object.
     */
    private void putVidyoFrame(String who, IVidyoFrame frame) {
        synchronized (MultiVideoconferenceActivity.class) {
            ConferenceService.getInstance().mVidyoFrames2.put(who, frame);
        }
    }
    //返回键按退出
    private void doVideoConferenceDisconnect() {
        // Shows a confirmation with logout and cancel; the choice comes back through onItemClick
        // because this activity is set as the item listener.
        CCPAlertDialog alertDialog = new CCPAlertDialog(MultiVideoconferenceActivity.this, R.string.valdarel_im_video_c_logout_warning_tip, null, R.string.valdarel_im_video_c_logout, R.string.valdarel_im_dialog_cancle_btn);
        alertDialog.setOnItemClickListener(this);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alertDialog.create();
        alertDialog.show();
    }
    /**
     * Returns the account ids of every non-null member except the local user, compared
     * case-insensitively; for example, [self, A, B] gives ["A", "B"]. It returns null, not an
     * empty array, when the list is null or empty.
     */
    public String[] getMembers() {
        String[] members = null;
        if (mulitMembers != null && mulitMembers.size() > 0) {
            List<String> membersL = new ArrayList<String>();
            for (MultiVideoMember member : mulitMembers) {
                if (member != null && !member.getMember().getAccountId().equalsIgnoreCase(CCPAppManager.getClientUser().getUserId())) {
                    membersL.add(member.getMember().getAccountId());
                }
            }

            members = membersL.toArray(new String[membersL.size()]);
        }
        return members;
    }
    @Subscribe
    public void onEventMainThread(EventRemovedMembers event) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isVideoChatting) {
                doVideoConferenceDisconnect();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleDialogOkEvent(int what) {
        super.handleDialogOkEvent(what);
        switch (what) {
            case 4:
                exitOrDismissVideoConference(true);

                break ;
            case 5:
                exitOrDismissVideoConference(false);
                break ;
            default:
                break;
        }
    }

    @Override
    protected void handleVideoConferenceDismiss(int reason, String roomNumber) {
        super.handleVideoConferenceDismiss(reason, roomNumber);
        dismissPostingDialog();
        if(reason  == 111805 || reason == 0 ) {
            exitOrDismissVideoConference(false);
        } else {
            Toast.makeText(this,
                    getString(R.string.valdarel_im_toast_video_dismiss_result,reason), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleReceiveVideoConferenceMsg(ECConferenceNotification notification) {
        super.handleReceiveVideoConferenceMsg(notification);
        onReceivedConferenceNotification(notification);
    }

    /**
     * Turns one SDK notification into an event code and an account, then calls onConferenceEvent
     * once, all under the ConferenceService class lock. Branches that set no code (media control,
     * member info, update) dispatch -1, and a missing account becomes the uri "".
     */
    public void onReceivedConferenceNotification(ECConferenceNotification notification) {
        synchronized (ConferenceService.class) {
            int mMsgType = -1;
            ECAccountInfo accountInfo = null;
            if (notification instanceof ECConferenceJoinNotification) {
                ECConferenceJoinNotification onJoin = (ECConferenceJoinNotification) notification;
                // A join notification with no member list returns without dispatching anything.
                if (onJoin.getMembersList() == null) {
                    return;
                }
                List<ECConferenceMemberInfo> eeps =onJoin.getMembersList();
                for (ECConferenceMemberInfo ecConferenceMemberInfo : eeps) {
                    // Only members who have no frame yet and are not the local user are added, and
                    // VAR_JOIN is set only if at least one qualifies; for example, a join that
                    // lists only self dispatches -1.
                    if (!isVideoUIMemberExist(ecConferenceMemberInfo.getMember().getAccountId())
                            && !CCPAppManager.getClientUser().getUserId().equals(ecConferenceMemberInfo.getMember().getAccountId())) {
                        mMsgType = ConferenceEvent.VAR_JOIN;
                        ConferenceService.getInstance().updateAfterMemberJoin(ecConferenceMemberInfo);
                    }
                }
               // The adapter receives the shared list after every join notification, even when
               // nobody was added.
               voideoMetAdapter.setDataList(ConferenceService.getInstance().conferenceMemberList);


            }else if (notification instanceof ECConferenceQuitNotification) {
                mMsgType = ConferenceEvent.VAR_EXIT;
                ECConferenceQuitNotification quit = (ECConferenceQuitNotification) notification;
                // The quitting member is marked in the service before the list is pushed to the
                // adapter; the exit event then removes their window.
                accountInfo = quit.member;
                ConferenceService.getInstance().markMemberExit(accountInfo);
                voideoMetAdapter.setDataList(ConferenceService.getInstance().conferenceMemberList);
                if (voideoMetAdapter != null) {
                    voideoMetAdapter.notifyDataSetChanged();
                }
            }else if (notification instanceof ECConferenceDeleteNotification) {
                mMsgType = ConferenceEvent.VAR_DELETE;
            }else if (notification instanceof ECConferenceKickOutNotification) {
                mMsgType = ConferenceEvent.VAR_REMOVE_MEMBER;
                ECConferenceKickOutNotification kick = (ECConferenceKickOutNotification) notification;
                // Only the first kicked member's account is reported.
                accountInfo = kick.kickedMembers.get(0).getMember();

            }else if (notification instanceof  ECConferenceMediaControlNotification) {
                ECConferenceMediaControlNotification control = (ECConferenceMediaControlNotification) notification;
                ECConferenceMemberInfo member = new ECConferenceMemberInfo();
                // Media-control notifications are reported with the local user's account and the
                // code -1.
                accountInfo = ConferenceService.getInstance().buildAccountInfo(CCPAppManager.getClientUser().getUserId(),false);
                member.setMember(accountInfo);
            }
            else if (notification instanceof ECConferenceMemberInfoNotification) {
                ECConferenceMemberInfoNotification update = (ECConferenceMemberInfoNotification) notification;
                // Only the first member of the update is reported. The strip is emptied and the
                // service recomputes its pages through refreshPageCount.
                ECConferenceMemberInfo info = (ECConferenceMemberInfo) update.getMembers().get(0);
                accountInfo = info.getMember();
                if (mWindowsRemoteLayout != null && mWindowsRemoteLayout.getChildCount() > 0) {
                    mWindowsRemoteLayout.removeAllViews();
                }
                ConferenceService.getInstance().refreshPageCount(this);
            } else if (notification instanceof ECConferenceInviteResultNotification) {
                mMsgType = ConferenceEvent.VAR_REJECT_INVITE ;
                ECConferenceInviteResultNotification reinvite = (ECConferenceInviteResultNotification) notification;
                reinvite.getResult();

            } else if (notification.type == ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Update) {
            }

            // An account is turned into its id for the uri; a null account sends "".
            onConferenceEvent(mMsgType, accountInfo == null ? "" : accountInfo.getAccountId());
        }


    }

    @Override
    public void setCaptureView(ECCaptureView view) {
        mCaptureView = view;
        addCaptureView(view);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void onCreateConference(boolean create) {
        LogUtil.e(TAG, "onCreateMeeting " + create + " time is " + System.currentTimeMillis());
        if(create) {
            isVideoChatting = true;
            ConferenceService.queryConferenceMembers();
            EventBus.getDefault().post(new UpdateVedioUserMessageEvent(MEETINGRECORD_ID, 0));
        } else {
            exitMeeting(false);
        }
    }


    /**
     * Only CALLING is handled: it re-adds the capture view, asks for one small window for the
     * first eligible member, clears the strip if it has children, and refreshes pages. Other modes
     * do nothing.
     */
    public void setVidyoMode(VidyoMode mode) {
        switch (mode) {
            case CALLING:
                addCaptureView(mCaptureView);
                initVideoMemberWindows("");
                if(mWindowsRemoteLayout != null && mWindowsRemoteLayout.getChildCount() > 0) {
                    mWindowsRemoteLayout.removeAllViews();
                }
                ConferenceService.getInstance().refreshPageCount(this);
                break ;
        }
    }


    @Override
    public void onConferenceEvent(int var, String uri) {
        LogUtil.e(TAG, "onMeetingEvent=" + var + "=" + uri);
        if(var == ConferenceEvent.VAR_DELETE) {
            onMeetingRoomDel();
        }else if(var == ConferenceEvent.VAR_CONFERENCE_INIT) {
            // Init marks rendering as started, enters CALLING mode and requests frames for members
            // already in the call; the adapter gets the list only when it is non-empty.
            mStartRender = true;
            setVidyoMode(VidyoMode.CALLING);
            startAllFrame();
            if (voideoMetAdapter!=null) {
                if (ConferenceService.getInstance().conferenceMemberList != null &&
                        ConferenceService.getInstance().conferenceMemberList.size()>0) {
                    voideoMetAdapter.setDataList(ConferenceService.getInstance().conferenceMemberList);
                }
            }
        }else if(var == ConferenceEvent.VAR_JOIN || var == ConferenceEvent.VAR_EXIT) {
            if (var == ConferenceEvent.VAR_JOIN) {
                // A join opens a small window for the first eligible member; an exit removes the
                // member's window and then refreshes the page count.
                initVideoMemberWindows("");
                handleNewWbssMember();
            }
            if(var == ConferenceEvent.VAR_EXIT){
                handleRemoveView(uri);
                ConferenceService.getInstance().refreshPageCount(this);
            }
            printMapFrame();
        }else if(var == ConferenceEvent.VAR_CAPTURE_START || var == ConferenceEvent.VAR_CAPTURE_STOP){
            // The mute flag is uri == null, so only a capture event without a uri updates the
            // local frame; VAR_CAPTURE_START gives success true.
            onCameraMute(uri == null , var == ConferenceEvent.VAR_CAPTURE_START);
        }else if(var == ConferenceEvent.VAR_SPEAK_OPT || var == ConferenceEvent.VAR_REJECT_INVITE){
            // Redraws the affected member's frame, if one is registered, after a speak-control or
            // invite-reject event.
            IVidyoFrame frame = ConferenceService.getInstance().getVidyoFrame(uri);
            if(frame != null) {
                frame.invalidateFrame();
            }
            notifyInMemberChanged(false);
        }else if(var == ConferenceEvent.VAR_REMOVE_MEMBER || var == ConferenceEvent.VAR_RE_INVITE) {
        }else if (var == ConferenceEvent.VAR_VIDEO_OPEN_ACTION){
            // Opening or closing remote video requests or cancels that member's frame, then the
            // service updates the UI for that uri.
            onHandleFrame(true , uri );
            notifyInMemberChanged(true);
            ConferenceService.getInstance().updateVideoUI(uri , true , this);
        } else if(var == ConferenceEvent.VAR_VIDEO_ClOSE_ACTION) {
            onHandleFrame(false , uri );
            notifyInMemberChanged(true);
            ConferenceService.getInstance().updateVideoUI(uri , false , this);
        }
    }

    /**
     * Requests a frame only for members of type IN whose frame is neither rendering nor activated,
     * so calling it again does not request twice.
     */
    private void startAllFrame() {
        Iterator<Map.Entry<String, IVidyoFrame>> iterator = ConferenceService.getInstance().mVidyoFrames2.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, IVidyoFrame> entry = iterator.next();
            IVidyoFrame vidyoFrame = entry.getValue();
            ConferenceMember employee = vidyoFrame.getEmployee();
            if(employee != null && employee.type == ConferenceMember.Type.IN) {
                if(!vidyoFrame.isRender() && !vidyoFrame.isFrameActivate()) {
                    vidyoFrame.requestFrame();
                }
            }
        }
    }


    @Override
    public void onConferenceNotify(String var) {

    }

    @Override
    public void onRemoteSourceChanged(boolean in, String displayName) {
        if(BackwardSupportUtil.isNullOrNil(displayName)) {
            return ;
        }
        if(!displayName.equals(CCPAppManager.getClientUser().getUserId())) {
            if(mMainEmployee == null) {
                mMainEmployee = mMainWindowsLayout.getEmployee();
            }
        }
        if(displayName.equals(CCPAppManager.getClientUser().getUserId())) {
            mWillMuteCamera = !in;
        }
    }

    @Override
    public void obtainVideoFrameChange(boolean exist, boolean render, String uri) {
        IVidyoFrame layout = ConferenceService.getInstance().getVidyoFrame(uri);
        LogUtil.d(TAG, "obtainVideoFrameChange URI " + uri + " , success " + render + " , render " + exist );
        if (layout != null) {
            layout.obtainVideoFrameChange(exist, render, uri);
        }
    }

    @Override
    public void onSelfVideoFrameEvent(String pUri, byte[] pSvrContext,int pWidth, int pHeight, int msgSize) {
        IVidyoFrame layout = ConferenceService.getInstance().getVidyoFrame(pUri);
        if(layout != null) {
            layout.renderCapture(pSvrContext, pWidth, pHeight, pSvrContext.length, msgSize);
        }
    }

    @Override
    public void onRemoteVideoFrameEvent(String pUri, byte[] RenderBuffer,int width, int height, int RenderBufferSize) {
        if(!BackwardSupportUtil.isNullOrNil(pUri) && pUri.equals(CCPAppManager.getClientUser().getUserId())) {
            return ;
        }
        IVidyoFrame layout = ConferenceService.getInstance().getVidyoFrame(pUri);
        LogUtil.d(TAG, "onRemoteVideoFrameEvent URI " + pUri + " , layout " + layout );
        if(layout != null) {
            layout.renderFrame(RenderBuffer ,width ,height ,RenderBufferSize);
        }
    }
    /**
     * Six video slots in all: one main window plus SMALL_MEMBER_COUNTS (5) small ones, which
     * bounds the member scans and getSurfaceLayout2.
     */
    private static final int MAX_MEMBER_COUNTS = 6;
    private static final int SMALL_MEMBER_COUNTS = MAX_MEMBER_COUNTS - 1;

    /**
     * Starts or stops one remote member's frame. Null or self uris, an empty map or an
     * unregistered uri return early. Starting requests the frame even when it is already rendering
     * or activated, which is only logged; stopping clears the member's render flag, redraws, then
     * cancels.
     */
    public void onHandleFrame(boolean render, String uri) {
        LogUtil.d(TAG, "onHandleFrame render "  + render + " , who " + uri );
        if(BackwardSupportUtil.isNullOrNil(uri)) {
            return ;
        }
        if(uri.equals(CCPAppManager.getClientUser().getUserId())) {
            return ;
        }
        if(ConferenceService.getInstance().mVidyoFrames2 == null || ConferenceService.getInstance().mVidyoFrames2.isEmpty()) {
            LogUtil.e(TAG, "onHandleFrame mVidyoFrames empty");
            return ;
        }
        IVidyoFrame frame = ConferenceService.getInstance().mVidyoFrames2.get(uri);
        if(frame == null) {
            LogUtil.e(TAG, "onHandleFrame fail frame nil");
            return ;
        }
        frame.invalidateFrame();
        if(render) {
            if(frame.isRender() || frame.isFrameActivate()) {
                LogUtil.e(TAG, "onHandleFrame fail frame " + "isRender " + frame.isRender() + " , or isFrameActivate"
                        + frame.isFrameActivate());
            }
            frame.requestFrame();
        } else {
            if(frame.getEmployee() != null) {
                frame.getEmployee().setRender(false);
            }
            frame.invalidateFrame();
            frame.cancelFrame();
        }

    }

    private void handleNewWbssMember() {
        if(ConferenceService.isIncoming()) {
        }
    }

    /**
     * Only a mute report (mute true) acts: the local frame's employee gets render = success and
     * the frame is redrawn. A mute with success false therefore shows the self window as not
     * rendering.
     */
    public void onCameraMute(boolean mute, boolean success) {
        if(mute == false) {
            return ;
        }
        IVidyoFrame frame = ConferenceService.getInstance().getVidyoFrame(CCPAppManager.getClientUser().getUserId());
        if(frame != null) {
            ConferenceMember employee = frame.getEmployee();
            if(employee != null) {
                employee.setRender(success);
            }
            frame.invalidateFrame();
        }
    }

    /**
     * Logs the map size and each key with its frame.
     */
    private void printMapFrame() {
        LogUtil.e(TAG, "map frame size =" + ConferenceService.getInstance().mVidyoFrames2.size());
        for (String key : ConferenceService.getInstance().mVidyoFrames2.keySet()) {
            IVidyoFrame value = ConferenceService.getInstance().mVidyoFrames2.get(key);
            LogUtil.e(TAG, "frame key "+ key + " value=" + value);
        }
    }




    /**
     * If the leaving member was in the big window, another member is moved there first. The
     * member's frame is then cancelled, its small view removed from the strip, and its map entry
     * removed under the employee's number. A missing frame or employee stops the removal after the
     * main-window check.
     */
    void handleRemoveView(String uri) {
        doSwitchExitOnMainSurface(uri);
        IVidyoFrame frame = ConferenceService.getInstance().getVidyoFrame(uri);
        if(frame == null) {
            LogUtil.e(TAG, "handleRemoveView fail , frame nil");
            return ;
        }
        ConferenceMember employee = frame.getEmployee();
        if(employee == null) {
            LogUtil.e(TAG, "handleRemoveView fail , employee nil");
            return ;
        }
        frame.cancelFrame();
        if (frame instanceof TeleSurfaceFrameLayout) {
            mWindowsRemoteLayout.removeView((TeleSurfaceFrameLayout) frame);
        }
        ConferenceService.getInstance().mVidyoFrames2.remove(employee.getNumber());
    }

    /**
     * Promotes the first member from ConferenceService.getMembers that is not mobile and canRender
     * into the big window, but only when the leaving uri is the current main member. A null list
     * does nothing.
     */
    void doSwitchExitOnMainSurface(String uri) {
        if(mMainEmployee != null && mMainEmployee.getNumber().equals(uri)) {
            List<ConferenceMember> list = ConferenceService.getMembers();
            if(list == null) {
                return ;
            }
            for (ConferenceMember m : list) {
                if(m.isMobile()) {
                    continue;
                }
                if(m.canRender()) {
                    switchGlWindowToBig(m.getNumber());
                    break;
                }
            }
        }
    }

    /**
     * Scans the first five members and opens at most one small window. Null entries, self, already
     * attached members and mobile members are skipped. An empty uri takes the first remaining
     * member, and otherwise only the member whose number equals uri gets the window. For example,
     * [self, A(attached), B, C] with uri "" gives B the window built for index 2, and with uri "C"
     * gives C the one for index 3.
     */
    private void initVideoMemberWindows(String uri) {
        List<ConferenceMember> list = ConferenceService.getInstance().conferenceMemberList;
        if(list == null) {
            return ;
        }
        for(int i= 0; i < SMALL_MEMBER_COUNTS && i < ConferenceService.getInstance().conferenceMemberList.size(); i++) {
            ConferenceMember member = ConferenceService.getInstance().conferenceMemberList.get(i);
            if(member == null || member.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
                LogUtil.e(TAG, "setSingleMemberWindows member self , ignore .");
                continue;
            }
            if(member.isAttachView()) {
                LogUtil.e(TAG, "setSingleMemberWindows member " + member.getNumber() + " , isAttachView " + member.isAttachView());
                continue;
            }
            if(member.isMobile()) {
                continue;
            }
            // The index passed is the member's position in the list, always below 5 inside this
            // loop, so getSurfaceLayout2 returns a fresh frame here.
            TeleSurfaceFrameLayout surfaceView = getSurfaceLayout2(i);
            if(surfaceView == null) {
                LogUtil.e(TAG, "setSingleMemberWindows surfaceView nil .");
                continue;
            }
            if(!StringUtils.areNotEmpty(uri)) {
                setSingleMemberWindows(member , surfaceView);
                break ;
            }
            if(member.getNumber().equals(uri)) {
                setSingleMemberWindows(member , surfaceView);
                break ;
            }
        }
    }


    /**
     * Null and mobile members are ignored. Otherwise the member is marked attached so later scans
     * skip them, shown in the frame, added to the strip and registered in the map under their
     * number. The window is one third of the screen width and 150 dp high; for example, a
     * 1080-px-wide screen gives 360 px.
     */
    public void setSingleMemberWindows(ConferenceMember member, TeleSurfaceFrameLayout windowsLayout) {
        if(member == null) {
            return ;
        }
        if(member.isMobile()) {
            return ;
        }
        member.setAttached();
        windowsLayout.setEmployee(member);
        windowsLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams wl = (LinearLayout.LayoutParams) windowsLayout.getLayoutParams();
        if(wl == null) {
            // A frame that has no layout params yet gets a placeholder whose size is overwritten
            // just below.
            wl = new LinearLayout.LayoutParams(1 , 1);
        }
        wl.width = BackwardSupportUtil.getWidthPixels(this) /3;
        wl.height = BackwardSupportUtil.fromDPToPix(this , 150) ;
        windowsLayout.setLayoutParams(wl);
        windowsLayout.setOnFrameClickListener(new TeleSurfaceFrameLayout.OnFrameClickListener() {

            @Override
            public void onFrameClick(View v, ConferenceMember member) {
                // Clicks on a frame whose member is null or not active are ignored; otherwise that
                // member goes to the big window.
                if(member == null || !member.active()) {
                    return ;
                }
                switchGlWindowToBig(member.getNumber());
            }
        });
        mWindowsRemoteLayout.addView(windowsLayout);
        ConferenceService.getInstance().putVidyoFrame2(member.getNumber() , windowsLayout);
    }

    /**
     * Swaps the members shown in the big window and in the window of uri, then re-keys both frames
     * in the map. For example, with A in the big window and B in a small one, the big window then
     * shows B and the small one A, the map holds A → small frame and B → big frame, and
     * mMainEmployee becomes B. Nothing happens if either frame is missing or no main member is
     * known.
     */
    private void switchGlWindowToBig(String uri) {
        if(BackwardSupportUtil.isNullOrNil(uri)) {
            LogUtil.e(TAG, "switchGlWindowToBig fail  , account " + uri );
            return ;
        }
        if(mMainEmployee == null) {
            LogUtil.e(TAG, "switchGlWindowToBig fail  , mMainEmployee null ");
            return ;
        }
        IVidyoFrame maxFrame = ConferenceService.getInstance().getVidyoFrame(mMainEmployee.getNumber());
        IVidyoFrame minFrame = ConferenceService.getInstance().getVidyoFrame(uri);
        if(minFrame == null || maxFrame == null) {
            LogUtil.e(TAG, "switchGlWindowToBig fail  , minFrame " + minFrame + " or maxFrame " + maxFrame);
            return ;
        }
        mScrolling = true;
        ConferenceMember beMax = minFrame.getEmployee();
        ConferenceMember beMin = maxFrame.getEmployee();
        minFrame.setEmployee(beMin);
        maxFrame.setEmployee(beMax);
        ConferenceService.getInstance().putVidyoFrame2(beMin.getNumber() , minFrame);
        ConferenceService.getInstance().putVidyoFrame2(beMax.getNumber() , maxFrame);
        if(!beMax.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
            // A frame now showing the local user is not reset, since self video arrives through
            // capture events rather than remote frames.
            maxFrame.resetFrame();
        }
        if(!beMin.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
            minFrame.resetFrame();
        }
        mMainEmployee = maxFrame.getEmployee();
        mSmallEmployee = minFrame.getEmployee();
        mScrolling = false;
        // Keeps the list's order matching the screen by moving the new main member to the front.
        mainEmployeeToListOne() ;
        LogUtil.d(TAG, "switchGlWindowToBig min" + beMin.getNumber() + " max " + beMax.getNumber());
    }


    /**
     * Removes the main member from the service's list and reinserts it at index 0, so it appears
     * once and first; a null list or null main member does nothing.
     */
    private synchronized void mainEmployeeToListOne() {
        if(mMainEmployee == null) {
            return  ;
        }
        List<ConferenceMember> list = ConferenceService.getMembers();
        if(list != null) {
            list.remove(mMainEmployee);
            list.add(0 , mMainEmployee);
            notifyInMemberChanged(true);
        }
    }

    private void notifyInMemberChanged(boolean sort) {
    }


    public enum VidyoMode {
        /** 点击拨出  */
        CALL_OUT,
        /**
         * setVidyoMode acts only on CALLING; the other values fall through its switch.
         */
        CALLING ,
        IN_CALL ;
    }
    /**
     * Returns null for indexes at or beyond SMALL_MEMBER_COUNTS, otherwise a new frame with
     * BackwardSupportUtil.px2dip(this, 2f) as padding on all four sides; the index only bounds the
     * call.
     */
    public TeleSurfaceFrameLayout getSurfaceLayout2(int index) {
        if(index >= SMALL_MEMBER_COUNTS) {
            return null ;
        }
        TeleSurfaceFrameLayout videoFrameLayout = new TeleSurfaceFrameLayout(this);

        int padding = BackwardSupportUtil.px2dip(this, 2f);
        videoFrameLayout.setPadding(padding, padding, padding, padding);
        return videoFrameLayout;
    }

    private void onMeetingRoomDel() {

    }

    /**
     * Bit test: true when state and value share any set bit. For example, state 6 (binary 110)
     * with value 2 is true and with value 1 is false; a value of 0 is always false.
     */
    public static boolean checkState(int state , int value) {
        return  (state & value) > 0 ;
    }

    @Override
    protected void handleSwitchRealScreenToVoip(int reason) {
        super.handleSwitchRealScreenToVoip(reason);
        dismissPostingDialog();
        if(reason != 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.valdarel_im_str_video_switch_failed, reason), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleVideoConferenceRemoveMember(int reason, String number) {
        super.handleVideoConferenceRemoveMember(reason, number);
        dismissPostingDialog();
        if(reason != 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.valdarel_im_str_video_remove_failed, number ,reason), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleNotifyMessage(Message msg) {
        super.handleNotifyMessage(msg);
        switch(msg.what) {
            case WHAT_ON_VIDEO_NOTIFY_TIPS:{
            }
            break ;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the view ids bindViews looks up.
        return R.layout.valdarel_im_mulit_video_conference;
    }


    @Override
    protected void handleVideoRatioChanged(String strVoipAccount,int width ,int height) {
        if(TextUtils.isEmpty(strVoipAccount)) {
            return ;
        }
        MultiVideoMember multiVideoMember = getMultiVideoMember(strVoipAccount);
        if( multiVideoMember != null ) {
            multiVideoMember.setWidth(width);
            multiVideoMember.setHeight(height);
        }
    }
}

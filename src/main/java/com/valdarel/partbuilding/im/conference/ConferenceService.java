/*
 * Keeps the state of one multi-party audio and video conference in a process-wide singleton and
 * connects the conference SDK to a registered view interface. init stores the conference id and
 * password, onUICreate registers the view and attaches the capture surface, and joinConference
 * then joins, records the start time and publishes local video and voice. SDK notifications and
 * member queries are merged into a shared member list, which the view reads through getMembers,
 * self and the name helpers, while changes are reported to the view as ConferenceEvent codes.
 * Leaving goes through quitConference or exitConference, and markMeetingDel clears the member
 * list, capture view, timestamps and view so the next conference starts empty.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.activity.MultiVideoconferenceActivity;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.smallwindow.CallNotificationMgr;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.sdk.base.db.LogUtil;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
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
import com.yuntongxun.ecsdk.voip.video.OnCameraInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务描述: 多方音视频会议逻辑管理类
 */
public class ConferenceService {
    private static final String TAG = "ConferenceService";
    public static final int REQUEST_CODE_SELECT = 1;
    /**
     * Created when the class loads, so getInstance only has to recreate it if it has been set to
     * null; the static methods reach the shared state through this one object.
     */
    private static ConferenceService instance = new ConferenceService();
    public static final boolean OPEN_ALL_USER_MUTE = false;
    public static final boolean IS_READ_FROM_CONFIG = true;
    private static int confMode = 1;
    private static int autoClose = 1;
    private static String moderator = "";
    /**
     * inviteType and mediaType are sent unchanged with every join request.
     */
    private static int inviteType = 2;
    private static int mediaType = 1;
    /**
     * Set by obtainOnSelfVideoFrameChanged to true after a publish reply and to false after a
     * cancel reply, whatever error code the reply carries.
     */
    public static boolean mIsPublish = false;
    /**
     * Index into the chosen camera's capability array, picked by setselectCamera; it is -1 while
     * the search has found nothing.
     */
    private int capabilityIndex = -1;
    private String mConferenceId;
    private String mPwd = "";
    /**
     * -1 means not joined; after a successful join it holds the join time in milliseconds since
     * the epoch, which getDuration and inMeeting read and markMeetingDel resets.
     */
    private long mDuration = -1L;
    private int maxNum = 0;
    private IConferenceView mUIStub;
    private String mCaller;
    /**
     * Attempt counter shared by startCapture and stopCapture; only a 200 publish or cancel reply
     * resets it to 0.
     */
    private int mRetryCounts = 0;
    /**
     * While true, onUICreate skips onPrepareCreate and markMeetingDel skips the end callback.
     */
    private boolean isInComing = false;
    /**
     * Set when the quit reply reports an error, which stops the delayed release in exitConference;
     * quitConference clears it before each request.
     */
    private boolean mQuitFailed = false;
    private ECVoIPSetupManager mSetupMgr;
    private String mInvitationId;
    private String extData;
    private IConferenceCallBack iConferenceCallBack;
    /**
     * Shared, mutable roster read by the UI through getMembers; entries are matched by getNumber
     * against SDK account ids, and self() puts the local user at index 0 when it has to add them.
     */
    public List<ConferenceMember> conferenceMemberList = new ArrayList<ConferenceMember>();
    private ECCaptureView mCaptureView;
    private OnFrameCallBack mOnFrameCallBack;
    /**
     * Passed as child module data when a join fails because the conference has already ended, so
     * the room page opens for this record.
     */
    private String MEETINGRECORD_ID;

    /**
     * 获取ConferenceService
     *
     * @return
     */
    public static ConferenceService getInstance() {
        // Recreates the singleton only if it was cleared; because instance starts non-null this
        // normally returns the object created at class load.
        if (instance == null) {
            instance = new ConferenceService();
        }
        return instance;
    }

    /**
     * 初始化参数
     *
     * @param conferenceNo
     * @param pwd
     * @param MEETINGRECORD_ID
     */
    public void init(String conferenceNo, String pwd, String MEETINGRECORD_ID) {
        // Must run before joinConference, which reads the id and password stored here; the record
        // id is kept for the ended-conference redirect.
        mConferenceId = conferenceNo;
        mPwd = pwd;
        this.MEETINGRECORD_ID = MEETINGRECORD_ID;
    }

    /**
     * 视频会议UI就绪回调
     *
     * @param cb
     */
    public static void onUICreate(IConferenceView cb) {
        if (instance != null) {
            instance.mUIStub = cb;
            // setCaptureView returns early when mUIStub is null, so the view has to be stored on
            // the line above before this call.
            instance.setCaptureView(CCPAppManager.getContext());
            // An incoming invitation waits for the user's answer, so onPrepareCreate is only
            // triggered when no incoming invitation is pending.
            if (!isIncoming() && null != cb) {
                cb.onPrepareCreate();
            }
        }
    }

    /**
     * 设置来电弹框标识
     *
     * @param inComing
     */
    public void setInComing(boolean inComing) {
        this.isInComing = inComing;
    }

    /**
     * 创建视频会议（空实现）
     */
    public static void createConference() {
    }

    /**
     * 构造一个会议信息对象
     *
     * @return
     */
    private static ECConferenceInfo buildConferenceInfoParams() {
        // Builds a temporary conference named after the local user, with empty owner and member
        // passwords, room for eight members and the all-voices mode.
        ECConferenceInfo confInfo = new ECConferenceInfo();
        confInfo.setConfName(CCPAppManager.getClientUser().getUserName() + "的会议");
        confInfo.setOwnerPassword("");
        confInfo.setPassword("");
        confInfo.setMaxMember(8);
        confInfo.setVoiceMode(ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All);
        confInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);
        return confInfo;
    }

    /**
     * 加入会议请求
     */
    public static void joinConference(boolean needInvite, final Context context) {
        // Sends the id and password stored by init together with the static inviteType and
        // mediaType; nothing is sent when the SDK returns no conference manager.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager != null) {
            ECConferenceJoinInfo confInfo = new ECConferenceJoinInfo();
            confInfo.setConferenceId(instance.mConferenceId);
            confInfo.setPassword(instance.mPwd);
            conferenceManager.joinConference(confInfo, inviteType, mediaType, new ECConferenceManager.OnJoinOrQuitConferenceListener() {
                @Override
                public void onJoinOrQuitConference(ECError ecError, ECConferenceInfo ecConferenceInfo) {
                    // 200 is treated as success, and only then is the join time stored, which is
                    // what makes inMeeting true.
                    if (ecError.errorCode == 200) {
                        instance.mDuration = System.currentTimeMillis();
                    } else if (ecError.errorCode == 814006) {
                        // Clearing the incoming flag first lets markMeetingDel treat this as a
                        // normal release; since mDuration is still -1 here, inMeeting is false and
                        // no end callback is sent.
                        ConferenceService.instance.setInComing(false);
                        // 会议已结束，释放会议并返回会议室页面
                        ConferenceService.instance.markMeetingDel();
                        ToastUtil.showMessage("加入失败,会议已结束");
                        // Builds the module that reopens the meeting-room page for this record;
                        // context is then cast to MultiVideoconferenceActivity, so callers must
                        // pass that activity, which opens the module and finishes itself, and the
                        // return skips capture and onCreateConference.
                        ModuleInfo mi = new ModuleInfo();
                        mi.setCode("partbuilding_mine_me_creat_meeting_room");
                        mi.setIsLeaf("1");
                        mi.setChildModuleData(ConferenceService.instance.MEETINGRECORD_ID);
                        mi.setModuleName(context.getResources().getString(R.string.partbuidling_me_voice_meeting_create_room_str));
                        ((MultiVideoconferenceActivity) context).startModule(mi, context, null, new StartBrotherEvent());
                        ((MultiVideoconferenceActivity) context).finish();
                        return;
                    }
                    // Any other error code still reaches startCapture, and the view learns the
                    // failed outcome through onCreateConference(false).
                    startCapture();
                    if (null != instance && null != instance.mUIStub) {
                        instance.mUIStub.onCreateConference(ecError.errorCode == 200);
                    }
                }
            });
        }
    }

    /**
     * 会议释放
     * <p/>
     * 无论有无会议 都应该要清理
     */
    private void markMeetingDel() {
        // Tells the view about the deletion while mUIStub is still set, then reports the end; the
        // end callback has to come before mDuration and mConferenceId are reset, because inMeeting
        // and getDuration read them.
        if (instance != null) {
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_DELETE, null);
            }
            if (null != instance.iConferenceCallBack && !isIncoming() && inMeeting()) {
                // Sends elapsed seconds, start and end time in milliseconds, the local user id and
                // extData. Example: joined at 1,000,000 ms and released at 1,125,000 ms gives 125
                // seconds.
                instance.iConferenceCallBack.onVideoConferenceEnd((int) getDuration(), instance.mDuration, System.currentTimeMillis(), CCPAppManager.getClientUser().getUserId(), instance.extData);
            }
            if (instance.conferenceMemberList != null) {//视频会议释放时清除记录
                instance.conferenceMemberList.clear();
            }
            instance.setInComing(false);
            // releaseCaptureView also hands null to the SDK managers in place of the frame
            // listener and capture view.
            instance.releaseCaptureView();
            instance.mCaller = null;
            instance.mDuration = -1L;
            instance.mConferenceId = null;
            // After this the view receives no more events until onUICreate registers one again.
            instance.mUIStub = null;
            CallNotificationMgr.cancelNotification(CCPAppManager.getContext());
        }
    }

    /**
     * Rejects the pending invitation with the reason string "107603", the same value
     * onReceivedConferenceNotification compares invite results against, and releases local state
     * whatever the reject reply is. Nothing is sent when no conference id is stored.
     */
    static void rejectConferenceInvite() {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager != null && !BackwardSupportUtil.isNullOrNil(instance.mConferenceId)) {
            conferenceManager.rejectConferenceInvitation(instance.mConferenceId, instance.mInvitationId, "107603", new ECConferenceManager.OnRejectInvitationListener() {
                @Override
                public void onRejectResult(ECError ecError) {
                    ConferenceService.instance.markMeetingDel();
                }
            });
        }
    }

    /**
     * 主要参数账户信息对象
     *
     * @param account
     * @param isLandCall
     * @return
     */
    public ECAccountInfo buildAccountInfo(String account, boolean isLandCall) {
        // Wraps an account id; isLandCall selects the phone-number account type instead of the
        // app-number type.
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(account);
        ECConferenceEnums.ECAccountType type = ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (isLandCall) {
            type = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setEcAccountType(type);
        return accountInfo;
    }

    /**
     * 查询会议成员
     */
    public static void queryConferenceMembers() {
        // Fetches the full member list with an empty filter and merges it into
        // conferenceMemberList by account id: known members are marked IN and get their speaker
        // and frame flags, unknown ones are added. Members missing from the reply are left as they
        // are.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager != null && instance != null && !BackwardSupportUtil.isNullOrNil(instance.mConferenceId)) {
            ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();
            conferenceManager.getMemberListOfConference(instance.mConferenceId, filterInfo, new ECConferenceManager.OnGetMembersListener() {
                @Override
                public void onGetMember(ECError ecError, List<ECConferenceMemberInfo> list) {
                    // Only a 200 reply with at least one member changes the list or sends
                    // VAR_CONFERENCE_INIT; errors and empty replies are ignored without any notice
                    // to the view.
                    if (ecError.errorCode == 200) {
                        if (null != list && !list.isEmpty()) {//更新全体成员在线及状态
                            if (instance != null) {
                                if (instance.conferenceMemberList != null) {
                                    for (ECConferenceMemberInfo memberInfo : list) {
                                        boolean mark = false;
                                        // Matching is by member number against the SDK account id,
                                        // and the first match wins.
                                        for (ConferenceMember member : instance.conferenceMemberList) {
                                            if (member.getNumber().equals(memberInfo.getMember().getAccountId())) {
                                                member.type = ConferenceMember.Type.IN;
                                                // State bit 64 drives the speaker flag and bit 4 the
                                                // frame flag; checkConferenceMemberState does the
                                                // bit test.
                                                member.markSpeaker(instance.checkConferenceMemberState(memberInfo.getState(), 64));
                                                member.markFrame(instance.checkConferenceMemberState(memberInfo.getState(), 4));
                                                mark = true;
                                                break;
                                            }
                                        }
                                        if (!mark) {
                                            ConferenceMember member = new ConferenceMember();
                                            member.setNumber(memberInfo.getMember().getAccountId());
                                            // The member-level user name is preferred, falling
                                            // back to the account's user name when it is empty.
                                            if (StringUtils.isEmpty(memberInfo.getUserName())) {
                                                member.setNickName(memberInfo.getMember().getUserName());
                                            } else {
                                                member.setNickName(memberInfo.getUserName());
                                            }
                                            member.type = ConferenceMember.Type.IN;
                                            member.markSpeaker(instance.checkConferenceMemberState(memberInfo.getState(), 64));
                                            member.markFrame(instance.checkConferenceMemberState(memberInfo.getState(), 4));
                                            instance.conferenceMemberList.add(member);
                                        }
                                    }
                                    // Sent once after the whole reply has been merged, not once
                                    // per member.
                                    if (instance != null && null != instance.mUIStub) {
                                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, null);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 离开会议动作
     */
    public static void exitConference() {
        // The id is captured before quitConference because a successful quit clears mConferenceId
        // through markMeetingDel, and the delayed check compares against the old value.
        final String exitId = instance != null ? instance.mConferenceId : null;
        quitConference();
        // Release runs 2000 ms later if no quit reply arrived, unless the quit failed or another
        // conference has started since. On success it may already have run from the quit callback.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                // Example: if the quit reply already released, mConferenceId is null and
                // markMeetingDel runs again on empty state; if a conference with another id was
                // joined within the 2000 ms, the check fails and that conference is left alone.
                if (instance != null && !instance.mQuitFailed
                        && (BackwardSupportUtil.isNullOrNil(instance.mConferenceId) || instance.mConferenceId.equals(exitId)))
                    instance.markMeetingDel();
            }
        }, 2000);
    }

    /**
     * 退出会议
     */
    public static void quitConference() {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Nothing is sent without a manager or a stored conference id, in which case the delayed
        // release in exitConference still runs.
        if (conferenceManager != null && instance != null && !BackwardSupportUtil.isNullOrNil(instance.mConferenceId)) {
            // Reset before each request so a failure from an earlier attempt does not block the
            // delayed release in exitConference.
            instance.mQuitFailed = false;
            conferenceManager.quitConference(instance.mConferenceId, new ECConferenceManager.OnJoinOrQuitConferenceListener() {
                @Override
                public void onJoinOrQuitConference(ECError ecError, ECConferenceInfo ecConferenceInfo) {
                    if (instance != null && null != instance) {
                        // On success the state is released at once; on failure the conference
                        // stays active, the flag blocks the delayed release, and the view gets a
                        // retry message plus event -1.
                        if (ecError.errorCode == 200) {
                            instance.markMeetingDel();
                        } else {
                            instance.mQuitFailed = true;
                            if (instance.mUIStub != null) {
                                instance.mUIStub.onConferenceNotify("退出会议失败，请稍后重试");
                                instance.mUIStub.onConferenceEvent(-1, null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 会议成员媒体控制
     *
     * @param member
     * @param action
     * @param conferenceMediaControlListener
     */
    public static void controlConferenceMedia(final ConferenceMember member, ECConferenceEnums.ECControlMediaAction action, ECConferenceManager.OnConferenceMediaControlListener conferenceMediaControlListener) {
        // Applies one media action to a single member, whose account info comes from
        // buildECConferenceMemberInfo; the reply goes only to the caller's listener. Skipped
        // without a manager or a conference id.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager != null && instance != null && !BackwardSupportUtil.isNullOrNil(instance.mConferenceId)) {
            List<ECConferenceMemberInfo> lst = new ArrayList<ECConferenceMemberInfo>();
            lst.add(buildECConferenceMemberInfo(member));
            conferenceManager.conferenceMediaControl(action, instance.mConferenceId, 0, 0, lst, conferenceMediaControlListener);
        }
    }


    /**
     * 设置拍摄窗
     *
     * @param mContext
     */
    private void setCaptureView(Context mContext) {
        // Does nothing until a view is registered. The capture view and frame callback are created
        // once and reused on later calls, and each call hands them again to the setup manager, the
        // view and the call manager.
        if (mUIStub != null) {
            if (null == mCaptureView) {
                mCaptureView = new ECCaptureView(mContext);
                mCaptureView.setOnCameraInitListener(new OnCameraInitListener() {
                    @Override
                    public void onCameraInit(boolean success) {
                        // Camera init may report on another thread, so the permission event is
                        // posted to the UI thread; a successful init produces no event.
                        if (!success) {
                            ECHandlerHelper.postRunnOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (instance.mUIStub != null)
                                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_PERMISSION, "video");
                                }
                            });
                        }
                    }
                });
            }
            mCaptureView.setResolution(101376);
            //采集渲染SurfaceView设置
            ECVoIPSetupManager evsm = ECDevice.getECVoIPSetupManager();
            if (evsm != null) {
                evsm.setCaptureView(mCaptureView);
            }
            //渲染界面设置
            mUIStub.setCaptureView(mCaptureView);
            ECVoIPCallManager vcm = ECDevice.getECVoIPCallManager();
            if (null != vcm) {
                if (mOnFrameCallBack == null) {
                    mOnFrameCallBack = new OnFrameCallBack();
                }
                vcm.setOnFrameChangeListener(mOnFrameCallBack);
            }
        }
    }

    /**
     * 清空远程窗口，显示第一个非自己的成员
     */
    public void refreshPageCount(MultiVideoconferenceActivity mActivity) {
        //removeAllViews
        if (mActivity.mWindowsRemoteLayout != null
                && mActivity.mWindowsRemoteLayout.getChildCount() > 0) {
            // Existing remote windows are removed first so only the chosen member's window
            // remains.
            mActivity.mWindowsRemoteLayout.removeAllViews();
        }
        //show Dispaly
        if (conferenceMemberList == null || conferenceMemberList.size() <= 0) {
            return;
        }
        // Only the first member that is not the local user and has a small window is shown, and
        // the loop stops after it. A null or empty list leaves the remote layout empty.
        for (int i = 0;i<conferenceMemberList.size();i++) {
            ConferenceMember tempMember = conferenceMemberList.get(i);
            //过滤自己，和不在小窗口中的成员(如已换到主窗口)
            if(tempMember != null && (tempMember.getNumber().equals(CCPAppManager.getClientUser().getUserId())
                    || !(getVidyoFrame(tempMember.getNumber()) instanceof TeleSurfaceFrameLayout))){
                // Members are skipped when they are the local user or when their number has no
                // TeleSurfaceFrameLayout in mVidyoFrames2, which includes getVidyoFrame returning
                // null.
                continue;
            }
            TeleSurfaceFrameLayout teleFram = (TeleSurfaceFrameLayout)getVidyoFrame(tempMember.getNumber());
            // Fills the window with the member's data before onHandleFrame switches the frame to
            // that member.
            mActivity.setSingleMemberWindows(tempMember, teleFram);//填充数据
            mActivity.onHandleFrame(true,tempMember.getNumber());//切换帧
            LogUtil.e(TAG,"show member is "+tempMember.getNumber());
            break;
        }
    }

    /**
     * 添加所有的远程帧
     */
    public HashMap<String,IVidyoFrame> mVidyoFrames2 = new HashMap<>(4);

    /**
     * Stores a frame under the given key, which getVidyoFrame and refreshPageCount look up by
     * member number; storing the same key again replaces the earlier frame.
     */
    public void putVidyoFrame2(String mutli,IVidyoFrame fram2) {
        synchronized (this) {
            mVidyoFrames2.put(mutli, fram2);
        }
    }


    /**
     * 根据multi 获取帧
     *
     * @param multi
     */
    public IVidyoFrame getVidyoFrame(String multi) {
        // Returns null for an empty key, an empty map or a key that was never stored.
        if (!BackwardSupportUtil.isNullOrNil(multi)) {
            if (mVidyoFrames2 != null && !mVidyoFrames2.isEmpty()) {
                return mVidyoFrames2.get(multi);
            }
        }
        return null;
    }

    /**
     * 更新成员状态为离会
     *
     * @param info
     */
    public void markMemberExit(ECAccountInfo info) {
        // Marks the first member whose number matches the account as EXIT, stops its rendering and
        // removes it from the list; unlike the private overload it shows no exit message. A null
        // account does nothing.
        if (info != null) {
            ConferenceMember toRemove = null;
            for (ConferenceMember member : instance.getMembers()) {
                if (member != null && member.getNumber().equals(info.getAccountId())) {
                    member.type = ConferenceMember.Type.EXIT;
                    member.setRender(false);
                    toRemove = member;
                    break;
                }
            }
            if (conferenceMemberList != null) {
                // Removal happens after the loop so the list is not changed while it is being
                // iterated.
                conferenceMemberList.remove(toRemove);
            }
        }
    }

    /**
     * 更新加入状态
     *
     * @param mMemberList
     */
    public void updateAfterMemberJoin(ECConferenceMemberInfo mMemberList) {
        // Marks an existing member as IN, or adds a new one with its frame flag set; the new
        // member's nickname prefers the member-level user name and falls back to the account's
        // user name.
        boolean mark = false;
        for (ConferenceMember member : conferenceMemberList) {
            if(member != null){
                if (member.getNumber().equals(mMemberList.getMember().getAccountId())) {
                    member.type = ConferenceMember.Type.IN;
                    mark = true;
                    break;
                }
            }
        }
        if (!mark) {
            ConferenceMember newMember = new ConferenceMember();
            newMember.setNumber(mMemberList.getMember().getAccountId());
            if(StringUtils.areNotEmpty(mMemberList.getUserName())){
                newMember.setNickName(mMemberList.getUserName());
            }else{
                newMember.setNickName(mMemberList.getMember().getUserName());
            }
            newMember.type = ConferenceMember.Type.IN;
            newMember.markFrame(true);
            if (conferenceMemberList != null) {
                conferenceMemberList.add(newMember);
            }
        }
    }

    /**
     * 通知SDK打开视频
     */
    public static void startCapture() {
        // Example of the retry limit: three calls without a 200 reply raise the counter to 3; the
        // fourth call reports VAR_CAPTURE_START with "fail", resets the counter to 0 and sends
        // nothing.
        if (instance != null) {
            if (instance.mRetryCounts >= 3) {
                com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "startCapture retryCounts " + instance.mRetryCounts);
                instance.mRetryCounts = 0;
                if (instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
                }
                return;
            }
            // Counted before the request is sent; only a 200 reply in
            // obtainOnSelfVideoFrameChanged brings it back to 0.
            instance.mRetryCounts++;
            ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
            if (conferenceManager == null) {
                if (instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
                }
                return;
            }
            // Video and voice are published separately and both replies go to
            // obtainOnSelfVideoFrameChanged, so a full success sends VAR_CAPTURE_START twice.
            conferenceManager.publishVideoInConference(instance.mConferenceId, new ECConferenceManager.OnPublishVideoInConferenceListener() {
                @Override
                public void onOnPublishVideoInConference(ECError ecError) {
                    obtainOnSelfVideoFrameChanged(true, ecError);
                }
            });
          conferenceManager.publishVoiceInConference(instance.mConferenceId,0, new ECConferenceManager.OnPublishVoiceInConferenceListener() {
                @Override
                public void onPublishVoiceInConference(ECError ecError) {
                    obtainOnSelfVideoFrameChanged(true, ecError);
                }
            });
        }
    }

    /**
     * 释放拍摄窗等
     */
    private void releaseCaptureView() {
        // Both fields are cleared first and then passed on, so the call manager and setup manager
        // are handed null in place of the listener and capture view they held.
        if (mCaptureView != null) {
            mCaptureView = null;
        }
        mOnFrameCallBack = null;
        //摄像机等相关释放
        ECVoIPCallManager vcm = ECDevice.getECVoIPCallManager();
        if (null != vcm) {
            vcm.setOnFrameChangeListener(mOnFrameCallBack);
        }
        ECVoIPSetupManager evsm = ECDevice.getECVoIPSetupManager();
        if (evsm != null) {
            evsm.setCaptureView(mCaptureView);
        }
    }

    /**
     * 通知SDK关闭摄像机
     */
    public static void stopCapture() {
        // Mirrors startCapture: after three attempts without a 200 reply the next call reports
        // VAR_CAPTURE_STOP with "fail" and resets the counter. Because the counter is shared,
        // pending start attempts also count toward this limit. Video and voice are cancelled
        // separately, each reply going to obtainOnSelfVideoFrameChanged with publish false.
        if (instance.mRetryCounts >= 3) {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "stopCapture retryCounts " + instance.mRetryCounts);
            instance.mRetryCounts = 0;
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }
        instance.mRetryCounts++;
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }
        conferenceManager.cancelVideoInConference(instance.mConferenceId,new ECConferenceManager.OnCancelPublishVideoInConferenceListener() {
                    @Override
                    public void onCancelPublishVideoInConference(ECError ecError) {
                        obtainOnSelfVideoFrameChanged(false, ecError);
                    }
                }
        );
      conferenceManager.cancelVoiceInConference(instance.mConferenceId,0, new ECConferenceManager.OnCancelPublishVoiceInConferenceListener() {
            @Override
            public void onCancelPublishVoiceInConference(ECError ecError) {
                obtainOnSelfVideoFrameChanged(false, ecError);
            }
        });
    }

    /**
     * mIsPublish follows the requested direction even when the reply is an error; the view event
     * and the counter reset happen only on 200.
     */
    private static void obtainOnSelfVideoFrameChanged(boolean publish, ECError reason) {
        mIsPublish = publish;
        if (reason.errorCode == 200 && instance != null) {
            if (instance.mUIStub != null)
                instance.mUIStub.onConferenceEvent(publish ? ConferenceEvent.VAR_CAPTURE_START : ConferenceEvent.VAR_CAPTURE_STOP, null);
            instance.mRetryCounts = 0;
        }
    }

    /**
     * 重置ssrc
     *
     * @param member
     * @param lcv
     */
    public static void resetMemberVideoSSRC(ConferenceMember member, View lcv) {
        // Uses the info from buildRestConferenceVideoInfo, which adds the video source type; a
        // synchronous result of 0 counts as success and is reported as a started request, and the
        // result is logged either way.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        ECConferenceVideoInfo videoInfo;
        if (conferenceManager != null) {
            videoInfo = buildRestConferenceVideoInfo(member, lcv);
            int result = conferenceManager.resetMemberVideoSSRC(videoInfo);
            if (result == 0) {
                obtainOnMemberVideoFrameChanged(true, member, true);
            }
            Log.e("ee", result + "resetMemberVideoSSRC");

        }
    }

    /**
     * 请求帧
     *
     * @param member 填充的账户信息
     * @param lcv    显示封号面版
     */
    public static void startRequestFrame(ConferenceMember member, View lcv) {
        // Asks for the member's video on the given view; a result of 0 reports a started request,
        // while any other result produces no event.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        ECConferenceVideoInfo videoInfo;
        if (conferenceManager != null) {
            videoInfo = buildConferenceVideoInfo(member, lcv);
            int result = conferenceManager.requestMemberVideoSSRC(videoInfo);
            if (result == 0) {
                Log.e("ee", result + "requestMemberVideoSSRC");
                obtainOnMemberVideoFrameChanged(true, member, true);
            }
        }
    }

    /**
     * px转dip
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the display density and adds 0.5 before the int cast to round to nearest.
        // Example: 45 px at density 2.0 gives 22.5 + 0.5 = 23.0, so 23.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * 取消请求帧（关闭帧）
     *
     * @param member
     * @param lcv
     */
    public static void cancelRequestFrame(ConferenceMember member, View lcv) {
        // Stops the member's video; a result of 0 is reported with isRequestFrame false, so the
        // view treats it as a successful stop.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        ECConferenceVideoInfo videoInfo;
        if (conferenceManager != null) {
            videoInfo = buildConferenceVideoInfo(member, lcv);
            int result = conferenceManager.stopRequestMemberVideoSSRC(videoInfo);
            if (result == 0) {
                obtainOnMemberVideoFrameChanged(true, member, false);
            }
        }
    }

    /**
     * 请求帧控制回调
     *
     * @param success
     * @param member
     */
    private static void obtainOnMemberVideoFrameChanged(boolean success, ConferenceMember member, boolean isRequestFrame) {
        com.valdarel.partbuilding.im.utils.LogUtil.i("ConferenceService", "onMemberVideoFrameChanged isRequest " + isRequestFrame + " mConferenceId " + instance.mConferenceId + " account " + member.getNumber());
        // equalsNo with the stored id is true whenever that id is non-empty, so this only checks
        // that a conference is still set; onRemoteSourceChanged follows only a successful change.
        if (instance != null && instance.equalsNo(instance.mConferenceId)) {
            if (null != instance.mUIStub) {
                instance.mUIStub.obtainVideoFrameChange(isRequestFrame, success, member.getNumber());
                if (success) {
                    instance.mUIStub.onRemoteSourceChanged(isRequestFrame, member.getNumber());
                }
            }
        }
    }

    /**
     * 构造ECConferenceVideoInfo
     *
     * @param member
     * @return
     */
    public static ECConferenceVideoInfo buildConferenceVideoInfo(ConferenceMember member, View lcv) {
        // Targets the member by account id in the current conference and binds it to the given
        // view; no source type is set, unlike buildRestConferenceVideoInfo.
        ECConferenceVideoInfo videoInfo = new ECConferenceVideoInfo();
        videoInfo.setConferenceId(instance.mConferenceId);
        videoInfo.setView(lcv);
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getNumber());
        videoInfo.setMember(accountInfo);
        return videoInfo;
    }

    /**
     * Same as buildConferenceVideoInfo plus the video source type, used when resetting a member's
     * video.
     */
    public static ECConferenceVideoInfo buildRestConferenceVideoInfo(ConferenceMember member, View lcv) {
        ECConferenceVideoInfo videoInfo = new ECConferenceVideoInfo();
        videoInfo.setConferenceId(instance.mConferenceId);
        videoInfo.setView(lcv);
        videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getNumber());
        videoInfo.setMember(accountInfo);
        return videoInfo;
    }

    /**
     * 会议管理管理通知消息
     * <p/>
     * 加入
     * 退出
     * 踢出
     * 下播
     * 删除
     *
     * @param ecConferenceNotification
     */
    public void onReceivedConferenceNotification(ECConferenceNotification ecConferenceNotification) {
        // Locks on the class so notifications are merged into the member list one at a time.
        synchronized (ConferenceService.class) {
            if (ecConferenceNotification != null) {
                //验证会议号
                if (!equalsNo(ecConferenceNotification.conferenceId)) {
                    return;
                }

                ECAccountInfo member = null;
                // -1 stays the event code for notification kinds no branch below handles, and the
                // view still receives it.
                int mMsgType = -1;
                if (ecConferenceNotification instanceof ECConferenceJoinNotification) {
                    //有新成员加入
                    ECConferenceJoinNotification temp = (ECConferenceJoinNotification) ecConferenceNotification;
                    if (temp.getMembersList() == null) {
                        return;
                    }
                    // Only the first member of a join notification is applied and reported.
                    member = ((ECConferenceMemberInfo) temp.getMembersList().get(0)).getMember();
                    mMsgType = ConferenceEvent.VAR_JOIN;
                    updateAfterMemberJoin(member, CCPAppManager.getContext());
                } else if (ecConferenceNotification instanceof ECConferenceQuitNotification) {
                    mMsgType = ConferenceEvent.VAR_EXIT;
                    ECConferenceQuitNotification temp = (ECConferenceQuitNotification) ecConferenceNotification;
                    member = temp.member;
                    markMemberExit(member, CCPAppManager.getContext());
                } else if (ecConferenceNotification instanceof ECConferenceDeleteNotification) {
                    mMsgType = ConferenceEvent.VAR_DELETE;
                } else if (ecConferenceNotification instanceof ECConferenceKickOutNotification) {
                    mMsgType = ConferenceEvent.VAR_REMOVE_MEMBER;
                    ECConferenceKickOutNotification temp = (ECConferenceKickOutNotification) ecConferenceNotification;
                    // Likewise only the first kicked member is removed and reported.
                    member = temp.kickedMembers.get(0).getMember();
                    markMemberRemove(member, CCPAppManager.getContext());
                } else if (ecConferenceNotification instanceof ECConferenceMediaControlNotification) {
                    ECConferenceMediaControlNotification temp = (ECConferenceMediaControlNotification) ecConferenceNotification;
                    ECConferenceMemberInfo mMemberList = new ECConferenceMemberInfo();
                    // A media control notification is applied to the local user, whose account is
                    // built from the client user id.
                    member = buildAccountInfo(CCPAppManager.getClientUser().getUserId(), false);
                    mMemberList.setMember(member);
                    mMsgType = onReceiveMediaControlNotification(temp.action, mMemberList);
                } else if (ecConferenceNotification instanceof ECConferenceMemberInfoNotification) {
                    ECConferenceMemberInfoNotification temp = (ECConferenceMemberInfoNotification) ecConferenceNotification;
                    ECConferenceMemberInfo mMemberInfo = (ECConferenceMemberInfo) temp.getMembers().get(0);
                    member = mMemberInfo.getMember();
                    mMsgType = onReceiveMediaControlNotification(temp.action, mMemberInfo);
                } else if (ecConferenceNotification instanceof ECConferenceInviteResultNotification) {
                    mMsgType = ConferenceEvent.VAR_REJECT_INVITE;
                    ECConferenceInviteResultNotification temp = (ECConferenceInviteResultNotification) ecConferenceNotification;
                    // Only results equal to the reason used in rejectConferenceInvite mark the
                    // invitee UN_ACCEPT and report it with the invitee as data; other results fall
                    // through and report VAR_REJECT_INVITE with no member, so with an empty
                    // string.
                    if (temp.getResult().equals("107603")) {
                        String result = temp.getInvitee();
                        updateAfterMemberReject(result, CCPAppManager.getContext());
                        if (null != mUIStub) {
                            mUIStub.onConferenceEvent(mMsgType, result);
                            return;
                        }
                    }
                } else if (ecConferenceNotification.type == ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Update) {
                }

                // The account id goes as event data; an empty string is sent when no member was
                // resolved.
                if (null != mUIStub) {
                    mUIStub.onConferenceEvent(mMsgType,
                            member == null ? "" : member.getAccountId());
                }
            }
        }
    }

    /**
     * 拒绝更新状态
     *
     * @param account
     * @param context
     */
    private void updateAfterMemberReject(String account, Context context) {
        // Unlike the other updates it does not stop at the first match: every member with that
        // number becomes UN_ACCEPT.
        for (ConferenceMember member : getInstance().getMembers()) {
            if (null != member && member.getNumber().equals(account)) {
                member.type = ConferenceMember.Type.UN_ACCEPT;
            }
        }
    }

    /**
     * 收到视频成员加入消息
     */
    private void updateAfterMemberJoin(ECAccountInfo account, Context context) {
        // A known member is marked IN and announced with its nickname; an unknown one is added
        // silently with its frame flag on and no nickname, so getNickName later falls back to the
        // callback or the account id.
        com.valdarel.partbuilding.im.utils.LogUtil.e("onReceiveVideoMeetingMsg " + account.getAccountId());
        boolean mark = false;
        for (ConferenceMember member : instance.getMembers()) {
            if (member != null && member.getNumber().equals(account.getAccountId())) {
                member.type = ConferenceMember.Type.IN;
                if (null != mUIStub) {
                    mUIStub.onConferenceNotify(context.getString(R.string.ld_msg_join, getNickName(member.getNumber())));
                }
                mark = true;
                break;
            }
        }
        if (!mark) {
            ConferenceMember newMember = new ConferenceMember();
            newMember.setNumber(account.getAccountId());
            newMember.type = ConferenceMember.Type.IN;
            newMember.markFrame(true);
            if (instance.conferenceMemberList != null) {
                instance.conferenceMemberList.add(newMember);
            }
        }
    }

    /**
     * 状态更新标示离会
     */
    private void markMemberExit(ECAccountInfo info, Context context) {
        // Same as the public overload but also shows the exit message, built while the member is
        // still in the list so getNickName can find its name.
        if (info != null) {
            ConferenceMember toRemove = null;
            for (ConferenceMember member : instance.getMembers()) {
                if (member != null && member.getNumber().equals(info.getAccountId())) {
                    member.type = ConferenceMember.Type.EXIT;
                    member.setRender(false);
                    if (null != mUIStub) {
                        mUIStub.onConferenceNotify(context.getString(R.string.ld_msg_exit, getNickName(member.getNumber())));
                    }
                    toRemove = member;
                    break;
                }
            }
            if (instance.conferenceMemberList != null) {
                instance.conferenceMemberList.remove(toRemove);
            }
        }
    }

    /**
     * 踢人动作
     */
    private void markMemberRemove(ECAccountInfo info, Context context) {
        // Marks the kicked member SHOT_OFF rather than EXIT, shows the removal message, then
        // removes it from the list.
        if (info != null) {
            ConferenceMember toRemove = null;
            for (ConferenceMember member : instance.getMembers()) {
                if (member != null && member.getNumber().equals(info.getAccountId())) {
                    member.type = ConferenceMember.Type.SHOT_OFF;
                    member.setRender(false);
                    if (null != mUIStub) {
                        mUIStub.onConferenceNotify(context.getString(R.string.ld_msg_remove, getNickName(info.getAccountId())));
                    }
                    toRemove = member;
                    break;
                }
            }
            if (instance.conferenceMemberList != null) {
                instance.conferenceMemberList.remove(toRemove);
            }
        }
    }

    /**
     * 请求禁言或者解禁成员
     *
     * @param forbidMember
     */
    public static void doForbidOptMember(final ConferenceMember forbidMember, final ECConferenceEnums.ECControlMediaAction action) {
        // On a 200 reply CloseSpeak clears the matching member's speaker flag, OpenSpeak sets it,
        // and any other action keeps canSpeaker(); on an error the view gets a failure message
        // with the member number. VAR_SPEAK_OPT is sent in every case, even when no member
        // matched.
        controlConferenceMedia(forbidMember, action, new ECConferenceManager.OnConferenceMediaControlListener() {
            @Override
            public void onConferenceMediaControl(ECError ecError) {
                for (ConferenceMember member : instance.getMembers()) {
                    if (member != null && member.getNumber().equals(forbidMember.getNumber())) {
                        if (ecError.errorCode == 200) {
                            member.markSpeaker(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak ? false
                                    : action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak || member.canSpeaker());
                        } else if (instance != null && null != instance.mUIStub) {
                            instance.mUIStub.onConferenceNotify(CCPAppManager.getContext()
                                    .getString(R.string.ld_speakOpt_member_fail, member.getNumber()));
                        }
                        break;
                    }
                }
                if (instance != null && null != instance.mUIStub) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_SPEAK_OPT, forbidMember.getNumber());
                }
            }
        });
    }

    /**
     * 处理所有禁言措施
     *
     * @param action
     * @param mMemberInfo
     * @return
     */
    private int onReceiveMediaControlNotification(ECConferenceEnums.ECControlMediaAction action, ECConferenceMemberInfo mMemberInfo) {
        int msgType;

        // Values 2 and 3 map to speaking changes and 12 and 13 to video events; 0, 1, 10, 11 and
        // any other value give -1. Example: action value 3 calls handleVideoSpeakAction(account,
        // true) and returns VAR_SPEAK_OPT.
        switch (action.getValue()) {
            case 0:
            case 1:
                break;
            //禁言
            case 2:
                ECAccountInfo accountInfo = mMemberInfo.getMember();
                msgType = handleVideoSpeakAction(accountInfo, false);
                return msgType;
            //解除禁言
            case 3:
                accountInfo = mMemberInfo.getMember();
                msgType = handleVideoSpeakAction(accountInfo, true);
                return msgType;
            case 10:
            case 11:
                break;
            //关闭视频
            case 12:
                accountInfo = mMemberInfo.getMember();
                msgType = handleVideoPublishAction(accountInfo, false);
                return msgType;
            //打开视频
            case 13:
                accountInfo = mMemberInfo.getMember();
                msgType = handleVideoPublishAction(accountInfo, true);
                return msgType;
        }
        return -1;
    }

    /**
     * 上下播动作
     *
     * @param account
     * @param isPublish
     * @return
     */
    private int handleVideoPublishAction(ECAccountInfo account, boolean isPublish) {
        // Only picks the event code; member frame flags are changed by updateVideoUI, not here.
        return (isPublish ? ConferenceEvent.VAR_VIDEO_OPEN_ACTION : ConferenceEvent.VAR_VIDEO_ClOSE_ACTION);
    }

    /**
     * 更新文案显示
     *
     * @param context
     */
    public void updateVideoUI(String uri, boolean isPublish, Context context) {
        // Sets the frame flag of the first member whose number equals uri, tells the view the
        // remote source changed and shows the open or close message with the nickname. Nothing
        // happens when no member matches.
        for (ConferenceMember member : getInstance().getMembers()) {
            if (member != null && member.getNumber().equals(uri)) {
                member.markFrame(isPublish);
                if (null != mUIStub) {
                    int msgId = isPublish ? R.string.ld_msg_frame_open : R.string.ld_msg_frame_close;
                    mUIStub.onRemoteSourceChanged(isPublish, uri);
                    mUIStub.onConferenceNotify(context.getString(msgId, getNickName(uri)));
                }
                break;
            }
        }
    }

    /**
     * 更新发言人的状态
     *
     * @param canSay
     * @return
     */
    private int handleVideoSpeakAction(ECAccountInfo account, boolean canSay) {
        //更新成员状态
        for (ConferenceMember member : getInstance().getMembers()) {
            // The matched member's type becomes FORBID_OPT for both mute and unmute, and a message
            // is shown only when the affected account is the local user. VAR_SPEAK_OPT is returned
            // even when no member matches.
            if (member != null && member.getNumber().equals(account.getAccountId())) {
                member.type = ConferenceMember.Type.FORBID_OPT;
                member.markSpeaker(canSay);
                if (account.getAccountId().equals(CCPAppManager.getClientUser().getUserId())) {
                    int mResultId = canSay ? R.string.ld_conf_txt_enter_be_unmuted_mine : R.string.ld_conf_txt_enter_be_muted_mine;
                    if (null != mUIStub) {
                        mUIStub.onConferenceNotify(CCPAppManager.getContext().getString(mResultId));
                    }
                }
                break;
            }
        }
        return ConferenceEvent.VAR_SPEAK_OPT;
    }

    /**
     * 判断通知的会议号和当前会议号是否匹配
     *
     * @param conferenceId
     * @return
     */
    private boolean equalsNo(String conferenceId) {
        // Matches loosely rather than by equality. Example with stored id "123": "123-1" passes by
        // prefix, "x123y" by containment and "23" because the stored id ends with it; an empty
        // stored id always fails.
        return !BackwardSupportUtil.isNullOrNil(mConferenceId) && (conferenceId.startsWith(mConferenceId) || mConferenceId.endsWith(conferenceId) || conferenceId.contains(mConferenceId));
    }

    /**
     * 构造 ECConferenceMemberInfo
     *
     * @param member
     * @return
     */
    private static ECConferenceMemberInfo buildECConferenceMemberInfo(ConferenceMember member) {
        // Chooses the phone-number account type for mobile members and the app-number type
        // otherwise, with empty app data.
        ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        memberInfo.setAppData("");
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getNumber());
        ECConferenceEnums.ECAccountType type = ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (member.isMobile()) {
            type = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setEcAccountType(type);
        memberInfo.setMember(accountInfo);
        return memberInfo;
    }

    /**
     * 本地摄像头静音
     *
     * @param mWillMuteCamera
     */
    static void MuteCamera(boolean mWillMuteCamera) {
        // true stops publishing and false starts it, both going through the shared retry counter.
        if (!mWillMuteCamera) {
            startCapture();
        } else {
            stopCapture();
        }
    }

    /**
     * 初始化音视频设置管理实例
     */
    private static void initCall() {
        if (instance != null) {
            // Fetched again on every call so the methods below always use the manager the SDK
            // currently returns.
            instance.mSetupMgr = ECDevice.getECVoIPSetupManager();
        }
    }

    /**
     * 尝试开启/关闭麦克风
     */
    public static void trySwitchMute() {
        initCall();
        if (instance != null && instance.mSetupMgr != null) {
            // Toggles by reading the current mute state and writing its inverse; without a setup
            // manager only an error is logged.
            boolean muteStatus = !instance.mSetupMgr.getMuteStatus();
            instance.mSetupMgr.setMute(muteStatus);
        } else {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "set mute error : CallSetInterface null");
        }
    }

    /**
     * 尝试开/关扬声器
     */
    public static void trySwitchSpeaker() {
        initCall();
        if (instance != null && instance.mSetupMgr != null) {
            // Same read-and-invert toggle for the loudspeaker.
            boolean loudSpeakerStatus = !instance.mSetupMgr.getLoudSpeakerStatus();
            instance.mSetupMgr.enableLoudSpeaker(loudSpeakerStatus);
        } else {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "set hand free error : CallSetInterface null");
        }
    }

    /**
     * 尝试开/关扬声器
     */
    static void trySwitchSpeaker(boolean enable) {
        initCall();
        if (instance != null && instance.mSetupMgr != null) {
            // Sets the loudspeaker to the requested state instead of toggling it.
            instance.mSetupMgr.enableLoudSpeaker(enable);
        } else {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "set hand free error : CallSetInterface null");
        }
    }

    /**
     * 获取麦克风是否静音
     *
     * @return
     */
    public static boolean getMuteStatus() {
        initCall();
        // Returns false when no setup manager is available, which looks the same as unmuted to the
        // caller.
        boolean result = false;
        if (instance != null && instance.mSetupMgr != null) {
            result = instance.mSetupMgr.getMuteStatus();
        } else {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "get mute error : CallSetInterface null");
        }
        return result;
    }

    /**
     * 获取扬声器是否开启
     */
    public static boolean getSpeakerStatus() {
        initCall();
        // Likewise false when the setup manager is missing.
        boolean result = false;
        if (instance != null && instance.mSetupMgr != null) {
            result = instance.mSetupMgr.getLoudSpeakerStatus();
        } else {
            com.valdarel.partbuilding.im.utils.LogUtil.e(TAG, "get hand free error : CallSetInterface null");
        }
        return result;
    }

    /**
     * 是否为来电状态
     *
     * @return
     */
    public static boolean isIncoming() {
        return instance != null && instance.isInComing;
    }

    /**
     * 获取会议成员列表
     *
     * @return
     */
    public static List<ConferenceMember> getMembers() {
        // Returns the field itself, so callers that change the returned list change the shared
        // roster.
        return instance == null ? null : instance.conferenceMemberList;
    }

    /**
     * 返回自己
     *
     * @return
     */
    public static ConferenceMember self() {
        // Returns the existing entry for the local user, or creates one marked IN with the speaker
        // flag and inserts it at index 0; returns null when there is no instance or no list.
        ConferenceMember mem = null;
        if (instance != null && instance.conferenceMemberList != null) {
            for (ConferenceMember member : instance.conferenceMemberList) {
                if (member.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
                    return member;
                }
            }
            mem = new ConferenceMember();
            mem.setNickName(CCPAppManager.getClientUser().getUserName());
            mem.setNumber(CCPAppManager.getClientUser().getUserId());
            mem.type = ConferenceMember.Type.IN;
            mem.markSpeaker(true);
            instance.conferenceMemberList.add(0, mem);
        }
        return mem;
    }

    /**
     * 是否在会议中
     *
     * @return
     */
    public static boolean inMeeting() {
        // Requires both a stored id and a recorded join time, so it is false between init and a
        // successful join reply and again after markMeetingDel.
        return instance != null && !BackwardSupportUtil.isNullOrNil(instance.mConferenceId) && instance.mDuration != -1;
    }

    /**
     * 获取list的大小
     *
     * @return
     */
    public static int getCount() {
        return instance != null && instance.conferenceMemberList != null ? instance.conferenceMemberList.size() : 0;
    }

    /**
     * 获取VOIP账号的大小
     *
     * @return
     */
    public static int getVoipCount() {
        // Counts members that are not mobile. Example: three members with one mobile gives 2.
        int count = 0;
        if (instance != null && instance.conferenceMemberList != null) {
            for (int i = 0; i < instance.conferenceMemberList.size(); i++) {
                if (!instance.conferenceMemberList.get(i).isMobile()) {
                    count++;
                }
            }
            com.valdarel.partbuilding.im.utils.LogUtil.d(TAG, "getVoipCount is " + count);
        }
        return count;
    }

    /**
     * 返回会议发起人
     *
     * @return
     */
    public static String getCaller() {
        return instance == null ? null : instance.mCaller;
    }

    /**
     * 返回邀请ID
     *
     * @return
     */
    public static String getInvitationId() {
        return instance == null ? null : instance.mInvitationId;
    }

    /**
     * 返回扩展信息
     *
     * @return
     */
    public static String getExtData() {
        return instance == null ? null : instance.extData;
    }

    /**
     * 会议已进行的时长 单位：s
     *
     * @return
     */
    public static long getDuration() {
        // Whole seconds since the join time, truncated. Example: joined 90,500 ms ago gives 90;
        // before joining or after release it gives 0.
        return instance == null || instance.mDuration == -1 ? 0 : (System.currentTimeMillis() - instance.mDuration) / 1000;
    }

    /**
     * 设置昵称
     *
     * @param member
     * @param remote
     * @param nameView
     */
    public static void setNickName(ConferenceMember member, ImageView remote, TextView nameView) {
        // The callback's name wins when it returns one and is written into the member and
        // nameView; otherwise the callback binds the views and the text it put in nameView becomes
        // the nickname. mUIStub is passed as a Context, so the registered view must be one;
        // without a callback nothing changes.
        String nickName = null;
        IConferenceCallBack call = instance.iConferenceCallBack;
        if (call != null) {
            nickName = call.getVideoName((Context) instance.mUIStub, getExtData(), member.getNumber());
            if (null == nickName) {
                call.onVideoConferenceBindView((Context) instance.mUIStub, member.getNumber(), remote, nameView, getExtData());
                nickName = nameView.getText().toString();
                member.setNickName(nickName);
            } else {
                call.onVideoConferenceBindView((Context) instance.mUIStub, member.getNumber(), remote, null, getExtData());
                member.setNickName(nickName);
                nameView.setText(nickName);
            }
        }
    }

    /**
     * 获取NickName
     *
     * @param userId
     * @return
     */
    public static String getNickName(String userId) {
        // Looks in the member list first, then asks the callback, and finally falls back to the
        // raw id. Example: an id not in the list with no callback name returns the id itself.
        String name = getMemberName(userId);
        if (name == null) {
            IConferenceCallBack call = instance.iConferenceCallBack;
            if (call != null) {
                String nickName = call.getVideoName((Context) instance.mUIStub, getExtData(), userId);
                if (null != nickName) {
                    name = nickName;
                }
            }
        }
        return name != null ? name : userId;
    }

    /**
     * 姓名
     *
     * @param userId
     * @return
     */
    private static String getMemberName(String userId) {
        // Returns the nickname of the first matching member, which can itself be null for members
        // added without one.
        String name = null;
        if (instance != null) {
            for (ConferenceMember member : instance.conferenceMemberList) {
                if (member.getNumber().equals(userId)) {
                    name = member.getNickName();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * 成员状态位验证
     */
    private boolean checkConferenceMemberState(int mstate, int numberstate) {
        // Tests one bit of the state mask. Example: state 68 has both 64 and 4 set, so both tests
        // are true; state 4 passes only the test for 4.
        return (mstate & numberstate) > 0;
    }

    /**
     * 获取会议回调接口
     *
     * @return
     */
    public static IConferenceCallBack getIConferenceCallBack() {
        return instance.iConferenceCallBack;
    }

    /**
     * Rebuilds the roster after inserting a local-user entry at the head of the given list, which
     * also changes the caller's list. Duplicate accounts are skipped and the local user gets the
     * speaker flag. An out-call entry ends the build at once with false, leaving the partial
     * roster. Returns true only when the roster has at most 8 members. Example: two accounts, one
     * equal to the local user, give a roster of 2 and true.
     */
    private static boolean setConferenceMembers(List<Video> list) {

        boolean boo = false;
        // A null or empty list returns false without touching the roster.
        if (instance != null && list != null && list.size() != 0) {
            Video captain = new Video();
            captain.setOutCall(false);
            captain.setAccount(CCPAppManager.getClientUser().getUserId());
            list.add(0, captain);
            if (instance.conferenceMemberList == null) {
                instance.conferenceMemberList = new ArrayList<>();
            } else {
                instance.conferenceMemberList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                Video p = list.get(i);
                if (p.isOutCall()) {
                    return false;
                }
                boolean inFlag = false;
                for (ConferenceMember m : instance.conferenceMemberList) {
                    if (m.getNumber().equals(p.getAccount())) {
                        inFlag = true;
                        break;
                    }
                }
                if (inFlag) {
                    continue;
                }
                ConferenceMember member = new ConferenceMember();
                member.setNumber(p.getAccount());
                member.setMobile(p.isOutCall());
                if (member.getNumber().equals(CCPAppManager.getClientUser().getUserId())) {
                    member.markSpeaker(true);
                }
                instance.conferenceMemberList.add(member);
            }
            boo = instance.conferenceMemberList.size() <= 8;
        }
        return boo;
    }

    public void setselectCamera(int isFont) {
        CameraInfo[] cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
        CameraInfo cameraInfo = null;
        if (null== cameraInfos) {
            return;
        }
        // With exactly two cameras isFont is used as the array index, so it must be 0 or 1; any
        // other camera count uses the first camera.
        if (cameraInfos.length == 2) {
            cameraInfo = cameraInfos[isFont];
        } else {
            cameraInfo = cameraInfos[0];
        }
        if (cameraInfo == null || cameraInfo.caps == null) {
            return;
        }
        CameraCapability[] caps = cameraInfo.caps;
        capabilityIndex = -1;
        // 640x480 is preferred and ends the search; 576x432 is remembered but a later entry can
        // still replace it. Example: 576x432 at index 1 and 640x480 at index 3 selects 3; only
        // 576x432 at index 1 selects 1.
        for (int i = 0; i < caps.length; i++) {
            CameraCapability camCap = caps[i];
            int width = camCap.getWidth();
            int height = camCap.getHeight();
            if (width == 576 && height == 432) {
                capabilityIndex = i;
            }
            if (width == 640 && height == 480) {
                capabilityIndex = i;
                break;
            }
        }
        // With neither size present, the second-to-last capability (or the only one) is chosen.
        if (capabilityIndex == -1) {
            // Example: five capabilities with no match give index 3, and a single capability gives
            // 0.
            capabilityIndex = Math.max(caps.length - 2, 0);
        }
        ECDevice.getECVoIPSetupManager().selectCamera(isFont, capabilityIndex, 12, ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
    }

    /**
     * Installed by setCaptureView and routes each raw frame to the registered view; frames that
     * arrive while no view is registered are dropped.
     */
    private class OnFrameCallBack implements ECVoIPCallManager.OnFrameChangeListener {
        @Override
        public void onRemoteVideoFrameEvent(String uri, byte[] frame, int width, int height, int type) {
            if (null != instance) {
                if (null != instance.mUIStub) {
                    // uri为空表示本地帧
                    if (BackwardSupportUtil.isNullOrNil(uri)) {
                        // The local frame is reported under the local user's id so the view can
                        // key it the same way as a remote member's frame.
                        uri = CCPAppManager.getClientUser().getUserId();
                        instance.mUIStub.onSelfVideoFrameEvent(uri, frame, width, height, type);
                    } else {
                        instance.mUIStub.onRemoteVideoFrameEvent(uri, frame, width, height, type);
                    }
                }
            }
        }
    }
}

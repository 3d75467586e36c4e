/*
 * Runs a chat screen on the ECSDK messaging library: it loads one conversation into a
 * ChattingListAdapter, sends text, emoji, image, voice, video, file and location messages, and
 * reloads the list when IMChattingHelper reports sends or pushes. The recipient ID set by
 * setMemberInfo drives everything; onCreate turns it into the conversation thread id mThread,
 * which the adapter, read-marking and checkUserThread share. Input arrives from the
 * MsgRelativeLayout bottom bar, from camera and gallery activity results, and from EventBus events
 * for files, locations and recorded videos. Each content send builds an ECMessage, hands it to
 * IMChattingHelper, stores the returned row id as the message id and calls notifyIMessageListView.
 * Voice messages come from a press-and-hold gesture that drives an AudioRecord and a volume
 * dialog, where sliding more than 100 pixels upward cancels.
 */
package com.valdarel.partbuilding.im.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.adapter.ChattingListAdapter;
import com.valdarel.partbuilding.im.audio.AudioRecord;
import com.valdarel.partbuilding.im.msg.bean.message.ImgInfo;
import com.valdarel.partbuilding.im.msg.core.ECAsyncTask;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ConversationSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ImgInfoSqlManager;
import com.valdarel.partbuilding.im.msg.preference.ECPreferenceSettings;
import com.valdarel.partbuilding.im.msg.preference.ECPreferences;
import com.valdarel.partbuilding.im.msg.sdkcore.IMChattingHelper;
import com.valdarel.partbuilding.im.msg.user.FileAccessor;
import com.valdarel.partbuilding.im.utils.FileUtils;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.dialog.ECAlertDialog;
import com.valdarel.partbuilding.im.widget.view.MsgRelativeLayout;
import com.valdarel.partbuilding.sdk.base.bean.location.LocationInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.bean.record.RecordInfo;
import com.valdarel.partbuilding.sdk.base.event.LocationMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.ProcessMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.RecordMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.SelectFileMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.PermissionsUtils;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.XListView;
import com.valdarel.partybuilding.photoselect.photoselect.MediaSelector;
import com.valdarel.partybuilding.photoselect.photoselect.ui.GalleryActivity;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaCache;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaItem;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECUserStateMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.File;
import java.io.InvalidClassException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Implements AudioRecord.AudioListener so the recorder created in fhimTouchDown reports volume
 * through voice_change and the saved file through onFinished, and OnMessageReportCallback so
 * IMChattingHelper can reach this screen while it is registered in onResume.
 */
public class MessageChatFragment extends BaseBackFragment implements View.OnClickListener, AudioRecord.AudioListener,
        IMChattingHelper.OnMessageReportCallback{

    /**
     * Request code passed to hasStoragePermission when the attachment item is tapped.
     */
    public static final int REQUEST_CODE_FILE_PERMISSION     = 1113;
    /**
     * Request code passed to the location permission check; the audio item, voice-call item and
     * record button pass the same code to their microphone checks.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 1114;
    /**
     * Request code for the ACTION_IMAGE_CAPTURE intent started by handleTackPicture.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 3;

    public static final int MESSAGECGAT_CAMERA_PERM = 101;

    /**
     * Absolute path of the file the system camera is told to write to, stored by
     * handleTackPicture.
     */
    private  String mFilePath;
    private static Handler uiHandler = null;

    /**
     * @Fields XListView : 消息列表
     */
    private XListView message_list;
    /**
     * @Fields mChattingAdapter : 消息List 的adapter
     */
    private ChattingListAdapter mChattingAdapter;

    private RelativeLayout mMoreChoseBottom;
    /**
     * @Fields mMsgChatBottom : 底部编辑条部分
     */
    private MsgRelativeLayout mMsgChatBottom;
    private RelativeLayout msgnote_layout;
    private TextView msgnote_content;
    private TextView msgnote_btn;

    /**
     * 消息转发
     */
    private ImageView im_moremsg_zf;

    /**
     * 消息 批量删除
     */
    private ImageView im_moremsg_del;
    /**
     * 有@我
     */
    private RelativeLayout atMessage_rl;
    private TextView atHead_tv;
    private ImageView atHead_iv;
    /**
     * 当前有多少条未读消息
     */
    private ImageView iv_hasNewMesage;
    /**
     * mRecipients : 标识 聊天窗口是和谁进行聊天的ID，可能是一个手机号码，如果是群组就是一个生成的ID
     * --1对1的号码
     * --多人的讨论组或群组，ID仅供标识
     */
    private String mRecipients;
    /**
     * mMessageId_showNewMessage : 页面的方面会变化，记住页面上那条消息
     */
    private String mMessageId_showNewMessage = "";

    /**
     * soundVolumeDialog : 录音时弹出的音量对话框
     */
    private Dialog soundVolumeDialog = null;
    /**
     * soundVolumeImg : 录音话筒
     */
    private ImageView soundVolumeImg = null;
    private TextView soundTextRecord = null;
    private TextView soundTextCancle = null;

    private LinearLayout soundVolumeLayout = null;
    /**
     * Recorder for the current press; replaced on every accepted press in fhimTouchDown and set to
     * null in onDestroy.
     */
    AudioRecord mAudioRecord = null;
    /**
     * Time of the odd-numbered record-button press; together with clickTwoT and click it drops
     * presses that come within 500 ms of the previous one.
     */
    private long clickOneT = 0;
    /**
     * Time of the even-numbered record-button press.
     */
    private long clickTwoT = 0;
    /**
     * Flips on every press that passes the microphone check, choosing whether clickOneT or
     * clickTwoT gets stamped.
     */
    private boolean click = false;

    private LinearLayout msg_chat_group_notice;

    /**
     * Must be set through setMemberInfo before onCreate, because its ID and name are read in
     * initActivityState and findBaseView.
     */
    public MemberInfo mMemberInfo;

    private LinearLayout msg_chat_group_todo;
    private RelativeLayout msg_chat_group_lay;

    private TextView group_chat_notice_content;
    private TextView group_chat_todo_content;

    protected float x1;
    protected float x2;
    protected float y1;
    /**
     * y1 is where the record press went down and y2 the latest move position; y1 - y2 is how far
     * the finger slid up, compared against 100 in showVoiceViewMove and showVoiceViewUp.
     */
    protected float y2 = 0;

    private View group_chat_notice_line;
    private LinearLayout msg_chat_group_notice_none;

    //当前会话ID
    private String mSessionid;

    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_img_backmenu_layout)
    LinearLayout shopMineImgBackmenuLayout;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;

    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;

    Unbinder unbinder;
    /**
     * Conversation thread id from the conversation table; -1 until initActivityState looks it up,
     * and re-resolved by checkUserThread whenever it is not positive or disagrees with the
     * adapter.
     */
    private long mThread = -1;

    /**
     * True while the last list row is off screen, meaning the user is reading older messages;
     * onPushMessage then does not jump to the bottom.
     */
    private boolean isViewMode = false;

    /**
     * Runs initActivityState here, before any view exists, so mRecipients and mMemberInfo must
     * already be filled in.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityState(savedInstanceState);
    }


    public static MessageChatFragment newInstance() {
        MessageChatFragment fragment = new MessageChatFragment();
        return fragment;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    /**
     * Recipient and session id both take the member's user ID; every outgoing message in this
     * class is addressed with this value.
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        this.mMemberInfo = memberInfo;
        this.mRecipients = memberInfo.getUSER_ID();
        this.mSessionid = mRecipients;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Registers for message reports and pushes each time the screen comes to the front;
        // onDestroy unregisters by passing null.
        IMChattingHelper.setOnMessageReportCallback(this);

        // 设置这一窗口全部消息都已读
        setChattingSessionRead();
        mChattingAdapter.onResume();
        try {
            // Overwrites the SETTINGS_AT preference with an empty string on each resume; a save
            // failure is ignored.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_AT, "", true);
        } catch (InvalidClassException e) {
        }
        // Stores the ID of the open chat in preferences; onPause and onDestroy overwrite it with
        // an empty string.
        setChattingContactId(mRecipients);
        ECNotificationManager.getInstance().forceCancelNotification();
        initSettings(mRecipients);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a user-state message with the text "0" to the peer when the screen leaves the
        // front; handleSendUserStateMessage skips it when the recipient is the current user.
        handleSendUserStateMessage("0");
        // Pauses the adapter so voice playback does not continue after the screen is left.
        stopPlayVoice();
        setChattingContactId("");
    }

    /**
     * Saves the ID of the chat on screen; exceptions from the preference store are only printed.
     */
    private void setChattingContactId(String contactid) {
        try {
            ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, contactid, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order here matters: initView creates message_list, mMsgChatBottom and the adapter that
     * initClickEvent and queryUIMessage use, and initSoundVolumeDlg must run before any record
     * press opens the dialog. findBaseView runs before ButterKnife.bind, so the bound top-bar
     * fields are still null when it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.valdarel_im_activity_message_chat, container, false);

        // 初始化View 并设置属性和监听
        initView(view);

        findBaseView(view);

        // 初始化对话框
        initSoundVolumeDlg();

        // 监听事件
        initClickEvent();

        // Fills the @BindView top-bar fields; onDestroyView releases them through unbinder.
        unbinder = ButterKnife.bind(this, view);

        initClickEvent();
        // 查询消息表并填充UI
        queryUIMessage();

        //注册event事件
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * Checks the recipient set by setMemberInfo: an empty ID shows a toast and finishes the host
     * activity. Otherwise checkContact is called with the ID and member name when
     * IMUtil.isPeerChat is false, and mThread is looked up from the conversation table by the same
     * ID. Runs from onCreate, so mThread is ready before initView hands it to the adapter.
     */
    private void initActivityState(Bundle savedInstanceState) {
        final Intent intent = getActivity().getIntent();

        // 没有会话ID ，认为非法会话
        if (TextUtils.isEmpty(mRecipients)) {
            ToastUtil.showMessage("联系人账号不存在");
            mActivity.finish();
        } else {
            // 如果是单聊，需要检测联系人
            final boolean peerChat = IMUtil.isPeerChat(this.mRecipients);
            if (!peerChat) {
                IMessageSqlManager.getInstance().checkContact(mRecipients, mMemberInfo.getUSER_NAME());
            }
            mThread = ConversationSqlManager.getInstance().querySessionIdForBySessionId(mRecipients);
        }
    }

    /**
     * 停止播放录音文件
     */
    private void stopPlayVoice() {
        if (mChattingAdapter != null) {
            mChattingAdapter.onPause();
            mChattingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询消息表并填充UI
     */
    private void queryUIMessage() {
        // Posted to the list so it runs after the view is attached; notifyChange reloads the rows,
        // and selecting position getCount() lands on the last row so the chat opens at the newest
        // message.
        message_list.post(new Runnable() {
            @Override
            public void run() {
                if (mChattingAdapter.getCount() < 18) {
                }
                message_list.clearFocus();

                mChattingAdapter.notifyChange();

                // 设置光标在最底部
                message_list.setSelection(mChattingAdapter.getCount());
            }
        });
    }

    /**
     * 是否和一个人聊天
     *
     * @return
     */
    public boolean isPeerChat() {
        return IMUtil.isPeerChat(this.mRecipients);
    }

    /**
     * 发送用户自定义状态消息
     *
     * @param text
     */
    private void handleSendUserStateMessage(CharSequence text) {
        // Null, empty or whitespace-only text sends nothing.
        if (text != null && text.toString().trim().length() > 0) {
            final String userId = CCPAppManager.getClientUser().getUserId();
            // No state message is sent when the recipient is the signed-in user.
            if (userId.equals(mRecipients)) {
            } else {
                // 创建一条用户自定义消息节点
                ECMessage msg = ECMessage.createECMessage(ECMessage.Type.STATE);
                // 设置消息接收者
                msg.setTo(mRecipients);
                ECUserStateMessageBody msgBody = new ECUserStateMessageBody(text.toString());
                msg.setBody(msgBody);
                // 获取聊天管理类
                ECChatManager ecChatManager = ECDevice.getECChatManager();
                // When the SDK chat manager is not available nothing is sent; the send listener
                // ignores both completion and progress.
                if (ecChatManager != null) {
                    // 发送用户自定义消息并设置回调，并设置消息体到消息节点中
                    ecChatManager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                        @Override
                        public void onSendMessageComplete(ECError error, ECMessage message) {
                        }

                        @Override
                        public void onProgress(String msgId, int totalByte, int progressByte) {
                        }
                    });
                }
            }
        }
    }


    /**
     * When IMUtil.isPeerChat is true for the ID and a group row exists in the local group table,
     * asks the SDK group manager for that group's members; an error code other than 200 or a null
     * member list is logged and the callback returns.
     */
    private void initSettings(String converstionid) {

        if (IMUtil.isPeerChat(converstionid)) {

            final ECGroup ecGroup = GroupSqlManager.getInstance().getECGroup(converstionid);
            ECGroupManager groupManager = ECDevice.getECGroupManager();
            if (ecGroup != null) {
                groupManager.queryGroupMembers(ecGroup.getGroupId(), new ECGroupManager.OnQueryGroupMembersListener() {

                    @Override
                    public void onQueryGroupMembersComplete(ECError error, List members) {
                        if (error.errorCode != 200 || members == null) {
                            Log.e("ECSDK_Demo", "sync group detail fail , errorCode=" + error.errorCode);
                            return;
                        }

                    }
                });

            }
        }

    }

    //异步查询用户状态
    public void aysnUserState() {
        final String session_id = mRecipients;
        // Only when IMUtil.isPeerChat is false does it ask the SDK for the recipient's user state;
        // the callback tests for code 200 and a non-null state.
        if (!IMUtil.isPeerChat(session_id)) {
            String[] usernames = new String[1];
            usernames[0] = session_id;
            ECDevice.getUserState(session_id, new ECDevice.OnGetUserStateListener() {

                @Override
                public void onGetUserState(ECError error, ECUserState statue) {
                    if (error.errorCode == 200 && statue != null) {
                    }
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        message_list = (XListView) view.findViewById(R.id.valdarel_im_msg_chat_list);
        message_list.hideHead();

        msgnote_layout = (RelativeLayout) view.findViewById(R.id.valdarel_im_msg_chat_note);
        msgnote_btn = (TextView) view.findViewById(R.id.valdarel_im_msg_chat_note_btn);
        msgnote_content = (TextView) view.findViewById(R.id.valdarel_im_msg_chat_note_content);

        mMsgChatBottom = (MsgRelativeLayout) view.findViewById(R.id.valdarel_im_msg_chat_bottom);
        // The bar's group flag is the IMUtil.isPeerChat result; findBaseView and memberInfoClick
        // branch on the same value.
        mMsgChatBottom.setIsGroup(IMUtil.isPeerChat(mRecipients));
        mMoreChoseBottom = (RelativeLayout) view.findViewById(R.id.valdarel_im_msg_more_bottom);

        im_moremsg_zf = (ImageView) view.findViewById(R.id.valdarel_im_im_moremsg_zf);
        im_moremsg_del = (ImageView) view.findViewById(R.id.valdarel_im_im_moremsg_del);
        atMessage_rl = (RelativeLayout) view.findViewById(R.id.valdarel_im_msg_at_right);
        atHead_tv = (TextView) view.findViewById(R.id.valdarel_im_tv_userhead_at);
        atHead_iv = (ImageView) view.findViewById(R.id.valdarel_im_iv_userhead_at);
        iv_hasNewMesage = (ImageView) view.findViewById(R.id.valdarel_im_iv_newmessage);
        msg_chat_group_lay = (RelativeLayout) view.findViewById(R.id.valdarel_im_msg_chat_group_lay);
        msg_chat_group_notice = (LinearLayout) view.findViewById(R.id.valdarel_im_msg_chat_group_notice);
        msg_chat_group_todo = (LinearLayout) view.findViewById(R.id.valdarel_im_msg_chat_group_todo);
        group_chat_notice_content = (TextView) view.findViewById(R.id.valdarel_im_group_chat_notice_content);
        group_chat_todo_content = (TextView) view.findViewById(R.id.valdarel_im_group_chat_todo_content);
        msg_chat_group_notice_none = (LinearLayout) view.findViewById(R.id.valdarel_im_msg_chat_group_notice_none);
        group_chat_notice_line = (View) view.findViewById(R.id.valdarel_im_group_chat_notice_line);

        // The adapter starts from an empty NONE-type message plus the recipient and mThread, which
        // initActivityState has already looked up; checkUserThread later resyncs the thread if it
        // changes.
        mChattingAdapter = new ChattingListAdapter(getActivity(), ECMessage.createECMessage(ECMessage.Type.NONE),
                mRecipients, mThread, this);
        message_list.setAdapter(mChattingAdapter);


    }

    /**
     * @return
     * @Title: getChattingAdapter
     * @Description: mChattingAdapter
     */

    public ChattingListAdapter getChattingAdapter() {
        return mChattingAdapter;
    }

    /**
     * @return
     */
    public long getmThread() {
        return mThread;
    }


    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The right top-bar drawable follows the isPeerChat flag, matching the route
        // memberInfoClick opens for the same flag.
        if (isPeerChat()) {
            showRightBtnLayout(R.drawable.valdarel_contacts_lxr_wdqz);
        } else {
            showRightBtnLayout(R.drawable.valdarel_im_person_info_drawable);
        }

        setTitleText(mMemberInfo.getUSER_NAME());
        initRightButtonCallBack();
        initButtonCallBack();

    }

    /**
     * Shared by the top-bar search icon and right layout. With isPeerChat true it opens the
     * my-group info route with the member's user ID; otherwise it opens member detail with the
     * user ID and messageactivitystar set to true.
     */
    View.OnClickListener memberInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isPeerChat()){
                ARouter.getInstance()
                        .build("/im/partbuilding/contacts/mygroup/info").withString("user_id", mMemberInfo.getUSER_ID()).navigation();
            }else{
                ARouter.getInstance().build("/contacts/partbuilding/activity/memberdetail")
                        .withString("user_id", mMemberInfo.getUSER_ID())
                        .withBoolean("messageactivitystar", true).navigation();
            }
        }
    };

    @Override
    protected void initRightButtonCallBack() {
        // The null checks are needed because findBaseView calls this before ButterKnife.bind has
        // filled these fields during onCreateView.
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(memberInfoClick);
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(memberInfoClick);
        }
    }

    /**
     * @Description: 初始化声音音量对话框
     */

    private void initSoundVolumeDlg() {
        // Builds the full-screen, untitled volume dialog once per view; touching outside does not
        // close it, so it closes only from the record handlers, onFinished and the too-short
        // timer.
        this.soundVolumeDialog = new Dialog(mActivity, R.style.valdarel_im_SoundVolumeStyle);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.valdarel_im_sound_volume_dialog);
        soundVolumeImg = ((ImageView) soundVolumeDialog.findViewById(R.id.valdarel_im_sound_volume_img));
        soundTextRecord = ((TextView) soundVolumeDialog.findViewById(R.id.audio_text_record));
        soundTextCancle = ((TextView) soundVolumeDialog.findViewById(R.id.andio_text_cancle));
        soundVolumeLayout = (LinearLayout) soundVolumeDialog.findViewById(R.id.valdarel_im_sound_volume_bk);
    }


    /**
     * @Description: 增加每个控件的监听函数
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initClickEvent() {
        // Only pull-down refresh is used, to load older messages; load-more at the bottom is
        // switched off.
        message_list.setPullLoadEnable(false);
        message_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Waits 400 ms, then returns early if the activity is gone or finishing.
                // increaseCount widens the adapter's window of messages, checkTimeShower
                // recomputes time labels and notifyChange reloads before the refresh header is
                // closed.
                message_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // 增加数据并再次查询数据加上
                        // 新加的数据正好增加了要显示的消息条目
                        int size = mChattingAdapter.increaseCount();
                        mChattingAdapter.checkTimeShower();
                        mChattingAdapter.notifyChange();
                        int seleteIndex = mChattingAdapter.getCount() - size;
                        message_list.onRefreshComplete();
                    }
                }, 400);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Touching the list closes the keyboard and the emoji and more panels; returning false
        // lets the list still scroll and take clicks.
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMsgChatBottom.hideKeyboard();
                mMsgChatBottom.hideEmojiView();
                mMsgChatBottom.hideMoreView();
                return false;
            }
        });

        mMsgChatBottom.setOnShowMoreViewListener(new MsgRelativeLayout.OnShowMoreViewListener() {
            @Override
            public void onShowMoreView() {

            }
        });

        // 设置发送监听
        mMsgChatBottom.setOnSendClickListener(new MsgRelativeLayout.OnSendClickListener() {
            @Override
            public void onSendClick(View view, String content) {
                // Sends first and then hides the input field.
                handleSendTextMessage(content);
                mMsgChatBottom.hideEtinput();
            }
        });

        //选择照片
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {

                // Opens the gallery picker only if the camera permission check passes.
                if (Utils.checkCameraPermission(mActivity)) {
                    handleSelectImageIntent();
                }
            }
        });

        //拍照
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {

                // 123 must match the @AfterPermissionGranted value on toPhotoActivity so the photo
                // flow resumes once the permission is granted.
                if (PermissionsUtils.hasCameraPermission(mActivity, 123)) {
                    toPhotoActivity();
                }
            }
        });

        //录制视频
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {

               // Both CAMERA and RECORD_AUDIO are requested under MESSAGECGAT_CAMERA_PERM, the
               // same code toVideoActivity is annotated with.
               if (PermissionsUtils.requestPermission(mActivity, MESSAGECGAT_CAMERA_PERM,
                        new String[][]{{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO}})) {
                    toVideoActivity();
                }
            }
        });

        //设置附件
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {
                if (PermissionsUtils.hasStoragePermission(mActivity, REQUEST_CODE_FILE_PERMISSION)) {
                    // The file selector receives both the member's user ID and the MemberInfo
                    // object.
                    ARouter.getInstance().build("/fileselector/partbuilding/select/file")
                            .withString("user_id", mMemberInfo.getUSER_ID())
                            .withObject("MemberInfo", mMemberInfo)
                            .navigation();
                }
            }
        });

        //设置位置
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {
                if (PermissionsUtils.hasLocationPermission(mActivity, REQUEST_CODE_LOCATION_PERMISSION)) {
                    ARouter.getInstance()
                            .build("/partbuilding/valdarel/location").navigation();
                }


            }
        });

        //设置音频
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {
                // Starts a VIDEO-type VoIP call once the microphone check passes.
                if (PermissionsUtils.hasMicrophonePermission(mActivity, REQUEST_CODE_LOCATION_PERMISSION)) {
                    handleVideoCall();
                }

            }
        });

        //语音通话
        mMsgChatBottom.addOnMoreItemClickListener(new MsgRelativeLayout.OnMoreItemClickListener() {
            @Override
            public void onMoreItemClick(View view) {
                // Starts a VOICE-type VoIP call once the microphone check passes.
                if (PermissionsUtils.hasMicrophonePermission(mActivity, REQUEST_CODE_LOCATION_PERMISSION)) {
                    handleVoiceCall();
                }
            }
        });
        mMsgChatBottom.setOnRecordTouchListener(new MsgRelativeLayout.OnRecordTouchListener() {
            @Override
            public void onRecordTouchDown(View view, MotionEvent event) {
                if (PermissionsUtils.hasMicrophonePermission(mActivity, REQUEST_CODE_LOCATION_PERMISSION)) {
                    // Presses alternate between stamping clickOneT and clickTwoT, and a recording
                    // starts only when one stamp is still zero or the two are more than 500 ms
                    // apart. Example: presses at 1000, 1300 and 2000 ms stamp one, two, one; the
                    // first passes because clickTwoT is still 0, the second is dropped since 1300
                    // - 1000 = 300, the third passes since 2000 - 1300 = 700.
                    if (!click) {
                        clickOneT = System.currentTimeMillis();
                        click = true;
                    } else {
                        clickTwoT = System.currentTimeMillis();
                        click = false;
                    }

                    if (clickOneT == 0 || clickTwoT == 0 || Math.abs(clickOneT - clickTwoT) > 500) {
                        // y1 is the press height that later moves are measured against. y2 starts
                        // at y1 and then changes only on move events.
                        y1 = event.getY();
                        y2 = y1;
                        // The dialog is shown before the recorder starts, and fhimTouchDown then
                        // resets the prompt text.
                        showVoiceViewDown();
                        fhimTouchDown();
                    }
                }
            }

            @Override
            public void onRecordTouchMove(View view, MotionEvent event) {
                // Move, up and cancel repeat the 500 ms test, so a dropped press also drops the
                // rest of its gesture; they do not repeat the permission check.
                if (clickOneT == 0 || clickTwoT == 0 || Math.abs(clickOneT - clickTwoT) > 500) {
                    y2 = event.getY();
                    showVoiceViewMove();
                }
            }

            @Override
            public void onRecordTouchUp(View view, MotionEvent event) {
                if (clickOneT == 0 || clickTwoT == 0 || Math.abs(clickOneT - clickTwoT) > 500) {
                    showVoiceViewUp();
                }
            }

            @Override
            public void onRecordTouchCancel(View view, MotionEvent event) {
                if (clickOneT == 0 || clickTwoT == 0 || Math.abs(clickOneT - clickTwoT) > 500) {
                    showVoiceViewCancle();
                }
            }
        });

        // Touching the list closes the keyboard together with the emoji and more panels; returning
        // false keeps scrolling and clicks working.
        message_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMsgChatBottom.hideKeyboard();
                mMsgChatBottom.hideEmojiAndMoreView();
                return false;
            }
        });

        mMsgChatBottom.setMessageInputingListener(new MsgRelativeLayout.MessageInputingListener() {
            @Override
            public void meIsInputing(CharSequence text) {
            }

            @Override
            public void isInputat(CharSequence text) {

            }
        });

        message_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Worked case: with rows 10 to 17 visible out of 30, firstVisibleItem 10 plus
                // visibleItemCount 8 gives 18, not 30, so isViewMode is true; with rows 22 to 29
                // visible the sum is 30 and it turns false.
                isViewMode = (firstVisibleItem + visibleItemCount == totalItemCount) ? false : true;
            }
        });
    }

    /**
     * Looks the recipient up in the local contact table; without a contact row no call is placed.
     * The call uses the contact's stored name and ID, not mMemberInfo.
     */
    public void handleVideoCall() {
        MemberInfo user =
                ContactSqlManager.getInstance().getContact(mRecipients);
        if (user != null) {
            CCPAppManager.callVoIPAction(getActivity(),
                    ECVoIPCallManager.CallType.VIDEO, user.getUSER_NAME(), user.getUSER_ID(), false);
        }
    }

    /**
     * Same contact lookup as handleVideoCall, but places a VOICE-type call.
     */
    public void handleVoiceCall() {
        MemberInfo user =
                ContactSqlManager.getInstance().getContact(mRecipients);
        if (user != null) {
            CCPAppManager.callVoIPAction(getActivity(),
                    ECVoIPCallManager.CallType.VOICE, user.getUSER_NAME(),user.getUSER_ID(), false);
        }
    }

    /**
     * EasyPermissions calls this again once the permissions requested under
     * MESSAGECGAT_CAMERA_PERM are granted. Any exception while routing to the recorder shows the
     * camera-unavailable toast instead.
     */
    @AfterPermissionGranted(MESSAGECGAT_CAMERA_PERM)
    public void toVideoActivity() {

        try {

            ARouter.getInstance().build("/im/partbuilding/video/record")
                    .withString("session_id", mSessionid).navigation();

        } catch (Exception e) {
            showToast(Utils.getString(mActivity, R.string.valdarel_im_camera_not_canuse));
        }
    }

    /**
     * Opens the media picker for still images only, with videos and GIFs disallowed and compress
     * size 250. On finish, a worker thread with its own Looper sends the picked items one by one
     * through handleSendImageMessage, which posts its dialog and list work back to the UI thread.
     */
    private void handleSelectImageIntent() {
        MediaSelector.create(mActivity).setCompressSize(250).allowVideo(false)
                .allowGIF(false).setCallBack(
                new MediaSelector.MediaSelectCallback() {

                    @Override
                    public void onFinish(boolean isVideo, final List<MediaItem> items,
                                         final boolean isHd) {

                        if (isVideo) {
                            new Thread() {
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    Looper.loop();
                                }
                            }.start();
                        } else {
                            new Thread() {
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    for (MediaItem item : items) {
                                        // 此图片以及是压缩图片
                                        String picPath = null;
                                        // A thumbnail path means the picker made a compressed
                                        // copy. If Utils.isRotaing reports that the original needs
                                        // rotating, the original is copied into im_files/temp
                                        // under its own file name, rotated there, and that copy
                                        // replaces the thumbnail path.
                                        if (StringUtils.isNotEmpty(item.thumbnailPath)) {
                                            if (Utils.isRotaing(item.mediaPath)) {
                                                String imagepath = Utils.getSysDirectory("im_files") + "/temp/";

                                                File file = new File(imagepath);

                                                if (!file.exists()) {
                                                    file.mkdirs();
                                                }
                                                item.thumbnailPath = imagepath
                                                        + new File(item.mediaPath).getName();
                                                Utils.copyFile(item.mediaPath, item.thumbnailPath);
                                                IMUtil.rotaingDegreeImage(item.thumbnailPath);
                                            }
                                            picPath = item.thumbnailPath;

                                        } else {
                                            // With no thumbnail the original media file is sent as
                                            // it is.
                                            picPath = item.mediaPath;
                                        }
                                        if (item.type == MediaItem.TYPE.GIF) {
                                        }
                                        ImgInfo createImgInfo;
                                        // GIF items get a record from createGIFImgInfo; every
                                        // other type goes through createImgInfo.
                                        if (item.type == MediaItem.TYPE.GIF) {
                                            createImgInfo = ImgInfoSqlManager
                                                    .getInstance().createGIFImgInfo(picPath);
                                        } else {
                                            createImgInfo = ImgInfoSqlManager
                                                    .getInstance().createImgInfo(picPath);
                                        }

                                        // isHd from the picker becomes the HD flag of every image
                                        // in this batch.
                                        handleSendImageMessage(createImgInfo, isHd);
                                    }
                                    // quitSafely followed by loop lets messages already queued on
                                    // this thread's Looper run, after which loop returns and the
                                    // thread ends.
                                    Looper.myLooper().quitSafely();
                                    Looper.loop();
                                }
                            }.start();
                        }

                    }

                    @Override
                    public void onCompressStart() {
                        // 开始压缩
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @AfterPermissionGranted(123)
    public void toPhotoActivity() {
        try {
            // Opens the system camera; onActivityResult handles TAKEPHOTO_RESULT and continues in
            // startPhotoActivity.
            Intent getImageByCamera = Utils.startSystemPhoto(mActivity);
            startActivityForResult(getImageByCamera, TAKEPHOTO_RESULT);
        } catch (Exception e) {
            showToast(Utils.getString(mActivity, R.string.valdarel_im_camera_not_canuse));
        }
    }

    private void handleTackPicture() {
        // Needs the camera permission and external storage. From API 24 the file must be shared
        // through the app's FileProvider with authority package name plus .file_provider, since
        // plain file URIs cannot be passed to other apps there; older versions use Uri.fromFile.
        // If no target file is available, the intent starts without EXTRA_OUTPUT.
        if (Utils.checkCameraPermission(mActivity) && FileAccessor.isExistExternalStore()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File tackPicFile = FileAccessor.getTackPicFilePath();
            if (tackPicFile != null) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(getActivity(),
                            mActivity.getPackageName() + ".file_provider", tackPicFile);
                } else {
                    uri = Uri.fromFile(tackPicFile);
                }
                if (uri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                mFilePath = tackPicFile.getAbsolutePath();
            }
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    /**
     * @param imgInfo ImgInfo 不能为空
     * @return void
     * @Description: 如果发送的是图片消息，需要组建发送请求
     */
    public void handleSendImageMessage(ImgInfo imgInfo, boolean isori) {
        // Callers may be the picker's worker thread or ChattingAsyncTask, so the dialog and list
        // work is posted through ECHandlerHelper. The image is found under
        // FileAccessor.getImagePathName() by the ImgInfo's big-image name; a missing file returns
        // before any dialog is shown.
        String fileName = imgInfo.getBigImgPath();
        final String pathName = FileAccessor.getImagePathName() + "/" + fileName;
        // 文件不存在
        File file = new File(pathName);
        if (!file.exists()) {
            return;
        }
        // Shown on the UI thread, where it is dismissed too.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(mActivity, "图片上传中");
            }
        });

        // The IMAGE body gets the stored file's name, extension and full local path.
        final ECMessage msg = ECMessage.createECMessage(ECMessage.Type.IMAGE);
        msg.setTo(mRecipients);
        ECImageMessageBody msgBody = new ECImageMessageBody();

        // isori is the picker's HD flag or the preview's ORIGINAL extra, stored as the body's HD
        // flag.
        msgBody.setIsHPicture(isori);
        msgBody.setFileName(fileName);
        msgBody.setFileExt(IMUtil.getExtensionName(fileName));
        msgBody.setLocalUrl(pathName);
        msg.setBody(msgBody);

        try {
            // The returned local row id becomes the message id. If sending throws, the list is not
            // refreshed, but the finally block still dismisses the progress dialog.
            long rowId = IMChattingHelper.sendImageMessage(imgInfo, msg);
            msg.setId(rowId);
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    notifyIMessageListView(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    dismissPostingDialog();
                }
            });
        }

    }

    /**
     * 发送文本消息
     *
     * @param text CharSequence
     */
    private void handleSendTextMessage(CharSequence text) {
        // Text containing both txt_msgType and msg_data is parsed as JSON. When txt_msgType is
        // emojitype or facetype, the body carries the emoji_text value and the whole JSON goes
        // into user data; any other type, or text that does not parse, is sent as plain text.
        // Example: a JSON string with txt_msgType facetype and emoji_text [smile] sends [smile]
        // with the JSON attached.
        if (text != null && text.toString().trim().length() > 0) {
            // 创建一条消息体
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            // 设置消息接收者
            msg.setTo(mMemberInfo.getUSER_ID());
            //如果是表情消息
            Boolean isBQMMMessage = false;
            String emojiNames = null;
            //txt_msgType
            if (text.toString().contains("txt_msgType")) {
                if (text.toString().contains("msg_data")) {
                    try {
                        JSONObject jsonObject = new JSONObject(text.toString());
                        String emojitype = jsonObject.getString("txt_msgType");
                        //判断是否是表情
                        if(emojitype.equals("emojitype")||emojitype.equals("facetype")){
                            isBQMMMessage = true;
                            emojiNames = jsonObject.getString("emoji_text");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(isBQMMMessage){
                ECTextMessageBody msgBody = new ECTextMessageBody(emojiNames);
                // 设置消息体
                msg.setBody(msgBody);
                msg.setUserData(text.toString());

            }else{
                ECTextMessageBody msgBody = new ECTextMessageBody(text.toString());
                // 设置消息体
                msg.setBody(msgBody);
            }

            try {
                // The row id becomes the message id before the list refresh; a send exception is
                // only printed and the list is left as it was.
                long rowId = IMChattingHelper.sendECMessage(msg);
                msg.setId(rowId);
                notifyIMessageListView(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 通知消息列表
     *
     * @param message
     */
    public void notifyIMessageListView(ECMessage message) {
        // Reloads through checkUserThread and jumps to the last row; nothing happens when the
        // adapter is gone.
        if (checkUserThread()) {
            message_list.setSelection(mChattingAdapter.getCount() - 1);
        }
    }

    /**
     * @return
     * @Title: checkUserThread
     * @Description: 校验数据库thread
     */

    public boolean checkUserThread() {
        // Resyncs mThread when it is not positive or differs from the adapter's thread, by letting
        // the adapter resolve the thread from the recipient, then reloads the rows. Returns false
        // only when there is no adapter. Example: mThread still -1 from onCreate fails the mThread
        // <= 0 test, so setUsername runs and its result is stored.
        ChattingListAdapter forceAdapter = mChattingAdapter;
        if (forceAdapter == null) {
            return false;
        }
        if (mThread <= 0 || mThread != forceAdapter.getThread()) {
            mThread = forceAdapter.setUsername(mRecipients);
        }
        forceAdapter.notifyChange();
        return true;
    }


    protected void resendMsg(ECMessage msg, int position) {

        // The message resent is the adapter row at position, re-addressed to mRecipients; the list
        // redraws unless reSendECMessage returns -1.
        if (msg == null || position < 0 || mChattingAdapter.getItem(position) == null) {
            return;
        }

        final ECMessage message = mChattingAdapter.getItem(position);
        message.setTo(mRecipients);
        if (IMChattingHelper.reSendECMessage(message) != -1) {
            mChattingAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 重发失败的消息提醒
     *
     * @param msg
     * @param position
     */
    public void doResendMsgRetryTips(final ECMessage msg, final int position) {
        // The click listener given to buildAlert calls resendMsg with the row's position.
        ECAlertDialog buidler = ECAlertDialog.buildAlert(getActivity(),
                R.string.valdarel_im_chatting_resend_content, null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resendMsg(msg, position);
                    }
                });
        buidler.setTitle(R.string.valdarel_im_chatting_resend_title);
        buidler.show();
    }

    /**
     * 以下片段是处理录制语音
     */

    public void showVoiceViewDown() {
        // startVoiceT is measured against the 1200 ms minimum in showVoiceViewUp. The prompt is
        // reset to the slide-up-to-cancel text unless it already shows the record-time text.
        startVoiceT = System.currentTimeMillis();
        soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_1);
        soundVolumeImg.setVisibility(View.VISIBLE);
        soundTextRecord.setVisibility(View.VISIBLE);
        if (!((String) soundTextRecord.getText()).startsWith(
                Utils.getString(mActivity, R.string.valdarel_im_btn_msg_record_time))) {
            soundTextRecord.setText(Utils.getString(mActivity,
                    R.string.valdarel_im_chatmessage_toast_uptocanclesend));
        }
        soundTextCancle.setVisibility(View.GONE);
        soundVolumeDialog.show();
    }

    /**
     * Press and release times of the current recording, in milliseconds.
     */
    private long startVoiceT, endVoiceT;

    public void showVoiceViewUp() {
        endVoiceT = System.currentTimeMillis();
        if (soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }

        // A release sends only if the finger ends no more than 100 px above where it went down and
        // the press lasted at least 1200 ms. Example: y1 800, y2 760 after 1500 ms sends; y1 800,
        // y2 760 after 900 ms shows the too-short prompt and cancels; y1 800, y2 650 cancels at
        // any length.
        if (y1 - y2 <= 100) {
            if (endVoiceT - startVoiceT < 1200) {
                // 录音太短
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_sjd);
                soundTextRecord.setVisibility(View.VISIBLE);
                soundTextRecord.setText(Utils.getString(mActivity,
                        R.string.valdarel_im_chatmessage_toast_speaktoshort));
                soundTextCancle.setVisibility(View.GONE);
                soundVolumeDialog.show();
                // The timer task dismisses the too-short dialog after 2000 ms and then cancels
                // itself.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (soundVolumeDialog.isShowing()) {
                            soundVolumeDialog.dismiss();
                        }
                        this.cancel();
                    }
                }, 2000);

                fhimThouchCancel();
                // 删除录音文件
                File file = new File("");
                if (file.exists()) {
                    file.delete();
                }
            } else {
                // 录音完毕
                fhimTouchUp();
            }
        } else {
            // 取消录音
            fhimThouchCancel();
        }
    }


    /**
     * A cancelled touch always stops the recorder through touchCancel.
     */
    public void showVoiceViewCancle() {
        endVoiceT = System.currentTimeMillis();
        if (soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        fhimThouchCancel();
    }


    public void fhimTouchUp() {
        if (this.mAudioRecord != null) {
            this.mAudioRecord.touchUp();
        }
    }


    public void fhimThouchCancel() {
        if (this.mAudioRecord != null) {
            this.mAudioRecord.touchCancel();
        }
    }

    public void showVoiceViewMove() {
        // Uses the same 100 px threshold as showVoiceViewUp, so the cancel prompt is showing
        // exactly when a release would cancel.
        if (y1 - y2 > 100) {
            // 取消录音
            soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_cancle);
            soundTextRecord.setVisibility(View.GONE);
            soundTextCancle.setVisibility(View.VISIBLE);

        } else {
            soundVolumeImg.setVisibility(View.VISIBLE);
            soundTextRecord.setVisibility(View.VISIBLE);
            if (!((String) soundTextRecord.getText()).startsWith(
                    Utils.getString(mActivity, R.string.valdarel_im_btn_msg_record_time))) {
                soundTextRecord.setText(Utils.getString(mActivity,
                        R.string.valdarel_im_chatmessage_toast_uptocanclesend));
            }
            soundTextCancle.setVisibility(View.GONE);
        }
    }

    public void fhimTouchDown() {

        // Each accepted press gets a new AudioRecord with this fragment as its listener, so its
        // volume and finished callbacks arrive in voice_change and onFinished.
        String filepath = IMUtil.getAudioSavePath("test");

        mAudioRecord = new AudioRecord(filepath, this);

        mAudioRecord.touchDown();

        soundTextRecord.setText(Utils.getString(mActivity,
                R.string.valdarel_im_chatmessage_toast_uptocanclesend));
    }


    @Override
    protected void initData() {

    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Detaches the list listeners and adapter, drops view and recorder references, clears the
     * stored chatting contact and removes this fragment as the IMChattingHelper callback, so later
     * reports no longer reach it.
     */
    public void onDestroy() {
        super.onDestroy();
        mMsgChatBottom = null;

        if (null != message_list) {
            message_list.setOnItemLongClickListener(null);
            message_list.setOnItemClickListener(null);
        }

        if (null != mChattingAdapter) {
            mChattingAdapter.onDestroy();
            message_list.setAdapter(null);
        }
        message_list = null;
        mAudioRecord = null;
        setChattingContactId("");
        IMChattingHelper.setOnMessageReportCallback(null);
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings and the EventBus registration made in onCreateView.
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void voice_change(int voice, float time) {
        // voice is multiplied by 15 here and divided by 15 in updateDisplay, so level n shows
        // image n+1 for levels 0 to 9. time is rounded by adding 0.51 and truncating, so 49.5 s
        // becomes 50. From 50 s on, the prompt counts down to 60: at 50 it shows 10 left. The
        // countdown is not written while the prompt shows the release-to-cancel text.
        updateDisplay(voice * 15);
        int allTime = (int) (time + 0.51);
        if (allTime >= 50) {
            int lastTime = 60 - allTime;
            if (!Utils.getString(mActivity, R.string.valdarel_im_chatmessage_toast_loosencanclesend)
                    .equals(soundTextRecord.getText())) {
                soundTextRecord.setText(String.format(Utils.getString(mActivity,
                        R.string.valdarel_im_btn_msg_record_lasttime), "" + lastTime));
            }
        }
    }


    @Override
    public void onFinished(float second, final String savePath) {
        try {
            File amr_path_file = new File(savePath);
            if (amr_path_file.exists()) {
                // mVoiceRecodeTime is a field that is only updated when the file exists, and it
                // becomes the body duration.
                mVoiceRecodeTime = IMUtil.calculateVoiceTime(amr_path_file.getAbsolutePath());
            }
            ECMessage message = ECMessage.createECMessage(ECMessage.Type.VOICE);
            message.setTo(mRecipients);
            ECVoiceMessageBody messageBody = new ECVoiceMessageBody(new File(savePath), 0);
            message.setBody(messageBody);
            messageBody.setDuration(mVoiceRecodeTime);
            // The row id is set before the list refresh; the volume dialog is dismissed afterwards
            // whether or not sending succeeded.
            long rowid = IMChattingHelper.sendECMessage(message);
            message.setId(rowid);
            notifyIMessageListView(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (soundVolumeDialog != null) {
            if (soundVolumeDialog.isShowing()) {
                soundVolumeDialog.dismiss();
            }
        }
    }

    private int mVoiceRecodeTime = 0;

    /**
     * The cast applies to signalEMA before the division, so it is integer division: 45.0 gives 45
     * / 15 = 3 and image 4. Values of 150 and above fall to the default image 6.
     */
    private void updateDisplay(double signalEMA) {
        switch ((int) signalEMA / 15) {
            case 0:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_1);
                break;
            case 1:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_2);
                break;
            case 2:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_3);
                break;
            case 3:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_4);
                break;
            case 4:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_5);
                break;
            case 5:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_6);
                break;
            case 6:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_7);
                break;
            case 7:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_8);
                break;
            case 8:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_9);
                break;
            case 9:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_10);
                break;
            default:
                soundVolumeImg.setImageResource(R.drawable.valdarel_im_info_yuyin_icon_spking_6);
                break;
        }
    }

    /**
     * Each path in the array gets its own Handler message whose what is its index, delayed by
     * index times 800 ms: 0, 800 and 1600 ms for three files. Each one opens a size confirmation
     * through handleAttachUrl, so the dialogs appear one after another. The Handler is created on
     * the main thread, where this subscriber runs, so it uses the main Looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("HandlerLeak")
    public void onMessageEventMainThread(SelectFileMessageEvent event) {
        final JSONArray array = event.getMessage();
        if (array == null || array.length() <= 0) {
            return;
        }

        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            handleAttachUrl(array.getString(msg.what));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.sendEmptyMessageDelayed(i, i * (800));
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Sends the recorded video only when its path is set and the file exists, with the file length
     * as the body length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(RecordMessageEvent event) {
        RecordInfo video = event.getMessage();
        if (video == null) {
            return;
        }
        if (!TextUtils.isEmpty(video.mVideoPath)) {
            File f = new File(video.mVideoPath);
            if (f.exists()) {
                handleSendVideoAttachMessage(f.length(), video.mVideoPath);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(LocationMessageEvent event) {
        LocationInfo info = event.getMessage();
        if (info == null) {
            return;
        }
        // Only events with mType 1 are sent, through handleSendLocationMessage.
        if (info.mType == 1) {
            try {
                final double latitude = info.mLat;
                final double longitude = info.mLng;
                final String address = info.getAddress();
                String content = Utils.getString(mActivity, R.string.valdarel_im_messagetype_location);
                String data = IMUtil.getLoacationJsondate(
                        "0", latitude + "",
                        longitude + "", address);
                handleSendLocationMessage(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("HandlerLeak")
    public void onMessageEventMainThread(ProcessMessageEvent event) {

        // CLEARMESSAGE reloads and rescrolls the list; QUITGROUP finishes the host activity.
        if (event != null) {
            if (event.getType() == ProcessMessageEvent.ProcessMessageType.CLEARMESSAGE) {
                queryUIMessage();
            }
            if(event.getType() == ProcessMessageEvent.ProcessMessageType.QUITGROUP){
                if(mActivity!=null){
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * 发送文件附件
     *
     * @param pathName 附件路径名称
     */
    private void handleSendFileAttachMessage(final long size, String pathName) {
        // Empty paths are ignored. File name and extension come from the path, and the size
        // measured in handleAttachUrl becomes the body length.
        if (!TextUtils.isEmpty(pathName)) {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.FILE);
            // 设置消息接收者
            msg.setTo(mRecipients);
            // 创建附件消息体
            ECFileMessageBody msgBody = new ECFileMessageBody();
            // 设置文件的路径
            msgBody.setFileName(IMUtil.getFilename(pathName));
            msgBody.setFileExt(IMUtil.getExtensionName(pathName));
            msgBody.setLocalUrl(pathName);
            msgBody.setLength(size);
            msg.setBody(msgBody);
            try {
                long rowId = IMChattingHelper.sendECMessage(msg);
                msg.setId(rowId);
                notifyIMessageListView(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送视频附件
     *
     * @param pathName 附件路径名称
     */
    private void handleSendVideoAttachMessage(final long size, String pathName) {
        // Built the same way as the file attachment, but with a VIDEO message and body.
        if (!TextUtils.isEmpty(pathName)) {
            ECMessage msg = ECMessage.createECMessage(ECMessage.Type.VIDEO);
            // 设置消息接收者
            msg.setTo(mRecipients);
            // 创建附件消息体
            ECVideoMessageBody msgBody = new ECVideoMessageBody();
            // 设置文件的路径
            msgBody.setFileName(IMUtil.getFilename(pathName));
            msgBody.setFileExt(IMUtil.getExtensionName(pathName));
            msgBody.setLocalUrl(pathName);
            msgBody.setLength(size);
            msg.setBody(msgBody);
            try {
                long rowId = IMChattingHelper.sendECMessage(msg);
                msg.setId(rowId);
                notifyIMessageListView(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确认后发送文件附件
     *
     * @param pathName 附件路径名称
     */
    private void handleAttachUrl(final String pathName) {

        // Missing files are skipped without a message. The tip shows the size formatted by
        // FileUtils.formatFileLength, and the file is sent only from the dialog's click listener.
        final File file = new File(pathName);
        if (file.exists()) {
            final long length = file.length();

            ECAlertDialog buidler = ECAlertDialog.buildAlert(getActivity(),
                    getString(R.string.valdarel_im_plugin_upload_attach_size_tip, FileUtils.formatFileLength(length)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleSendFileAttachMessage(length, pathName);
                        }
                    });
            buidler.setTitle(R.string.valdarel_im_app_tip);
            buidler.show();
        }
    }

    private void handleSendLocationMessage(LocationInfo info) {
        // Nothing is sent without an address; the address becomes the title next to latitude and
        // longitude.
        if (info == null) {
            return;
        }
        final String addr = info.getAddress();
        if (TextUtils.isEmpty(addr)) {
            return;
        }

        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.LOCATION);
        // 设置消息接收者
        msg.setTo(mRecipients);
        // 创建位置消息体
        ECLocationMessageBody msgBody = new ECLocationMessageBody(info.mLat, info.mLng);
        msgBody.setTitle(info.getAddress());
        msg.setBody(msgBody);
        try {
            long id = IMChattingHelper.sendECMessage(msg);
            msg.setId(id);
            notifyIMessageListView(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMessageReport(ECError error, ECMessage message) {

        // Every report from IMChattingHelper reloads the adapter, whatever its session or error.
        if (mChattingAdapter != null) {
            mChattingAdapter.notifyChange();
        }
    }

    @Override
    public void onPushMessage(String sessionId, List<ECMessage> msgs) {
        // Pushes for other sessions are ignored. For this session the list reloads, jumps to the
        // bottom unless isViewMode shows the user reading older rows, and the thread is marked
        // read.
        if (mRecipients.equals(sessionId)) {
            if (checkUserThread()) {
                showMsgLayoutMask();
                // 下划显示
                if (!isViewMode) {
                    message_list.setSelection(message_list.getCount() - 1);
                }
                setChattingSessionRead();
            }
        }
    }

    private void setChattingSessionRead() {
        // Marks read by mThread, not by recipient ID.
        ConversationSqlManager.getInstance().setChattingSessionRead(mThread);
    }

    private void showMsgLayoutMask() {
    }

    /**
     * Request codes for the camera step and the preview step of the photo flow in
     * onActivityResult.
     */
    private final int TAKEPHOTO_RESULT = 13;
    public final int SENDPHOTO_RESULT = 18;
    private void startPhotoActivity(Activity activity, int backCode) {
        // Expects the camera to have written im_files/temp/temp.jpg. It is renamed to a time-based
        // name, with spaces and colons replaced by underscores so the name is a valid file name,
        // rotated by IMUtil.rotaingDegreeImage, wrapped in a PIC MediaItem and opened in
        // GalleryActivity marked from_camera; the preview returns with backCode.
        File file = new File(Utils.getSysDirectory("im_files") + "/temp/temp.jpg");
        String time = IMUtil.getNowTime().replace(" ", "_").replace(":", "_");
        String temp = Utils.getSysDirectory("im_files") + "/temp/" + time + ".jpg";
        file.renameTo(new File(temp));

        IMUtil.rotaingDegreeImage(temp);
        MediaSelector.mSendingString = Utils.getString(activity, R.string.valdarel_im_tv_location_comment);
        MediaItem item = new MediaItem(MediaItem.TYPE.PIC);
        item.mediaPath = temp;
        Intent it = new Intent(activity, GalleryActivity.class);
        it.putExtra("position", "from_camera");
        it.putExtra("image", item);
        startActivityForResult(it, backCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results stop here, before the switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TAKEPHOTO_RESULT:
                mMsgChatBottom.hideMoreView();
                if (resultCode == Activity.RESULT_OK) {
                    startPhotoActivity(mActivity, SENDPHOTO_RESULT);
                }
                break;
            case SENDPHOTO_RESULT:
                try {
                    // The preview leaves its choice in the static MediaCache.tempSelectMedia; only
                    // the first entry is used, and the cache is cleared so the next selection
                    // starts empty. Any exception here, such as an empty cache or a null intent,
                    // is printed and nothing is sent.
                    String path = MediaCache.tempSelectMedia.get(0).mediaPath;
                    MediaCache.tempSelectMedia.clear();
                    boolean original = data.getBooleanExtra("ORIGINAL", false);
                    new ChattingAsyncTask(mActivity, original).execute(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the ImgInfo record in doInBackground, using a GIF record for paths ending in .gif,
     * and sends it in onPostExecute with the ORIGINAL flag. Only an ImgInfo result is sent, so a
     * null result sends nothing.
     */
    public class ChattingAsyncTask extends ECAsyncTask {

        boolean original = false;

        public ChattingAsyncTask(Context context, boolean original) {
            super(context);
            this.original = original;
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (((String) params[0]).endsWith(".gif")) {
                return ImgInfoSqlManager.getInstance().createGIFImgInfo((String) params[0]);
            }
            return ImgInfoSqlManager.getInstance().createImgInfo((String) params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof ImgInfo) {
                ImgInfo imgInfo = (ImgInfo) result;
                handleSendImageMessage(imgInfo, original);
            }
        }
    }
}

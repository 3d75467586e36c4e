/*
 * Shows and edits the settings of one IM group or discussion group, loaded from the local group
 * store by the id given through setGroupId before the view is created. initData reads the group,
 * the user's role and the labels, then asks GroupService and GroupMemberService to sync; their
 * callbacks onSyncGroupInfo and onSynsGroupMember reload from the local stores and redraw the
 * views. Edits leave through ARouter screens and come back as EventBus events, which then call the
 * group services. Broadcasts for deletion, added members and changes close the screen, append a
 * member or start a fresh sync. The role in mRole decides which rows show and which actions run,
 * and the members list filled on sync feeds the grid, the pickers and the removal and mute
 * screens.
 */
package com.valdarel.partbuilding.im.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.adapter.GroupInfoAdapter;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupMemberSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.msg.preference.ECPreferenceSettings;
import com.valdarel.partbuilding.im.msg.preference.ECPreferences;
import com.valdarel.partbuilding.im.msg.service.GroupMemberService;
import com.valdarel.partbuilding.im.msg.service.GroupService;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.LogUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.dialog.ECAlertDialog;
import com.valdarel.partbuilding.im.widget.dialog.ECListDialog;
import com.valdarel.partbuilding.im.widget.view.InfoItem;
import com.valdarel.partbuilding.im.widget.view.SettingItem;
import com.valdarel.partbuilding.im.widget.view.WrapGridView;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.event.EditConfigEMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.ProcessMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.SelectMembersMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组详情【管理员】
 */
public class GroupInfoFragment extends BaseBackFragment implements View.OnClickListener,
        GroupMemberService.OnSynsGroupMemberListener, GroupService.Callback {
    private static final String TAG = "GroupInfoFragment";

    public static final String TYPE = "type";
    public static final int VALUE_GAG_MEMEMBERS = 1;
    /**
     * Passed as editconfigtype when the removal list is opened, and matched against the type of
     * the returning SelectMembersMessageEvent so that its selection goes to doRemoveMember.
     */
    public static final int VALUE_DEl_MEMEMBERS = 2;
    private static final int RQ_TRANS_OWNER = 6;

    InfoItem infoCount;
    WrapGridView gvMember;
    InfoItem name;
    InfoItem qr;
    InfoItem notice;
    InfoItem card;
    InfoItem gag;
    InfoItem setManager;
    SettingItem infoMsgNotify;
    SettingItem infoMsgPush;
    SettingItem infoDissolve;
    SettingItem clearMsg;
    Button btnGroupQuit;
    LinearLayout infoContent;


    /**
     * Stays MEMBER until initData reads the stored role; onSynsGroupMember later overwrites it
     * from the user's own entry in the synced member list. isCreat() and isCreatOrManager() read
     * it to show rows and allow actions.
     */
    private ECGroupMember.Role mRole = ECGroupMember.Role.MEMBER;
    /**
     * Set to true in initData and checked by onSynsGroupMember, which ignores member syncs until
     * then; unlike the isCreat() method, it says nothing about the user's role.
     */
    boolean isCreat;
    /**
     * Holds -1 until the name or notice row is tapped, which store 1004 or 1005 here.
     */
    private int mEditMode = -1;
    /**
     * Set to true once clearMsg has deleted this group's stored messages.
     */
    private boolean mClearChatmsg = false;
    /**
     * Chosen from the group store in initData and again in onSyncGroupInfo; it swaps labels, hides
     * the admin rows and picks the quit path.
     */
    private boolean isLocalDiscussion;
    private String groupId;
    private ECGroup mGroup;

    public static GroupInfoFragment newInstance() {
        return new GroupInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before onCreateView, because initData loads the group by this id and reads
     * from the loaded object straight away.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the visibility hint on each resume when the fragment is marked visible; the
        // override below only forwards it to the base class.
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Listeners are added on every resume, and handleReceiver adds them again before a
        // re-sync, so this fragment's callbacks receive the results of its sync requests.
        GroupService.addListener(this);
        GroupMemberService.addListener(this);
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
        View myView = inflater.inflate(R.layout.valdarel_im_contact_group_info, container, false);
        // The views must be bound before findBaseView and initData, which set titles, visibility
        // and listeners on them; the EventBus registration below is paired with the unregister in
        // onDestroyView.
        initView(myView);
        findBaseView(myView);
        initClickEvent();
        initData();
        EventBus.getDefault().register(this);
        return myView;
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each row through the base class's lookup and routes their clicks to onClick, which
     * tells them apart by view id.
     */
    private void initView(View myview) {
        infoCount = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_info_count);
        gvMember = (WrapGridView) $(myview, R.id.valdarel_im_contact_group_info_gv_member);
        name = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_name);
        qr = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_qr);
        notice = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_notice);
        card = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_card);
        gag = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_gag);
        setManager = (InfoItem) $(myview, R.id.valdarel_im_contact_group_info_set_manager);
        infoMsgNotify = (SettingItem) $(myview, R.id.valdarel_im_contact_group_info_info_msg_notify);
        infoMsgPush = (SettingItem) $(myview, R.id.valdarel_im_contact_group_info_info_msg_push);
        infoDissolve = (SettingItem) $(myview, R.id.valdarel_im_contact_group_info_info_dissolve);
        clearMsg = (SettingItem) $(myview, R.id.valdarel_im_contact_group_info_clear_msg);
        btnGroupQuit = (Button) $(myview, R.id.valdarel_im_contact_group_info_btn_group_quit);
        infoContent = (LinearLayout) $(myview, R.id.valdarel_im_contact_group_info_info_content);
        infoCount.setOnClickListener(this);
        name.setOnClickListener(this);
        qr.setOnClickListener(this);
        notice.setOnClickListener(this);
        card.setOnClickListener(this);
        gag.setOnClickListener(this);
        setManager.setOnClickListener(this);
        infoMsgNotify.setOnClickListener(this);
        infoMsgPush.setOnClickListener(this);
        infoDissolve.setOnClickListener(this);
        clearMsg.setOnClickListener(this);
        btnGroupQuit.setOnClickListener(this);

    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        hideRightBtnLayout();
        initRightButtonCallBack();
        initButtonCallBack();
    }


    @Override
    protected void initRightButtonCallBack() {
        // Either top-bar view may be absent from the base layout, so each is checked for null
        // before clickListener is attached.
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(clickListener);
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(clickListener);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on either top-bar view opens the create-group route, with no data passed.
            ARouter.getInstance().build("/im/partbuilding/contacts/creatgroup").navigation();
        }
    };

    public void initClickEvent() {
        // The listener sits on the switch's inner checked view, so a tap there goes to
        // updateGroupNewMsgNotify; onClick has no branch for this row.
        infoMsgNotify.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGroupNewMsgNotify();
            }
        });
    }

    private void updateGroupNewMsgNotify() {
        // Nothing happens before the group is loaded. The switch is flipped first and its new
        // state picks the rule: checked sends SILENCE, unchecked NORMAL, matching
        // refreshGroupInfo, which shows the switch checked when the group's notice flag is false.
        if (mGroup == null || mGroup.getGroupId() == null) {
            return;
        }
        try {
            if (infoMsgNotify != null) {
                infoMsgNotify.toggle();
                boolean checked = infoMsgNotify.isChecked();
                // dismissPostingDialog is called from the service callbacks, such as
                // onSyncGroupInfo and onError.
                showProgressDialog(mActivity, R.string.valdarel_im_login_posting_submit);
                ECGroupOption option = new ECGroupOption();
                option.setGroupId(mGroup.getGroupId());
                option.setRule(checked ? ECGroupOption.Rule.SILENCE : ECGroupOption.Rule.NORMAL);
                GroupService.setGroupMessageOption(option);
                LogUtil.d(TAG, "updateGroupNewMsgNotify: " + checked);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void initData() {
        // Opens the gate in onSynsGroupMember before the syncs below are requested, so their
        // results are applied.
        isCreat = true;
        // Each of these five actions is handled in handleReceiver.
        this.registerReceiver(new String[]{"com.valdarel.partbuilding.ACTION_GROUP_DEL", "com.valdarel.partbuilding_INTENT_ACTION_ADD_GROUP_MEMBER",
                "com.valdarel.partbuilding.ACTION_GROUP_CHANGED", "com.valdarel.partbuilding_INTENT_ACTION_CHANGE_ADMIN", "com.valdarel.partbuilding.ACTION_TRANS_OWNER"}, "");
        // Everything below reads from this loaded object, so the group must already be in the
        // local store when the screen opens.
        mGroup = GroupSqlManager.getInstance().getECGroup(groupId);
        isLocalDiscussion = GroupSqlManager.getInstance().isDiscussionGroup(mGroup.getGroupId());
        // The stored role is one-based: a stored 1 selects the first Role constant and 2 the
        // second, so the stored value must lie between 1 and the number of constants.
        mRole = ECGroupMember.Role.values()[GroupMemberSqlManager.getInstance().getSelfRoleWithGroupId(groupId, GlobalSet.getUserInfo().getUserId()) - 1];
        // The cached data is shown at once; the two sync requests then refresh it through
        // onSyncGroupInfo and onSynsGroupMember.
        refreshGroupInfo();
        GroupService.syncGroupInfo(mGroup.getGroupId());
        GroupMemberService.synsGroupMember(mGroup.getGroupId());
        // Resets the static flag that makes onSynsGroupMember close the screen after a discussion
        // invite, since another instance may have left it set.
        isFromDiscussionInviteClick = false;
        // Discussion groups get their own titles and lose the dissolve, mute and manager rows;
        // other groups show name and notice, and the manager row only to the owner.
        if (isLocalDiscussion) {
            setTitleText(mActivity.getResources().getString(R.string.valdarel_im_group_discussion_setting));

            infoCount.setLeftTitle(R.string.valdarel_im_discussion_count);
            name.setLeftTitle(getString(R.string.valdarel_im_dis_name));
            qr.setLeftTitle(R.string.valdarel_im_dis_qr);
            notice.setLeftTitle(getString(R.string.valdarel_im_dis_notice));
            card.setLeftTitle(R.string.valdarel_im_dis_card);

            infoDissolve.setVisibility(View.GONE);
            gag.setVisibility(View.GONE);
            setManager.setVisibility(View.GONE);
            btnGroupQuit.setText(R.string.valdarel_im_quit_discussion);
        } else {
            setTitleText(mActivity.getResources().getString(R.string.valdarel_im_group_info_setting));
            infoCount.setLeftTitle(R.string.valdarel_im_group_count);
            name.setLeftTitle(getString(R.string.valdarel_im_group_title_name));
            name.setRightContent(mGroup.getName());
            qr.setLeftTitle(R.string.valdarel_im_str_group_notice_erweima);
            notice.setLeftTitle(R.string.valdarel_im_str_group_notice_tips);
            notice.setRightContent(mGroup.getDeclare());
            card.setLeftTitle(R.string.valdarel_im_str_group_notice_card);
            infoDissolve.setVisibility(View.VISIBLE);
            btnGroupQuit.setText(R.string.valdarel_im_str_group_quit);
            setManager.setVisibility(isCreat() ? View.VISIBLE : View.GONE);


        }
        // The adapter starts with the group alone; member data arrives through setData in
        // onSynsGroupMember.
        mAdapter = new GroupInfoAdapter(mActivity, isLocalDiscussion, mGroup);
        gvMember.setAdapter(mAdapter);
        gvMember.setOnItemClickListener(mItemClickListener);
    }

    private GroupInfoAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid holds marker entries whose account equals one of two fixed strings: the
            // first opens the contact picker to add members, the second opens the removal list.
            // Any other entry shows the contact's details when the contact store knows it.
            ECGroupMember member = (ECGroupMember) mAdapter.getItem(position);
            if (member != null) {
                if ("add@yuntongxun.com".equals(member.getVoipAccount())) {
                    selectPersion();
                } else if ("del@yuntongxun.com".equals(member.getVoipAccount())) {
                    delOrgagintent(VALUE_DEl_MEMEMBERS);
                } else {
                    MemberInfo info = ContactSqlManager.getInstance().getContact(member.getVoipAccount());
                    // A missing record and an id of -1 both count as an unknown contact and give a
                    // toast instead.
                    if (info != null && info.getId() != -1L) {
                        IMUtil.setPhotoClick(info);
                    } else {
                        ToastUtil.showMessage(R.string.valdarel_im_contact_none);
                    }
                }
            }
        }
    };


    /**
     * Replaced by SelectMembersMessageEvent; selectPersion builds its own local list of the same
     * name and leaves this field as it is.
     */
    private ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<EnterDetailInfo>();// 选择员工

    private ArrayList<EnterDetailInfo> selectPersionList = new ArrayList<EnterDetailInfo>();// 选择员工

    /**
     * Does nothing until a member sync has filled members. Each current member becomes a
     * preselected entry whose userID and mID both hold the account, and the accounts also go along
     * as a separate id list.
     */
    private void selectPersion() {
        if (members != null && members.size() > 0) {
            ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<>();
            ArrayList<String> defaultSelectPersionListid = new ArrayList<>();
            for (ECGroupMember ecGroupMember : members) {
                EnterDetailInfo enterDetailInfo = new EnterDetailInfo();
                enterDetailInfo.userID = ecGroupMember.getVoipAccount();
                enterDetailInfo.mName = ecGroupMember.getDisplayName();
                enterDetailInfo.mID = ecGroupMember.getVoipAccount();
                defaultSelectPersionList.add(enterDetailInfo);
                defaultSelectPersionListid.add(ecGroupMember.getVoipAccount());
            }
            Bundle mbundle = new Bundle();
            mbundle.putStringArrayList("defaultSelectPersionListid", defaultSelectPersionListid);
            mbundle.putSerializable("defaultSelectPersionList", defaultSelectPersionList);
            ARouter.getInstance()
                    .build("/contacts/partbuilding/select/contacts")
                    .withBundle("ecgroupmemberbundle", mbundle)
                    .navigation();
        }
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A group_id equal to this group's id closes the screen.
        if ("com.valdarel.partbuilding.ACTION_GROUP_DEL".equals(intent.getAction()) && intent.hasExtra("group_id")) {
            String id = intent.getStringExtra("group_id");
            if (id != null && id.equals(groupId)) {
                mActivity.finish();
            }
        }

        // The added member is appended and pushed to the adapter without a new sync, so members
        // must already have been filled by onSynsGroupMember.
        if ("com.valdarel.partbuilding_INTENT_ACTION_ADD_GROUP_MEMBER".equals(intent.getAction()) && intent.hasExtra("addmember")) {
            ECGroupMember member = intent.getParcelableExtra("addmember");
            members.add(member);
            mAdapter.setData(members);
            mAdapter.notifyDataSetChanged();
        }
        // 群组信息变更
        if ("com.valdarel.partbuilding.ACTION_GROUP_CHANGED".equals(intent.getAction())
                || "com.valdarel.partbuilding_INTENT_ACTION_CHANGE_ADMIN".equals(intent.getAction())
                || "com.valdarel.partbuilding.ACTION_TRANS_OWNER".equals(intent.getAction())) {
            // Listeners are added again before both syncs so the results reach onSyncGroupInfo and
            // onSynsGroupMember, which reload from the local stores.
            GroupService.addListener(this);
            GroupMemberService.addListener(this);
            GroupService.syncGroupInfo(mGroup.getGroupId());
            GroupMemberService.synsGroupMember(mGroup.getGroupId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(SelectMembersMessageEvent event) {
        if (event != null) {
            // Both fields take the event's lists as they are; only the selected list is used
            // below.
            defaultSelectPersionList = event.getDefaultSelectPersionList();
            selectPersionList = event.getSelectPersionList();
            // The ids sent to the group service come from mID, which selectPersion fills with the
            // account. Remove requests ask for confirmation first, while the contact picker's
            // answer (TYPE_START_GROUP_CHAT_FRIENDS) goes straight to inviteMembers.
            if (selectPersionList != null && selectPersionList.size() > 0) {
                // Example: two selected entries with mID values a and b give the array {a, b}, in
                // selection order.
                String[] selectUser = new String[selectPersionList.size()];
                for (int i = 0; i < selectPersionList.size(); i++) {
                    EnterDetailInfo ele = selectPersionList.get(i);
                    selectUser[i] = ele.mID;
                }
                if (event.getType() == VALUE_DEl_MEMEMBERS) {
                    // The names only go into the confirmation text; the ids are what the service
                    // receives.
                    String userNameArr = IMUtil.getChatuserName(selectPersionList);
                    doRemoveMember(userNameArr, selectUser);
                } else if (event.getType() == TYPE_START_GROUP_CHAT_FRIENDS) {
                    inviteMembers(selectUser);
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(EditConfigEMessageEvent event) {
        if (event != null) {
            String data = event.getMessage();
            // The row shows the new text first; changeGroupName then checks it and sends it only
            // when it is not empty.
            if (event.getType() == EditConfigEMessageEvent.EditConfigEMessageType.GROUPENAME) {
                name.setRightContent(data);
                changeGroupName(data);
            }
            if (event.getType() == EditConfigEMessageEvent.EditConfigEMessageType.GROUPNOTICE) {
                notice.setRightContent(data);
                changeGroupNotice(data);
            }

        }
    }

    /**
     * Empty text only raises a toast; any other notice is set on the cached group and the whole
     * group is sent by doModifyGroup.
     */
    private void changeGroupNotice(String groupNotice) {
        if (mGroup != null) {
            if (TextUtils.isEmpty(groupNotice)) {
                ToastUtil.showMessage("不允许为空");
                return;
            }
            mGroup.setDeclare(groupNotice);
            doModifyGroup();
        }
    }

    /**
     * Same rule as for the notice: empty text is refused with a toast, any other name is stored on
     * the cached group and sent.
     */
    private void changeGroupName(String groupName) {
        if (mGroup != null) {
            if (TextUtils.isEmpty(groupName)) {
                ToastUtil.showMessage("不允许为空");
                return;
            }
            mGroup.setName(groupName);
            doModifyGroup();
        }
    }


    /**
     * modifyGroup receives the whole cached group, so a name change also resends the current
     * notice, and the reverse.
     */
    private void doModifyGroup() {
        showProgressDialog(mActivity, R.string.valdarel_im_login_posting_submit);
        GroupService.modifyGroup(mGroup);
    }

    /**
     * Static, so every instance shares it; inviteMembers sets it for discussion groups, and
     * onSynsGroupMember then closes the screen instead of refreshing until initData resets it.
     */
    public static boolean isFromDiscussionInviteClick = false;


    private void inviteMembers(String[] members) {
        if (members != null && members.length > 0) {
            showProgressDialog(mActivity, R.string.valdarel_im_invite_join_group_posting);
            // The invitation reason is formatted from the current user's name and the group name.
            String reason = getString(R.string.valdarel_im_group_invite_reason, GlobalSet.getUserInfo().getUserName(), mGroup.getName());
            // Discussion groups pull members in at once with FORCE_PULL; ordinary groups send
            // invitations that need the invitee's confirmation.
            if (GroupSqlManager.getInstance().isDiscussionGroup(groupId)) {
                isFromDiscussionInviteClick = true;
                GroupMemberService.inviteMembers(mGroup.getGroupId(), reason, ECGroupManager.InvitationMode.FORCE_PULL, members);
            } else {
                GroupMemberService.inviteMembers(mGroup.getGroupId(), reason, ECGroupManager.InvitationMode.NEED_CONFIRM, members);
            }
        }
    }

    /**
     * Null until the first member sync; onSynsGroupMember replaces it with a fresh list from the
     * member store, with the user appended when absent.
     */
    private ArrayList<ECGroupMember> members;

    private void delOrgagintent(int enType) {
        // enType travels on as editconfigtype so the returning event carries the purpose. The
        // user's entry is found by matching the account to the logged-in user id; with several
        // matches the last one wins.
        ECGroupMember remoteMember = null;
        // A copy goes into the bundle, so the members field keeps every member.
        ArrayList<ECGroupMember> members = new ArrayList<>(this.members);
        for (ECGroupMember mem : members) {
            if (GlobalSet.getUserInfo().getUserId().equals(mem.getVoipAccount())) {
                remoteMember = mem;
            }
        }
        Iterator<ECGroupMember> iterator = members.iterator();
        while (iterator.hasNext()) {
            ECGroupMember mem = iterator.next();
            if (mem != null) {
                // When the user is not in the list, nothing is removed and the whole copy is
                // offered.
                if (remoteMember != null) {
                    // The user's own entry and every member whose role ordinal is not greater than
                    // the user's are removed, wherever they are listed. Example with ordinals: user
                    // 1, others 0, 1 and 2, so only the 2 survives.
                    if (mem.getMemberRole().ordinal() <= remoteMember.getMemberRole().ordinal()) {
                        iterator.remove();
                    }
                }
            }
        }
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("ecgroupmember", members);
        // The group id travels under the key user_id together with the filtered members and a
        // removal title.
        ARouter.getInstance()
                .build("/im/partbuilding/contacts/mygroup/gag/selectmember")
                .withString("user_id", groupId)
                .withInt("editconfigtype", enType)
                .withString("editconfigtitle",
                        Utils.getString(mActivity, R.string.valdarel_im_group_remove_member_title))
                .withBundle("ecgroupmember", mbundle)
                .navigation();
    }

    /**
     * arr is shown in the confirmation text; only after the user confirms is one removerMember
     * call made per id, all under one progress dialog.
     */
    private void doRemoveMember(String arr, final String[] phoneArr) {
        ECAlertDialog builder = ECAlertDialog.buildAlert(mActivity, mActivity.getString(R.string.valdarel_im_str_group_member_remove_tips, arr), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(mActivity, R.string.valdarel_im_group_remove_member_posting);
                for (String member : phoneArr) {
                    GroupMemberService.removerMember(groupId, member);
                }
            }
        });
        builder.setTitle(R.string.valdarel_im_app_tip);
        builder.show();
    }

    /**
     * True only for the OWNER role as read from mRole; separate from the isCreat field.
     */
    private boolean isCreat() {
        return mRole == ECGroupMember.Role.OWNER;
    }

    /**
     * 刷新群组信息视图
     */
    private void refreshGroupInfo() {
        if (mGroup != null) {
            setMemberLongCLick();
            this.notice.setRightContent(mGroup.getDeclare());
            // Names ending with this suffix are replaced with the contact names of the stored
            // members joined by commas, so members named A and B give A,B. Only the cached group
            // object changes here.
            if (mGroup.getName() != null && mGroup.getName().endsWith("@priategroup.com")) {
                ArrayList<String> groupMember = GroupMemberSqlManager.getInstance().getGroupMemberID(mGroup.getGroupId());
                if (groupMember != null) {
                    String chatroomName = IMUtil.listToString(ContactSqlManager.getInstance().getContactName(groupMember.toArray(new String[]{})), ",");
                    mGroup.setName(chatroomName);
                }

            }
            this.name.setRightContent(mGroup.getName());
            // The switch shows the mute state, so it is checked when the group's notice flag is
            // false; updateGroupNewMsgNotify maps the switch back the same way.
            infoMsgNotify.setChecked(!mGroup.isNotice());
            // Asks the store again rather than reading isLocalDiscussion, so the labels follow the
            // stored state.
            if (GroupSqlManager.getInstance().isDiscussionGroup(groupId)) {
                btnGroupQuit.setText(R.string.valdarel_im_quit_discussion);
                name.setLeftTitle(getString(R.string.valdarel_im_dis_name));
                notice.setLeftTitle(getString(R.string.valdarel_im_dis_notice));
            } else {
                btnGroupQuit.setText(R.string.valdarel_im_str_group_quit);
                name.setRightContent(mGroup.getName());
                notice.setRightContent(mGroup.getDeclare());
            }
            // Dissolving is offered only to the owner of an ordinary group.
            if (isCreat() && !isLocalDiscussion) {
                infoDissolve.setVisibility(View.VISIBLE);
            } else {
                infoDissolve.setVisibility(View.GONE);
            }
        }
    }

    private void setMemberLongCLick() {
        // Long presses on members work only for the owner of an ordinary group; otherwise the
        // listener is cleared, which also drops one set earlier.
        if (isLocalDiscussion || !isCreat()) {
            gvMember.setOnItemLongClickListener(null);
        } else {
            gvMember.setOnItemLongClickListener(mOnItemLongClickListener);
        }
    }

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return doShowMoreMenu(position);
        }
    };

    private boolean doShowMoreMenu(int position) {
        ECGroupMember mem = (ECGroupMember) mAdapter.getItem(position);
        if (mem != null) {
            // The user's own entry and the add marker open no menu. True is returned in every
            // case, so the long press is consumed even when no menu appears.
            if (!mem.getVoipAccount().equals(GlobalSet.getUserInfo().getUserId())
                    && !"add@yuntongxun.com".equals(mem.getVoipAccount())) {
                showMoreMenu(mActivity, mem);
            }
        }
        return true;
    }

    public void showMoreMenu(Context ctx, ECGroupMember member) {
        // Plain members get one set of menu items and any other role the other, read from two
        // string arrays.
        int resId = member.getMemberRole() == ECGroupMember.Role.MEMBER ? R.array.valdarel_im_role_controller_one
                : R.array.valdarel_im_role_controller_multi;
        ECListDialog dialog = new ECListDialog(ctx, resId);

        dialog.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(Dialog d, int position) {
            }
        });
        dialog.setTitle(R.string.valdarel_im_ec_group_controller_mode_select);
        dialog.show();
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; rows without a branch, and the branches marked as doing
        // nothing, ignore the tap.
        int id = v.getId();
        if (id == R.id.valdarel_im_contact_group_info_info_count) {
            selectPersion();
        } else if (id == R.id.valdarel_im_contact_group_info_name) {
            // Only owners and managers can edit; the editor receives the current text and the
            // GROUPENAME type, and its result returns as the EditConfigEMessageEvent handled
            // above.
            if (isCreatOrManager()) {
                mEditMode = 1004;
                ARouter.getInstance()
                        .build("/im/partbuilding/contacts/mygroup/editconfig")
                        .withString("editconfiggroupname", name.getRightContent())
                        .withString("editconfigtitle",
                                Utils.getString(mActivity, R.string.valdarel_im_edit_group_name))
                        .withString("editconfigtype",
                                EditConfigEMessageEvent.EditConfigEMessageType.GROUPENAME.getType())
                        .navigation();
            }
        } else if (id == R.id.valdarel_im_contact_group_info_qr) {
            // 无操作
        } else if (id == R.id.valdarel_im_contact_group_info_notice) {
            // Same flow as for the name, with the notice text and the GROUPNOTICE type.
            if (isCreatOrManager()) {
                mEditMode = 1005;
                ARouter.getInstance()
                        .build("/im/partbuilding/contacts/mygroup/editconfig")
                        .withString("editconfiggroupname", notice.getRightContent())
                        .withString("editconfigtitle",
                                Utils.getString(mActivity, R.string.valdarel_im_edit_group_notice))
                        .withString("editconfigtype",
                                EditConfigEMessageEvent.EditConfigEMessageType.GROUPNOTICE.getType())
                        .navigation();
            }
        } else if (id == R.id.valdarel_im_contact_group_info_card) {
            // 无操作
        } else if (id == R.id.valdarel_im_contact_group_info_gag) {
            // Owners and managers open the mute screen with the full member list, unlike the
            // removal list, which is filtered by role.
            if (isCreatOrManager()) {
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("ecgroupmember", members);
                ARouter.getInstance()
                        .build("/im/partbuilding/contacts/mygroup/gag")
                        .withString("user_id", groupId)
                        .withString("editconfigtitle",
                                Utils.getString(mActivity, R.string.valdarel_im_group_set_gag_member))
                        .withBundle("ecgroupmember", mbundle)
                        .navigation();
            }
        } else if (id == R.id.valdarel_im_contact_group_info_info_dissolve) {
            dissolveGroup();
        } else if (id == R.id.valdarel_im_contact_group_info_clear_msg) {
            clearMsg();
        } else if (id == R.id.valdarel_im_contact_group_info_btn_group_quit) {
            // Discussion groups are left at once; ordinary groups go through doOwnerQuitGroup,
            // which asks an owner to confirm.
            if (isLocalDiscussion) {
                GroupService.quitGroup(mGroup.getGroupId());
            } else {
                doOwnerQuitGroup();
            }
        } else if (id == R.id.valdarel_im_contact_group_info_set_manager) {
            // Only the owner may choose managers.
            if (isCreat()) {
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("ecgroupmember", members);
                ARouter.getInstance()
                        .build("/im/partbuilding/contacts/mygroup/manager")
                        .withString("user_id", groupId)
                        .withString("editconfigtitle",
                                Utils.getString(mActivity, R.string.valdarel_im_group_set_manager_member))
                        .withBundle("ecgroupmember", mbundle)
                        .navigation();
            }
        } else if (id == R.id.valdarel_im_contact_group_info_info_trans_owner) {
            // For the owner, entries with the OWNER role are removed from the members field
            // itself, not from a copy, so later bundles built from it lack them.
            if (isCreat()) {
                Iterator<ECGroupMember> iterator = members.iterator();
                while (iterator.hasNext()) {
                    ECGroupMember mem = iterator.next();
                    if (mem != null) {
                        if (mem.getMemberRole() == ECGroupMember.Role.OWNER) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    private void dissolveGroup() {
        // After confirmation: a discussion group is left, an ordinary group is dissolved by its
        // owner and left by anyone else. The store is asked again whether the group is a
        // discussion rather than reading isLocalDiscussion.
        ECAlertDialog builder = ECAlertDialog.buildAlert(mActivity, R.string.valdarel_im_quit_group_confirm_group, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(mActivity, "请稍后...");
                if (GroupSqlManager.getInstance().isDiscussionGroup(groupId)) {
                    GroupService.quitGroup(mGroup.getGroupId());
                } else {
                    if (isCreat()) {
                        GroupService.disGroup(mGroup.getGroupId());
                    } else {
                        GroupService.quitGroup(mGroup.getGroupId());
                    }
                }
            }
        });
        builder.setTitle(R.string.valdarel_im_app_tip);
        builder.show();
    }

    private void doOwnerQuitGroup() {
        String message = null;
        // Read once from the member store and captured by the dialog's handler, so a manager
        // appointed while the dialog is open is not seen.
        boolean isHasManagerInner = GroupMemberSqlManager.getInstance().isGroupHasManager(groupId);
        if (!isHasManagerInner) {
            message = "当前没有管理员、选择取消去设置管理员";
        } else {
            message = "确定是否退出群组";
        }
        // An owner always gets a dialog, but confirming only leaves the group when a manager
        // exists; without one the dialog merely asks the owner to cancel and appoint one. Anyone
        // else leaves without a dialog.
        if (isCreat()) {
            ECAlertDialog builder = ECAlertDialog.buildAlert(mActivity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isHasManagerInner) {
                        showProgressDialog(mActivity, R.string.valdarel_im_login_posting_submit);
                        GroupService.quitGroup(groupId);
                    }
                }
            });
            builder.setTitle(R.string.valdarel_im_app_tip);
            builder.show();
        } else {
            GroupService.quitGroup(groupId);
        }
    }

    @Override
    public void onSynsGroupMember(String groupId) {
        // Acts only after initData and only for this group; the parameter groupId hides the field
        // of the same name.
        if (isCreat) {
            // After a discussion invite the screen closes instead of refreshing.
            if (isFromDiscussionInviteClick) {
                mActivity.finish();
                return;
            }
            dismissPostingDialog();
            if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
                // The field keeps the adapter's count from before the reload; the label below uses
                // a local of the same name counted after it.
                this.memCount = mAdapter.getCount();
                members = GroupMemberSqlManager.getInstance()
                        .getGroupMemberWithName(mGroup.getGroupId());
                if (members == null) {
                    members = new ArrayList<>();
                }
                // The user's own entry, when present, sets mRole from the synced data; when
                // absent, an entry built from the user's contact record is appended with only
                // account and display name set.
                boolean hasSelf = false;
                for (ECGroupMember mem : members) {
                    if (GlobalSet.getUserInfo().getUserId().equals(mem.getVoipAccount())) {
                        hasSelf = true;
                        mRole = mem.getMemberRole();
                        break;
                    }
                }
                if (!hasSelf) {
                    MemberInfo contact = ContactSqlManager.getInstance().getContact(GlobalSet.getUserInfo().getUserId());
                    if (contact != null) {
                        ECGroupMember selfMember = new ECGroupMember();
                        selfMember.setVoipAccount(contact.getUSER_ID());
                        selfMember.setDisplayName(contact.getUSER_NAME());
                        members.add(selfMember);
                    }
                }
                if (isLocalDiscussion) {
                    gag.setVisibility(View.GONE);
                    setManager.setVisibility(View.GONE);
                } else {
                    setManager.setLeftTitle("设置管理员");
                    setManager.setVisibility(isCreat() ? View.VISIBLE : View.GONE);
                    gag.setVisibility(isCreatOrManager() ? View.VISIBLE : View.GONE);
                    gag.setLeftTitle("设置群内禁言");
                }

                // Counts any appended self entry too: four stored members plus an appended self
                // give 5.
                int memCount = members.size();
                mAdapter.setData(members);
                if (isLocalDiscussion) {
                    infoCount.setRightContent(getString(R.string.valdarel_im_str_discussion_members_tips, memCount));
                } else {
                    infoCount.setRightContent(getString(R.string.valdarel_im_str_group_members_tips, memCount));
                }
            }
        }
    }

    private int memCount;

    /**
     * True for OWNER or MANAGER; gates editing of name and notice and the mute row.
     */
    private boolean isCreatOrManager() {
        return mRole == ECGroupMember.Role.OWNER || mRole == ECGroupMember.Role.MANAGER;
    }

    @Override
    public void onSyncGroup() {

    }

    @Override
    public void onSyncGroupInfo(String groupId) {
        // Dismisses any progress dialog first, then reloads the group and its discussion flag from
        // the store and redraws, but only when the id matches.
        dismissPostingDialog();
        if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
            mGroup = GroupSqlManager.getInstance().getECGroup(groupId);
            isLocalDiscussion = GroupSqlManager.getInstance().isDiscussionGroup(groupId);
            refreshGroupInfo();
        }
    }

    @Override
    public void onGroupDel(String groupId) {
        if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
            dismissPostingDialog();
            // QUITGROUP is posted for other subscribers, and the activity closes whether or not
            // the group is still in the local store.
            ECGroup group = GroupSqlManager.getInstance().getECGroup(mGroup.getGroupId());
            EventBus.getDefault().post(new ProcessMessageEvent("", ProcessMessageEvent.ProcessMessageType.QUITGROUP));
            if (group == null) {
                if (mActivity != null)
                    mActivity.finish();
            } else {
                if (mActivity != null)
                    mActivity.finish();
            }
        }
    }

    @Override
    public void onError(ECError error) {
        // Errors only close the progress dialog; no message is shown here.
        dismissPostingDialog();
    }

    @Override
    public void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymity) {
        dismissPostingDialog();
        ToastUtil.showMessage(R.string.valdarel_im_modify_success);
        try {
            // Stores the reported anonymity state under the show-chatting-name setting; an
            // InvalidClassException from the preference store is printed and ignored.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_SHOW_CHATTING_NAME, isAnonymity, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    private void clearMsg() {
        ECAlertDialog builder = ECAlertDialog.buildAlert(mActivity, R.string.valdarel_im_fmt_delcontactmsg_confirm_group, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // After confirmation, the group's stored messages are deleted inside a Runnable
                // handed to ECHandlerHelper; the toast, the CLEARMESSAGE event and the flag follow
                // in that Runnable.
                showProgressDialog(mActivity, R.string.valdarel_im_clear_chat);
                ECHandlerHelper handler = new ECHandlerHelper();
                handler.postRunnOnThead(new Runnable() {

                    @Override
                    public void run() {
                        IMessageSqlManager.getInstance().deleteChattingMessage(mGroup.getGroupId());
                        ToastUtil.showMessage(R.string.valdarel_im_clear_msg_success);
                        clearMessageCallBack();
                        mClearChatmsg = true;
                        // The dismissal goes through runOnUiThread so it runs on the main thread
                        // whichever thread the helper used.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissPostingDialog();
                            }
                        });

                    }
                });


            }
        });
        builder.setTitle(R.string.valdarel_im_app_tip);
        builder.show();
    }

    private void clearMessageCallBack() {
        // Subscribers to ProcessMessageEvent learn that a chat history was cleared; the event
        // carries no group id.
        EventBus.getDefault().post(new ProcessMessageEvent("", ProcessMessageEvent.ProcessMessageType.CLEARMESSAGE));
    }
}

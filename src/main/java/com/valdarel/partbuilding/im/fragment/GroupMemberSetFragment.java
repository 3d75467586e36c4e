/*
 * Works in one of two modes chosen by the manager flag from setGroup: group managers or banned
 * members. refresh splits the locally stored members into the shown list and the candidates passed
 * to the member picker. Picks come back as SelectMembersMessageEvent over EventBus, and confirmed
 * removals call set with false. Each set call asks the SDK to change a role or speech permission
 * and then resyncs the members; the sync's completion arrives in onSynsGroupMember, which redraws
 * the list. setGroup must run before the view is created, because onCreateView reads groupId and
 * title.
 */
package com.valdarel.partbuilding.im.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupMemberSqlManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.im.msg.service.GroupMemberService;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.dialog.ECAlertDialog;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.event.SelectMembersMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 群内禁言 / 设置管理员：列出被禁言的成员(或管理员)；右上"添加"打开选择成员页(禁言可多选，管理员单选)，
 * 只列出角色低于自己的其余成员，选定后由云端禁言(或设为管理员)；点列表中的人确认后取消。
 * 每次改动后同步成员；管理员有变时发广播通知群组资料页。
 */
public class GroupMemberSetFragment extends BaseBackFragment implements GroupMemberService.OnSynsGroupMemberListener {

    private String groupId;
    private String title;
    private boolean manager;
    private ListView mListView;
    /**
     * Rows on screen, in the same order as the adapter's names, so a list position indexes
     * straight into this list.
     */
    private final ArrayList<ECGroupMember> mShown = new ArrayList<>();
    /**
     * Candidates for the picker: members that are not shown and whose role ordinal is larger than
     * myRole.
     */
    private final ArrayList<ECGroupMember> mOthers = new ArrayList<>();

    public void setGroup(String groupId, String title, boolean manager) {
        this.groupId = groupId;
        this.title = title;
        this.manager = manager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_im_group_member_set_layout, container, false);
        mListView = $(view, R.id.valdarel_im_group_member_set_list);
        mListView.setEmptyView($(view, R.id.valdarel_im_group_member_set_empty));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                final ECGroupMember member = mShown.get(position);
                // Tapping a listed member asks for confirmation using their display name;
                // confirming clears their ban or manager role.
                ECAlertDialog.buildAlert(mActivity, getString(manager ? R.string.valdarel_im_group_cancel_manager_tips
                        : R.string.valdarel_im_group_cancel_gag_tips, member.getDisplayName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        set(member.getVoipAccount(), false);
                    }
                }).show();
            }
        });
        findBaseView(view);
        setTitleText(title);
        hideRightBtnLayout();
        showRightTxt(getString(R.string.valdarel_im_group_member_set_add));
        shopMineTopbarLayoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Candidates go to the picker as a Serializable inside a nested bundle.
                // editconfigtype is 4 in manager mode, where the answer carries one member, and
                // the gag constant otherwise, where it carries a list. onMessageEventMainThread
                // accepts only events with the matching type.
                bundle.putSerializable("ecgroupmember", mOthers);
                ARouter.getInstance().build("/im/partbuilding/contacts/mygroup/gag/selectmember")
                        .withString("user_id", groupId)
                        .withString("editconfigtitle", title)
                        .withInt("editconfigtype", manager ? 4 : GroupInfoFragment.VALUE_GAG_MEMEMBERS)
                        .withBundle("ecgroupmember", bundle)
                        .navigation();
            }
        });
        refresh();
        // Registered here and unregistered in onDestroyView, so the two calls pair up over each
        // view's lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for sync completions each time the screen resumes; set also registers before
        // every change.
        GroupMemberService.addListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void refresh() {
        mShown.clear();
        mOthers.clear();
        // The stored self role is lowered by one before comparing it with role ordinals. A stored
        // role of 2 gives myRole 1, so only non-shown members whose role ordinal is 2 or more
        // become candidates.
        int myRole = GroupMemberSqlManager.getInstance().getSelfRoleWithGroupId(groupId, GlobalSet.getUserInfo().getUserId()) - 1;
        ArrayList<String> names = new ArrayList<>();
        for (ECGroupMember member : GroupMemberSqlManager.getInstance().getGroupMemberWithName(groupId)) {
            if (manager ? member.getMemberRole() == ECGroupMember.Role.MANAGER : member.isBan()) {
                mShown.add(member);
                names.add(member.getDisplayName());
            } else if (member.getMemberRole().ordinal() > myRole) {
                mOthers.add(member);
            }
        }
        // A new adapter is set on every refresh instead of updating the old one.
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(SelectMembersMessageEvent event) {
        // Manager mode takes the single chosen contact; gag mode calls set for each chosen person,
        // so each one starts its own request and sync.
        if (manager && event.getType() == 4 && event.getEnterDetailInfo() != null) {
            set(event.getEnterDetailInfo().mID, true);
        } else if (!manager && event.getType() == GroupInfoFragment.VALUE_GAG_MEMEMBERS && event.getSelectPersionList() != null) {
            for (EnterDetailInfo person : event.getSelectPersionList()) {
                set(person.mID, true);
            }
        }
    }

    /**
     * 禁言(或设为管理员)，on 为假时取消
     */
    private void set(String member, boolean on) {
        showProgressDialog(mActivity, R.string.valdarel_im_login_posting_submit);
        GroupMemberService.addListener(this);
        ECGroupManager.OnGroupOperationListener done = new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                // A failure shows the server's message, or a generic text when there is none.
                if (error.errorCode != ECError.SUCCESS) {
                    ToastUtil.showMessage(error.errorMsg != null ? error.errorMsg : getString(R.string.valdarel_im_group_request_fail));
                }
                // The sync runs after success and failure alike, so the list is redrawn from fresh
                // member data either way.
                GroupMemberService.synsGroupMember(groupId);
            }
        };
        // With on true this sets MANAGER or bans speech; with false it sets MEMBER or lifts the
        // ban.
        if (manager) {
            SDKCoreHelper.getECGroupManager().setGroupMemberRole(groupId, member,
                    on ? ECGroupMember.Role.MANAGER : ECGroupMember.Role.MEMBER, done);
        } else {
            SDKCoreHelper.getECGroupManager().forbidMemberSpeech(groupId, member, on, done);
        }
    }

    @Override
    public void onSynsGroupMember(String groupId) {
        // Each finished sync closes the dialog and rebuilds both lists from the local store.
        dismissPostingDialog();
        refresh();
        if (manager) {
            // Only manager mode sends the admin-change broadcast.
            CCPAppManager.sendChangeAdminBR();
        }
    }
}

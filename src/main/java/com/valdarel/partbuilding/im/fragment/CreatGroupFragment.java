/*
 * Screen that creates a group or a discussion group and then invites members to it. The name and
 * notice are edited in a separate input module, and the edited values come back as
 * CreateGroupMessageEvent over EventBus to fill the text views. The top-bar right button runs
 * creatGroup, which validates the name, builds an ECGroup from the views and dropdowns, and asks
 * the SDK group manager to create it. On success, onCreateGroupComplete stores the group locally,
 * keeps it in the group field and routes to contact selection. A SelectMembersMessageEvent of type
 * 1 then triggers inviteMembers, and GroupMemberService calls onSynsGroupMember, which opens the
 * chat and finishes the activity. The invite and sync steps read the group field, so they depend
 * on a successful creation having run first.
 */
package com.valdarel.partbuilding.im.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.im.msg.service.GroupMemberService;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.im.widget.view.SettingItem;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.event.CreateGroupMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.SelectMembersMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DropDownView;
import com.valdarel.partybuilding.photoselect.photoselect.util.Utils;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain 创建群组/讨论组
 */

public class CreatGroupFragment extends BaseBackFragment

        implements View.OnClickListener, ECGroupManager.OnCreateGroupListener, GroupMemberService.OnSynsGroupMemberListener{

    private int mPermissionModel = 1;

    /**
     * This is true only after setType(3). It selects the progress text and the failure toast, and
     * it is the discussion flag passed when the group is stored locally.
     */
    private boolean isDiscussion = false;

    /*该字段用于区分点击的条目是新建群组还是讨论组*/
    private int type;

    /**
     * findBaseView shows this as the title, so setTitle has to be called before the view is
     * created.
     */
    private String title;

    // 群组名称
    TextView edGroupName;
    TextView tvNotice;
    DropDownView groupTypeDropDownView;
    DropDownView goupPermissionDropDownView;
    SettingItem siPublic;

    LinearLayout llGroupType;
    LinearLayout goupNameLayout;
    LinearLayout groupNoticeLayout;
    LinearLayout llGroupNotice;
    TextView tvGroupType;
    TextView tvNoticeSelect;

    /**
     * Labels for the group-type dropdown, in display order. getGroup maps the chosen text back to
     * a scope by comparing it with the same string resources.
     */
    ArrayList<String> datas = new ArrayList<>();
    /**
     * Labels for the permission dropdown. getGroup compares the chosen text with the same
     * resources to pick a Permission.
     */
    ArrayList<String> permissionDatas = new ArrayList<>();


    /**
     * Attached to the right-side top-bar views, so a tap there starts creatGroup.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            creatGroup();
        }
    };

    private int mGroupTypePosition;

    /**
     * Set only in onCreateGroupComplete on success. inviteMembers and onSynsGroupMember read its
     * id and name.
     */
    private ECGroup group;

    /**已经选择的人*/
    private ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<>();
    /**需要选择的人*/
    private ArrayList<EnterDetailInfo> selectPersionList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments. Type and title are supplied afterwards through setType and setTitle.
     */
    public static CreatGroupFragment newInstance() {
        CreatGroupFragment fg = new CreatGroupFragment();
        return fg;
    }

    /**
     * Type 3 marks a discussion group; any other value creates a normal group. getGroup checks
     * type again when it sets isDiscuss.
     */
    public void setType(int type){
        this.type = type;
        isDiscussion = type == 3;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Registers this fragment with GroupMemberService on every resume, so that member sync
        // results reach onSynsGroupMember.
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
        // The order matters. The views are looked up first, then findBaseView applies the title
        // and button callbacks, and initData fills the dropdowns. The EventBus registration here
        // is paired with the unregister in onDestroyView.
        View view = inflater.inflate(R.layout.valdarel_im_new_group, container, false);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View myview) {
        edGroupName = (TextView) myview.findViewById(R.id.valdarel_im_creat_group_group_name_value);
        tvNotice = (TextView) myview.findViewById(R.id.valdarel_im_creat_group_group_notice_value);
        goupNameLayout = (LinearLayout) myview.findViewById(R.id.valdarel_im_creat_group_ll_group_name_layout);
        goupNameLayout.setOnClickListener(this);
        groupNoticeLayout = (LinearLayout) myview.findViewById(R.id.valdarel_im_creat_group_ll_group_notice_layout);
        groupNoticeLayout.setOnClickListener(this);
        groupTypeDropDownView = (DropDownView) myview.findViewById(R.id.valdarel_im_creat_group_ll_group_type_value);
        goupPermissionDropDownView = (DropDownView) myview.findViewById(R.id.valdarel_im_creat_group_ll_group_prmission_value);
        siPublic = (SettingItem) myview.findViewById(R.id.valdarel_im_creat_group_si_public);
        siPublic.setVisibility(View.GONE);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(title);
        showRightTxt(Utils.getString(mActivity, R.string.valdarel_im_creat_group_xt));
        hideRightBtnLayout();
        initRightButtonCallBack();
        initButtonCallBack();
    }

    @Override
    protected void initRightButtonCallBack() {
        if(shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(clickListener);
        }

        if(shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(clickListener);
        }
    }

    /**
     * 校验并提交新建群组
     */
    private void creatGroup() {
        // If the untrimmed name is empty or the SDK has no group manager, a toast is shown and
        // nothing is sent. The length limit is applied to the trimmed name that getGroup produces.
        // For example, 17 characters are rejected and 16 are accepted, and a name made only of
        // spaces passes the first check but reaches the validity check as "".
        IMUtil.hideSoftKeyboard(mActivity);
        ECGroupManager mGroupManager = SDKCoreHelper.getECGroupManager();
        String groupName = edGroupName.getText().toString();
        if (StringUtils.isEmpty(groupName) || mGroupManager == null) {
            ToastUtil.showMessage("\u8bf7\u5148\u586b\u5199\u5fc5\u586b\u4fe1\u606f\u518d\u8bd5");
            return;
        }
        final ECGroup group = getGroup();
        if (group.getName().length() > 16) {
            ToastUtil.showMessage("\u7fa4\u7ec4\u540d\u79f0\u5b57\u6570\u8d85\u8fc7\u9650\u5236");
            return;
        }



        if (!IMUtil.isValidNormalAccount(group.getName())) {
            ToastUtil.showMessage("\u7fa4\u7ec4\u540d\u79f0\u5305\u542b\u975e\u6cd5\u5b57\u7b26");
            return;
        }

        // The progress dialog appears only after every check has passed. Creation is asynchronous,
        // with this fragment as the listener, and onCreateGroupComplete dismisses the dialog.
        showProgressDialog(mActivity, isDiscussion ? R.string.valdarel_im_create_dis_posting : R.string.valdarel_im_create_group_posting);

        mGroupManager.createGroup(group, this);
    }

    @Override
    protected void initData() {
        datas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_temp_type));
        datas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_normal_type));
        datas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_normal_type_senior));
        datas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_vip_type));
        datas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_vip_enior_type));
        groupTypeDropDownView.setSelectData(datas);

        permissionDatas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_ermission_auto));
        permissionDatas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_permission_need));
        permissionDatas.add(mActivity.getResources().getString(R.string.valdarel_im_create_group_permission_private));
        goupPermissionDropDownView.setSelectData(permissionDatas);
    }

    /**
     * Builds the group from the current view text. An empty type or permission selection gives
     * Scope.NONE or Permission.NONE. A non-empty selection is matched against the resource
     * strings; for example, the vip_type label gives Scope.VIP. If the text matches no label, this
     * method does not set that field. isDiscuss is true only for type 3, and the owner is the
     * current user's id.
     */
    private ECGroup getGroup() {
        ECGroup group = new ECGroup();
        group.setName(edGroupName.getText().toString().trim());
        group.setDeclare(tvNotice.getText().toString().trim());

        String scope = groupTypeDropDownView.getText().toString();

        if(StringUtils.areNotEmpty(scope)){
            if (scope.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_temp_type))) {
                group.setScope(ECGroup.Scope.TEMP);
            }else if (scope.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_normal_type))) {
                group.setScope(ECGroup.Scope.NORMAL);
            }else if (scope.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_normal_type_senior))) {
                group.setScope(ECGroup.Scope.NORMAL_SENIOR);
            }else if (scope.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_vip_type))) {
                group.setScope(ECGroup.Scope.VIP);
            }else if (scope.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_vip_enior_type))) {
                group.setScope(ECGroup.Scope.VIP_SENIOR);
            }
        }else{
            group.setScope(ECGroup.Scope.NONE);
        }

        String permission = goupPermissionDropDownView.getText().toString();

        if(StringUtils.areNotEmpty(permission)) {
            if (permission.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_ermission_auto))) {
                group.setPermission(ECGroup.Permission.AUTO_JOIN);
            } else if (permission.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_permission_need))) {
                group.setPermission(ECGroup.Permission.NEED_AUTH);
            } else if (permission.equals(mActivity.getResources().getString(R.string.valdarel_im_create_group_permission_private))) {
                group.setPermission(ECGroup.Permission.PRIVATE);
            }
        }else {
            group.setPermission(ECGroup.Permission.NONE);
        }

        if(type == 3){
            group.setIsDiscuss(true);
        }else{
            group.setIsDiscuss(false);

        }
        group.setOwner(GlobalSet.getUserInfo().getUserId());


        return group;
    }

    public void initClickEvent(){

        // Tapping the checked text view flips the public setting, even though initView hides the
        // item.
        siPublic.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siPublic.toggle();
            }
        });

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
        // Paired with the register call in onCreateView, so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }


    /**
     * Both rows open the same input module, passing the current text and a type tag. The edited
     * value comes back as a CreateGroupMessageEvent with that tag, which tells
     * onMessageEventMainThread which view to update.
     */
    @Override
    public void onClick(View v) {

        final ModuleInfo moduleInfo = new ModuleInfo();
        if (v.getId() == R.id.valdarel_im_creat_group_ll_group_name_layout) {
            CreateGroupMessageEvent createGroupMessageEvent = new CreateGroupMessageEvent(edGroupName.getText().toString());
            createGroupMessageEvent.setType(CreateGroupMessageEvent.CreateGroupInfoMessageType.GROUPENAME);
            moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.valdarel_im_new_group_group_name_str));

            moduleInfo.setCode("partbuilding_mine_me_userinfo_input");
            moduleInfo.setIsLeaf("1");
            startModule(moduleInfo,_mActivity,createGroupMessageEvent,new StartBrotherEvent());
        }else if (v.getId() == R.id.valdarel_im_creat_group_ll_group_notice_layout) {

            CreateGroupMessageEvent createGroupMessageEvent = new CreateGroupMessageEvent(tvNotice.getText().toString());
            createGroupMessageEvent.setType(CreateGroupMessageEvent.CreateGroupInfoMessageType.GROUPNOTICE);
            moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.valdarel_im_new_group_group_notice));

            moduleInfo.setCode("partbuilding_mine_me_userinfo_input");
            moduleInfo.setIsLeaf("1");
            startModule(moduleInfo,_mActivity,createGroupMessageEvent,new StartBrotherEvent());
        }
    }

    /**
     * 群成员同步完成后进入聊天界面
     * @param groupId
     */
    @Override
    public void onSynsGroupMember(String groupId) {
        // Closes the dialog opened by inviteMembers, opens the chat for the new group using its
        // name, and finishes the hosting activity.
        dismissPostingDialog();
        CCPAppManager.startChattingAction(mActivity, groupId, group.getName());
        mActivity.finish();
    }

    /**
     * Updates a field only when the returned text is non-empty and differs from what is shown. An
     * empty result leaves the current text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(CreateGroupMessageEvent messageEvent) {
        if (messageEvent != null) {
            String data = messageEvent.getMessage();
            if (messageEvent.getType() == CreateGroupMessageEvent.CreateGroupInfoMessageType.GROUPENAME) {
                if (StringUtils.areNotEmpty(data)&&!data.equals(edGroupName.getText().toString())) {
                    edGroupName.setText(data);
                }
            } else if (messageEvent.getType() == CreateGroupMessageEvent.CreateGroupInfoMessageType.GROUPNOTICE) {
                if (StringUtils.areNotEmpty(data)&&!data.equals(tvNotice.getText().toString())) {
                    tvNotice.setText(data);
                }
            }

        }
    }

    /**
     * Replaces both selection lists with the ones in the event and collects the mID of each
     * selected person. Invitations are sent only for event type 1. For example, two selected
     * people in a type-1 event produce a two-id array, while an empty or null list does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(SelectMembersMessageEvent messageEvent) {
        if (messageEvent != null) {
            defaultSelectPersionList = messageEvent.getDefaultSelectPersionList();
            selectPersionList = messageEvent.getSelectPersionList();
            if (null != selectPersionList && selectPersionList.size() > 0) {
                String[] selectUser = new String[selectPersionList.size()];
                for (int i = 0 ; i < selectPersionList.size() ; i++){
                    EnterDetailInfo enterDetailInfo = selectPersionList.get(i);
                    selectUser[i] = enterDetailInfo.mID;
                }
                if (messageEvent.getType() == 1) {
                    inviteMembers(selectUser);
                }
            }
        }
    }

    /**
     * The invite reason is formatted from the current user's name and the group name. Groups that
     * the local database marks as discussions use FORCE_PULL, and all others use NEED_CONFIRM.
     * onSynsGroupMember later dismisses the dialog shown here.
     */
    private void inviteMembers(String[] select) {
        if(select == null || select.length <= 0) {
            return;
        }
        showProgressDialog(mActivity, R.string.valdarel_im_invite_join_group_posting);
        String declare = getString(R.string.valdarel_im_group_invite_reason, GlobalSet.getUserInfo().getUserName(), group.getName());
        if(GroupSqlManager.getInstance().isDiscussionGroup(group.getGroupId())) {
            GroupMemberService.inviteMembers(group.getGroupId(), declare, ECGroupManager.InvitationMode.FORCE_PULL, select);
        }else {
            GroupMemberService.inviteMembers(group.getGroupId(), declare, ECGroupManager.InvitationMode.NEED_CONFIRM, select);
        }
    }

    /**
     * 创建群组/讨论组返回
     * @param ecError 错误信息
     * @param ecGroup 群组/讨论组信息
     */
    @Override
    public void onCreateGroupComplete(ECError ecError, ECGroup ecGroup) {
        // Treats error code 200 as success. The group is flagged for notices, inserted with this
        // screen's discussion flag, and kept in group for the invite step, and then contact
        // selection is opened by its router path.
        if(ecError.errorCode == 200){
            ecGroup.setIsNotice(true);
            GroupSqlManager.getInstance().insertGroup(ecGroup, true, false, isDiscussion);
            group = ecGroup;
            ARouter.getInstance()
                    .build("/contacts/partbuilding/select/contacts")
                    .navigation();
        }else{

            // The failure toast depends only on isDiscussion; the SDK error code is not shown to
            // the user.
            if (isDiscussion) {
                ToastUtil.showMessage("\u521b\u5efa\u8ba8\u8bba\u7ec4\u5931\u8d25[\u60a8\u8f93\u5165\u7684\u7fa4\u7ec4\u540d\u79f0\u5305\u542b\u4e0d\u7b26\u5408\u89c4\u8303\u7684\u7279\u6b8a\u5b57\u7b26]");
            }else {
                ToastUtil.showMessage("\u521b\u5efa\u7fa4\u7ec4\u5931\u8d25[\u60a8\u8f93\u5165\u7684\u7fa4\u7ec4\u540d\u79f0\u5305\u542b\u4e0d\u7b26\u5408\u89c4\u8303\u7684\u7279\u6b8a\u5b57\u7b26]");
            }
        }
        // Runs on both paths, so the creation dialog closes whether creation succeeded or failed.
        dismissPostingDialog();
    }

}

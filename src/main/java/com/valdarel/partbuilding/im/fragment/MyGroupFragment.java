/*
 * Shows the user's ordinary groups (mType 1) or discussion groups (any other mType) in a list, and
 * lets the user open a group chat or create a new group. onCreateView resolves the views and
 * builds the title bar, then initData sets the count header, starts a GroupService sync, attaches
 * GroupContactAdapter and registers for two broadcasts. While the fragment is resumed, the adapter
 * is registered as an observer of GroupSqlManager. GroupService callbacks and the broadcasts
 * refresh the adapter through onSyncGroup. setType and setTitle must be called before the view is
 * created, because the view setup reads both values.
 */
package com.valdarel.partbuilding.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.contacts.R;
import com.valdarel.partbuilding.im.adapter.GroupContactAdapter;
import com.valdarel.partbuilding.im.bean.group.GroupInfo;
import com.valdarel.partbuilding.im.bean.group.IMGroupInfo;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.service.GroupService;
import com.valdarel.partbuilding.sdk.base.bean.contact.OrgLinearBean;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.yuntongxun.ecsdk.ECError;

import java.util.ArrayList;

public class MyGroupFragment extends BaseBackFragment implements View.OnClickListener, GroupService.Callback {

    /**
     * Only its size is read, in initData, to decide whether the group-count header is shown.
     */
    private ArrayList<IMGroupInfo> imGroupDetail = new ArrayList<IMGroupInfo>();
    private TextView groupNum;

    private LinearLayout ll_contact_group_lay_top;
    private static final int TOIMGROUP = 1001;
    private TextView groupText;
    private ListView groupList;
    private boolean isTreeOrg = false;
    private GroupContactAdapter groupContactAdapter;
    /**
     * A value of 1 selects ordinary groups and any other value selects discussion groups; a value
     * of 3 also swaps the empty-list text.
     */
    private int mType;
    /**
     * This flag is static and public, so every instance shares it. Once a resume has run its sync
     * and set the flag, later resumes of any instance skip that sync while it stays true.
     */
    public static boolean sync = false;

    private ArrayList<OrgLinearBean> mLinearDatas = new ArrayList<>();
    private String mTitle;
    private boolean isRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static MyGroupFragment newInstance() {
        final MyGroupFragment fragment = new MyGroupFragment();
        return fragment;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    /**
     * Call before onCreateView, since findBaseView reads mTitle and both initData and onResume
     * branch on mType.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // onResume comes after onCreateView in the fragment lifecycle, so the adapter built in
        // initData already exists here. Registering it lets GroupSqlManager push store changes to
        // the list while the fragment is resumed.
        if (mType == 1) {
            GroupSqlManager.getInstance().registerGroupObserver(groupContactAdapter);
            groupContactAdapter.notifyChange();

            if (!sync) {
                GroupService.syncGroup(this);
                sync = true;
            }
        } else {
            GroupSqlManager.getInstance().registerGroupObserver(groupContactAdapter);
            groupContactAdapter.notifyChange();
            // The discussion branch registers the same two broadcast actions on every resume, on
            // top of the registration made in initData.
            registerReceiver(new String[]{getActivity().getPackageName() + ".inited", "com.valdarel.partbuilding.ACTION_GROUP_DEL"}, "");
            if (!sync) {
                GroupService.syncDiscussionGroup(this);
                sync = true;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // This undoes the registration made in onResume, so the adapter receives no store updates
        // while the fragment is paused.
        GroupSqlManager.getInstance().unregisterGroupObserver(groupContactAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.valdarel.partbuilding.im.R.layout.ston_im_contact_group, container, false);
        // The order matters. initView resolves the views that initData writes to, and initData
        // runs last because it needs those views and mType.
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        return view;
    }

    private void initView(View myview) {
        groupNum = (TextView) $(myview, com.valdarel.partbuilding.im.R.id.valdarel_im_group_num);
        groupText = ((TextView) $(myview, com.valdarel.partbuilding.im.R.id.valdarel_im_contact_group_text));
        groupList = ((ListView) $(myview, com.valdarel.partbuilding.im.R.id.valdarel_im_cantact_group_listview));
        ll_contact_group_lay_top = (LinearLayout) $(myview, com.valdarel.partbuilding.im.R.id.valdarel_im_ll_contact_group_lay_top);

    }


    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(mTitle);
        showRightBtnLayout(com.valdarel.partbuilding.im.R.drawable.valdarel_contact_add);
        initRightButtonCallBack();
        initButtonCallBack();
    }

    @Override
    protected void initRightButtonCallBack() {
        // Either title-bar view may be null, so each one is checked before the shared
        // clickListener is attached.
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
            // Both branches open the same create-group route and differ only in the title string.
            // mType is passed along as editconfigtype.
            if (mType == 1) {
                ARouter.getInstance().build("/im/partbuilding/contacts/creatgroup").withString("editconfigtitle", Utils.getString(mActivity, R.string.valdarel_contacts_my_create_group)).withInt("editconfigtype", mType).navigation();
            } else {
                ARouter.getInstance().build("/im/partbuilding/contacts/creatgroup").withString("editconfigtitle", Utils.getString(mActivity, R.string.valdarel_contacts_my_creat_discussion_group)).withInt("editconfigtype", mType).navigation();
            }

        }
    };


    public void initClickEvent() {

    }


    @Override
    protected void initData() {

        // With no entries, the count is hidden with INVISIBLE, which keeps its space, and the
        // header row is removed with GONE. With 3 entries, for example, both are shown and the
        // count string is formatted with "3".
        if (imGroupDetail == null || imGroupDetail.size() == 0) {
            groupNum.setVisibility(View.INVISIBLE);
            ll_contact_group_lay_top.setVisibility(View.GONE);
        } else {
            ll_contact_group_lay_top.setVisibility(View.VISIBLE);
            groupNum.setVisibility(View.VISIBLE);
            groupNum.setText(mActivity.getResources().getString(com.valdarel.partbuilding.im.R.string.valdarel_im_contact_group1, String.valueOf(imGroupDetail.size())));
        }

        // This sync runs on every view creation, whatever the static sync flag says. Its results
        // come back through the GroupService.Callback methods below.
        if (mType == 1) {
            GroupService.syncGroup(this);
        } else {
            GroupService.syncDiscussionGroup(this);
        }


        if (groupList != null) {
            groupList.setAdapter(null);
        }
        // Only type 3 changes the placeholder text; other types keep the text from the layout.
        if (mType == 3) {
            groupText.setText(com.valdarel.partbuilding.im.R.string.valdarel_im_contact_no_discussion);
        }
        groupList.setEmptyView(groupText);
        groupList.setOnItemClickListener(onItemClickListener);
        // The adapter is created only here. onResume, onPause and onSyncGroup all rely on initData
        // having run first.
        groupContactAdapter = new GroupContactAdapter(getActivity(), mType);
        groupList.setAdapter(groupContactAdapter);
        registerReceiver(new String[]{getActivity().getPackageName() + ".inited", "com.valdarel.partbuilding.ACTION_GROUP_DEL"}, "");
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // The inited action always starts an ordinary-group sync, even when mType selects
        // discussion groups. A group deletion only refreshes the adapter from the local store
        // through onSyncGroup.
        if ((getActivity().getPackageName() + ".inited").equals(intent.getAction())) {
            GroupService.syncGroup(this);
        } else if ("com.valdarel.partbuilding.ACTION_GROUP_DEL".equals(intent.getAction())) {
            onSyncGroup();
        }
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (groupContactAdapter == null) {
                return;
            }
            // Every adapter item is assumed to be a GroupInfo. The group is handed to the chat
            // route as a MemberInfo whose user id is the group id and whose group flag is set.
            GroupInfo dGroup = (GroupInfo) groupContactAdapter.getItem(position);

            //jump to chat page.

            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setUSER_ID(dGroup.getGroupId());
            memberInfo.setUSER_NAME(dGroup.getName());
            memberInfo.setIsGroup(true);

            ARouter.getInstance().build("/im/partbuilding/message/chat").withString("user_id", memberInfo.getUSER_ID()).withObject("MemberInfo", memberInfo).navigation();

        }
    };


    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {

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
        final int what = msg.what;
        super.initHandler(msg);

    }

    @Override
    public void onClick(View v) {
        final int _id = v.getId();

    }

    @Override
    public void onError(ECError error) {

    }

    /**
     * This is reached when GroupService reports a sync, through onGroupDel, and from the deletion
     * broadcast. In each case it asks the adapter to refresh from the store.
     */
    @Override
    public void onSyncGroup() {
        groupContactAdapter.notifyChange();
        isRefresh = true;
    }


    @Override
    public void onSyncGroupInfo(String groupId) {

    }

    @Override
    public void onGroupDel(String groupId) {
        onSyncGroup();
    }

    @Override
    public void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymity) {

    }
}

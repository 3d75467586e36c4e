/*
 * Builds a person picker on fields inherited from BaseBackFragment: search view, result list,
 * counter, start button, searchData and myId. The optional bundle supplies the ids and records of
 * the existing members. The adapter shares searchData, selectID and defaultSelectID by reference.
 * On a click, the inherited changePersonSelect gets these lists and the clicked person, then the
 * list is refreshed and the counter updated. searchPersonRsp turns MemberInfo results into
 * EnterDetailInfo rows, runOnUIThread empties the list, and the start button posts the person
 * lists on EventBus and closes the activity.
 */
package com.valdarel.partbuilding.contacts.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdarel.partbuilding.contacts.R;
import com.valdarel.partbuilding.contacts.adapter.ContactForwardAdapter;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.event.SelectMembersMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员：按姓名搜索党员，点人勾选或取消(原有成员勾上不可改)，"确定"以 SelectMembersMessageEvent
 * 带回原有成员和所选的人后关闭。带原有成员时(群组资料邀请成员)类型为 TYPE_START_GROUP_CHAT_FRIENDS，
 * 否则(新建群组)为 TYPE_START_GROUP_CHAT。
 */
public class SelectContactsFragment extends BaseBackFragment {

    /**
     * Must be set before onCreateView, which reads it once.
     */
    private Bundle mMemberBundle;
    private ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<>();
    private final ArrayList<EnterDetailInfo> selectPersionList = new ArrayList<>();
    /**
     * Replaced from the bundle when one is present. That is why the bundle is read before the
     * adapter receives this list.
     */
    private List<String> defaultSelectID = new ArrayList<>();
    private final List<String> selectID = new ArrayList<>();
    private ContactForwardAdapter mAdapter;

    public void setGroupMemberBundle(Bundle bundle) {
        mMemberBundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_contacts_select_contacts_layout, container, false);
        mMySearchview = $(view, R.id.valdarel_contacts_select_search);
        searchForwardRV = $(view, R.id.valdarel_contacts_select_list);
        selectNumTV = $(view, R.id.valdarel_contacts_add_member_counter_textView);
        startChatBN = $(view, R.id.valdarel_contacts_add_member_counter_button);
        findBaseView(view);
        setTitleText(getString(R.string.valdarel_contacts_select_contacts_title));
        hideRightBtnLayout();
        // Passed to the adapter so the current user shows as a fixed, checked row.
        myId = GlobalSet.getUserInfo().getUserId();
        if (mMemberBundle != null) {
            // The bundle must carry both keys. A missing key leaves the field null.
            defaultSelectID = mMemberBundle.getStringArrayList("defaultSelectPersionListid");
            defaultSelectPersionList = (ArrayList<EnterDetailInfo>) mMemberBundle.getSerializable("defaultSelectPersionList");
        }
        // -1 means no row limit.
        mAdapter = new ContactForwardAdapter(mActivity, -1, -1);
        mAdapter.setMyId(myId);
        // The adapter keeps this reference, so searchPersonRsp refills the same list in place
        // before notifyDataSetChanged.
        mAdapter.setPersonData(searchData);
        mAdapter.setSelectPersonId(selectID);
        mAdapter.setDefaultSelectPersonId(defaultSelectID);
        mAdapter.setOnSearchItemClickListener(new ContactForwardAdapter.OnSearchItemClickListener() {
            @Override
            public void onPersonClick(View v, int position) {
                // The position indexes searchData directly. This works because no row limit is
                // set, so adapter rows and list entries match one for one.
                changePersonSelect(selectID, defaultSelectID, searchData.get(position), true, defaultSelectPersionList, selectPersionList);
                mAdapter.notifyDataSetChanged();
                setSelectNum(defaultSelectPersionList, selectPersionList);
            }

            @Override
            public void onPersonMoreClick(View v) {
            }

            @Override
            public void onGroupChatClick(View v, int position) {
            }

            @Override
            public void onGroupChatMoreClick(View v) {
            }
        });
        searchForwardRV.setLayoutManager(new LinearLayoutManager(mActivity));
        searchForwardRV.setAdapter(mAdapter);
        // The initial counter is computed from the bundle's lists before any click.
        setSelectNum(defaultSelectPersionList, selectPersionList);
        startChatBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are posted by reference, and the activity finishes right after.
                EventBus.getDefault().post(new SelectMembersMessageEvent(defaultSelectPersionList, selectPersionList,
                        mMemberBundle != null ? TYPE_START_GROUP_CHAT_FRIENDS : TYPE_START_GROUP_CHAT));
                mActivity.finish();
            }
        });
        return view;
    }

    @Override
    protected void searchPersonRsp(ArrayList<MemberInfo> memberInfos) {
        // Results refill the list in place, which keeps the adapter's reference valid. mID and
        // userID both get the user id.
        searchData.clear();
        for (MemberInfo memberInfo : memberInfos) {
            EnterDetailInfo person = new EnterDetailInfo();
            person.mID = memberInfo.getUSER_ID();
            person.userID = memberInfo.getUSER_ID();
            person.mName = memberInfo.getUSER_NAME();
            person.mDepartment = memberInfo.getDEPARTS();
            person.mMemberInfo = memberInfo;
            searchData.add(person);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void runOnUIThread() {
        // Clears the shown results in place, again keeping the shared list object.
        searchData.clear();
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Lists the members of one group and lets the user pick some of them, reporting the choice through
 * an EventBus SelectMembersMessageEvent before finishing the activity. setGroupMember, setType and
 * setTitle are meant to be called before onCreateView. During view creation, initData looks up
 * each ECGroupMember in ContactSqlManager, turns it into an EnterDetailInfo in the inherited
 * searchData, and hands off to processSearchSelectPersonListData to bind ContactForwardAdapter.
 * For type 4, tapping a row posts that single row at once. For other types, taps toggle selection
 * through the inherited changePersonSelect, and the counter button posts both selection lists.
 */
package com.valdarel.partbuilding.im.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.contacts.adapter.ContactForwardAdapter;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.event.SelectMembersMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMembersFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Both lists go into every posted SelectMembersMessageEvent and are updated by
     * changePersonSelect when a row is toggled.
     */
    private ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<>();
    private ArrayList<EnterDetailInfo> selectPersionList = new ArrayList<>();
    protected EmptyRecyclerView searchForwardRV;
    protected FrameLayout searchForwardRVFrameLayout;
    protected TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * 搜索forward Adapter
     */
    protected ContactForwardAdapter forwardSearchAdapter;

    /**
     * These ids are handed to the adapter so it can mark selected rows and preselected rows.
     */
    protected List<String> searchSelectID = new ArrayList<String>();
    protected List<String> defaultSearchSelectID = new ArrayList<String>();
    String groupId;
    /**
     * Defaults to 1. A value of 4 means single selection: a tap posts the result immediately and
     * the counter bar is hidden.
     */
    int mType = 1;
    String mTitle;
    private View selectView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static SelectMembersFragment newInstance() {
        final SelectMembersFragment fragment = new SelectMembersFragment();
        return fragment;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    private ArrayList<ECGroupMember> members;

    /**
     * Must be called before onCreateView. initData iterates this list; a null list leaves the
     * member list empty.
     */
    public void setGroupMember(ArrayList<ECGroupMember> members) {
        this.members = members;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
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
        final View view = inflater.inflate(R.layout.valdarel_im_select_gag_members_fragment_layout, container, false);
        // initView must run before initClickEvent, because it assigns startChatBN, which
        // initClickEvent dereferences. initData runs last so that its views exist.
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        return view;
    }

    private void initView(View myview) {
        searchForwardRV = (EmptyRecyclerView) $(myview, R.id.valdarel_im_select_members_search_forward);
        searchForwardRVFrameLayout = (FrameLayout) $(myview, R.id.valdarel_im_select_members_refresh_layout);
        twinklingRefreshLayout = (TwinklingRefreshLayout) $(myview, R.id.sspton_im_select_members_refresh);
        // selectNumTV and startChatBN are inherited fields that are filled in here from this
        // layout.
        selectNumTV = (TextView) myview.findViewById(R.id.valdarel_contacts_add_member_counter_textView);
        startChatBN = (Button) myview.findViewById(R.id.valdarel_contacts_add_member_counter_button);
        selectView = (View) myview.findViewById(R.id.valdarel_im_select_members_group_counterbar);
        // type 4 is single selection: no counter bar
        if (mType == 4) {
            selectView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(mTitle);
        hideRightBtnLayout();
        initRightButtonCallBack();
        initButtonCallBack();
    }


    private void processSearchSelectPersonListData(ArrayList<MemberInfo> memberInfos) {
        // The adapter, layout manager and refresh header are built only on the first call. Later
        // calls skip this block and just rebind searchData and the selection lists, then redraw.
        if (forwardSearchAdapter == null) {
            forwardSearchAdapter = new ContactForwardAdapter(mActivity, -1, -1);
            searchForwardRV.setLayoutManager(new LinearLayoutManager(mActivity));
            searchForwardRV.setAdapter(forwardSearchAdapter);

            ProgressLayout headerView = new ProgressLayout(mActivity);
            headerView.setColorSchemeColors(mActivity.getResources().getColor(com.valdarel.partbuilding.contacts.R.color.colorPrimary));
            twinklingRefreshLayout.setHeaderView(headerView);
            twinklingRefreshLayout.setOverScrollBottomShow(false);
            twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    if (twinklingRefreshLayout != null) {
                        twinklingRefreshLayout.finishLoadmore();
                        twinklingRefreshLayout.finishRefreshing();
                    }
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    // Pages hold 15 rows, so with 30 rows loaded, pageNum is 30 / 15 + 1 = 3. A
                    // request is sent only while onLoadMoreComplete is true and mSearchText is
                    // non-empty. The flag is cleared after sending, so further swipes request
                    // nothing until it is set true again.
                    if (hasMore) {
                        if (onLoadMoreComplete && StringUtils.areNotEmpty(mSearchText)) {
                            int pageNum = searchData.size() / 15 + 1;
                            getOnlineSearch(mSearchText, pageNum, 15, true);
                            onLoadMoreComplete = false;
                        }
                    } else {
                        // 加载完毕
                        if (twinklingRefreshLayout != null) {
                            twinklingRefreshLayout.finishLoadmore();
                            twinklingRefreshLayout.finishRefreshing();
                        }
                    }

                }
            });
        }

        // This ends any indicator still running from an earlier load before the data is rebound.
        if (twinklingRefreshLayout != null) {
            twinklingRefreshLayout.finishLoadmore();
            twinklingRefreshLayout.finishRefreshing();
        }
        forwardSearchAdapter.setMyId(myId);
        forwardSearchAdapter.setPersonData(searchData);
        forwardSearchAdapter.setSelectPersonId(searchSelectID);
        forwardSearchAdapter.setDefaultSelectPersonId(defaultSearchSelectID);
        forwardSearchAdapter.notifyDataSetChanged();

        searchForwardRV.setVisibility(View.VISIBLE);
        searchForwardRVFrameLayout.setVisibility(View.VISIBLE);

        // A new listener is attached on every call and replaces the previous one.
        forwardSearchAdapter.setOnSearchItemClickListener(new ContactForwardAdapter.OnSearchItemClickListener() {
            @Override
            public void onPersonClick(View v, int position) {
                // In single selection, the tapped row is attached to the event and the screen
                // closes straight away. Other types toggle the row and keep the screen open.
                if (mType == 4) {
                    final SelectMembersMessageEvent selectMembersMessageEvent = new SelectMembersMessageEvent(defaultSelectPersionList, selectPersionList, mType);
                    selectMembersMessageEvent.setEnterDetailInfo((EnterDetailInfo) searchData.get(position));
                    EventBus.getDefault().post(selectMembersMessageEvent);
                    mActivity.finish();
                } else {
                    // After the inherited changePersonSelect updates the id lists and person
                    // lists, the adapter is given the new ids and the counter is recomputed from
                    // both person lists.
                    changePersonSelect(searchSelectID, defaultSearchSelectID, (EnterDetailInfo) searchData.get(position), true, defaultSelectPersionList, selectPersionList);
                    forwardSearchAdapter.setSelectPersonId(searchSelectID);
                    forwardSearchAdapter.notifyDataSetChanged();
                    // 刷新已选择数量
                    setSelectNum(defaultSelectPersionList, selectPersionList);
                }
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


    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    public void initClickEvent() {
        startChatBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the preselected list, the selected list and mType together, then finishes
                // the hosting activity.
                final SelectMembersMessageEvent selectMembersMessageEvent = new SelectMembersMessageEvent(defaultSelectPersionList, selectPersionList, mType);
                EventBus.getDefault().post(selectMembersMessageEvent);
                mActivity.finish();
            }
        });

    }


    @Override
    protected void initData() {
        final ArrayList<MemberInfo> memberInfos=new   ArrayList<MemberInfo>();
        // A null members list is swapped for an empty one. The loop then adds nothing, but the
        // adapter is still built.
        for (ECGroupMember ecGroupMember : members != null ? members : new ArrayList<ECGroupMember>()) {
            // Each member's VoIP account is used as the lookup key in the local contact store. The
            // returned MemberInfo is copied into an EnterDetailInfo, with userID and mID both set
            // to the contact's user id.
            MemberInfo memberInfo = ContactSqlManager.getInstance().getContact(ecGroupMember.getVoipAccount());
            memberInfos.add(memberInfo);
            final EnterDetailInfo enterDetailInfo = new EnterDetailInfo();
            enterDetailInfo.mNickName = memberInfo.getUSER_NAME();
            enterDetailInfo.mDepartment = memberInfo.getDEPARTS();
            enterDetailInfo.mName = memberInfo.getUSER_NAME();
            enterDetailInfo.mPhoto = memberInfo.getPHOTO_URL();
            enterDetailInfo.userID = memberInfo.getUSER_ID();
            enterDetailInfo.mID = memberInfo.getUSER_ID();
            enterDetailInfo.mMemberInfo = memberInfo;
            // Rows are appended to the inherited searchData, which the adapter displays and on
            // which the load-more page number is based.
            searchData.add(enterDetailInfo);
        }
        processSearchSelectPersonListData(memberInfos);
    }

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


}

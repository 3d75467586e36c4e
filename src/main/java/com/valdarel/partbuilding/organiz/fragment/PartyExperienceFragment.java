/*
 * Shows a paged, pull-to-refresh list of feedback records for one meeting record, and opens a
 * detail module when an item is tapped. The refresh layout's callbacks set the shared page and
 * isDownPull state, then post message 4358 to the handler. That case sends a GetFeedBackListEvent
 * built from this state, and case 1030 takes a GetFeedBackListRsp from msg.obj. A successful
 * response either replaces or extends the adapter's list. initView must run after
 * ButterKnife.bind, because it uses the bound views and the record held in the module info.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.ExperienceAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFeedBackListEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFeedBackListRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

/**
 * 会议纪要心得体会fragment
 */

@Route(path = "/partbuilding/organization/experience/list")
public class PartyExperienceFragment extends BaseBackFragment {

    @Nullable
    @BindView(R.id.party_experienct_list_recy)
    EmptyRecyclerView partyExperienctListRecy;
    @Nullable
    @BindView(R.id.party_experienct_list_refresh)
    TwinklingRefreshLayout partyExperienctListRefresh;
    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;
    /**
     * One adapter is kept for the fragment's life: a refresh replaces its list and a load-more
     * appends to it.
     */
    ExperienceAdapter mAdapter;
    /**
     * Read from the module info in initView. Every request dereferences its meeting record id, so
     * it must be set before the first 4358 message.
     */
    MeetingRecordInfo recordInfo;
    /**
     * Next page to request. For example, a refresh resets it to 1, a non-empty reply raises it to
     * 2, and the following load-more asks for page 2.
     */
    private int page = 1;//默认页数
    private int pageSize = 10;// 分页显示数量
    /**
     * Sent unchanged with every request.
     */
    private int isAll = 0;

    /**
     * True while a pull-down refresh is pending, so the reply replaces the list; false for
     * load-more, so the reply is appended.
     */
    private boolean isDownPull = false;

    /**
     * Passed as the leaf flag of the detail module opened on item tap.
     */
    private String mIsLeaf = "1";

    /**
     * @return A new instance of fragment PartyExperienceFragment.
     */
    public static PartyExperienceFragment newInstance() {
        // No arguments are attached; the meeting record comes from the module info instead.
        PartyExperienceFragment fragment = new PartyExperienceFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_experienct_list_fragment_layout, container, false);
        // Binding must precede initView, which reads the bound fields; the returned unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        return view;
    }


    private void initView(View view) {
        hideRightBtnLayout();
        initFragmentTitle();

        // The cast throws ClassCastException if the child module data is not a MeetingRecordInfo.
        recordInfo = (MeetingRecordInfo) mModuleInfo.getChildModuleData();
        partyExperienctListRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        //封装数据到adapter中
        mAdapter = new ExperienceAdapter();
        View emptyView = view.findViewById(R.id.party_experienct_list_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.party_no_experience_list_str));
        partyExperienctListRecy.setEmptyView(emptyView, 0);
        partyExperienctListRecy.setAdapter(mAdapter);
        // A tap opens the experience detail module and hands it the tapped item as its data.
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object data, View view) {
                ModuleInfo moduleInfo = new ModuleInfo();
                moduleInfo.setCode("partbuilding_organization_experience_detail");
                moduleInfo.setIsLeaf(mIsLeaf);
                moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.party_new_experience_list_title_str));
                startModule(moduleInfo, _mActivity, data, new StartBrotherEvent());
            }
        });
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyExperienctListRefresh.setHeaderView(headerView);
        // Hides the over-scroll effect at the bottom while keeping the load-more callback below.
        partyExperienctListRefresh.setOverScrollBottomShow(false);
        partyExperienctListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more leaves page as it is, so it requests the page after the last one that
                // returned items.
                isDownPull = false;
                getHandler().sendEmptyMessage(4358);

            }
        });
        // Starting the refresh fires onRefresh, so the first page loads as soon as the view is
        // built.
        partyExperienctListRefresh.startRefresh();
    }

    private void refreshData() {
        // Setting append mode off and page to 1 makes the next reply replace the list from the
        // start.
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4358);

    }


    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request the feedback list
            case 4358: {
                // Uses the current page without advancing it; page only moves after a non-empty
                // successful reply.
                GetFeedBackListEvent reqEvent = new GetFeedBackListEvent(page, recordInfo.mMeetingRecordId, pageSize, isAll);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Error, cancel and finish all stop both spinners so neither indicator stays
                // stuck. The null check covers callbacks that arrive after the views are unbound.
                sendHttpMsg(reqEvent, new GetFeedBackListRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyExperienctListRefresh != null) {
                            partyExperienctListRefresh.finishLoadmore();
                            partyExperienctListRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyExperienctListRefresh != null) {
                            partyExperienctListRefresh.finishLoadmore();
                            partyExperienctListRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyExperienctListRefresh != null) {
                            partyExperienctListRefresh.finishLoadmore();
                            partyExperienctListRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            }
            // feedback list response
            case 1030: {
                // Both indicators are stopped whatever the reply holds.
                if (partyExperienctListRefresh != null) {
                    partyExperienctListRefresh.finishLoadmore();
                    partyExperienctListRefresh.finishRefreshing();
                }

                // Any other object, including null, is ignored apart from stopping the indicators.
                if (msg.obj instanceof GetFeedBackListRsp) {
                    GetFeedBackListRsp oRsp = (GetFeedBackListRsp) msg.obj;

                    if (oRsp.isOK()) {

                        if (oRsp.getFeedBackRecordInfoList() != null && oRsp.getFeedBackRecordInfoList().size() > 0) {

                            if (isDownPull) {
                                mAdapter.setDataList(oRsp.getFeedBackRecordInfoList());
                            } else {
                                mAdapter.addItems(oRsp.getFeedBackRecordInfoList());
                            }

                            // An empty reply skips this increment, so a later load-more retries
                            // the same page.
                            page++;
                        } else if (isDownPull && oRsp.getFeedBackRecordInfoList() != null) {
                            // An empty pull-down refresh replaces the list with the empty result.
                            mAdapter.setDataList(oRsp.getFeedBackRecordInfoList());
                        }
                    } else {
                        // Falls back to a local message when the server supplies none or an empty
                        // one.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_get_experience_list_fail_str);
                        }
                        showToast(errMsg);
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the handler code null-checks the refresh layout in
        // case a reply arrives after this.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

/*
 * Shows a paged list of thought reports with pull-to-refresh, load-more, a button for a new report
 * and taps that open a report. A pull, the initial startRefresh and any ListRefreshMessageEvent
 * all reach refreshData, which resets page to 1 and sets isDownPull. Load-more clears isDownPull
 * and keeps the current page. Both paths post message 4358, which requests that page with GET.
 * Message 1011 with a ThoughtReportRsp stops the refresh animations, then replaces or appends the
 * list depending on isDownPull, and advances page only when items arrived. The EventBus
 * subscription lives from onCreateView to onDestroyView.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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
import com.valdarel.partbuilding.organiz.adapter.ThoughtReportAdapter;
import com.valdarel.partbuilding.sdk.base.event.ListRefreshMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ThoughtReportReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ThoughtReportRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 思想汇报列表界面
 */
@Route(path = "/partbuilding/organization/thought/report")
public class PartyThoughtReportFragment extends BaseBackFragment {
    /**
     * Builds the fragment with no arguments; the module context comes from mModuleInfo.
     */
    public static PartyThoughtReportFragment newInstance() {
        return new PartyThoughtReportFragment();
    }


    @Nullable
    @BindView(R.id.party_thought_report_meeting_refresh)
    TwinklingRefreshLayout partyThoughtReportMeetingRefresh;
    @BindView(R.id.party_thought_report_meeting_fab)
    FloatingActionButton partyThoughtReportMeetingFab;
    @Nullable
    @BindView(R.id.party_thought_report_meeting_recy)
    EmptyRecyclerView partyThoughtReportMeetingRecy;
    ThoughtReportAdapter mAdapter;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;
    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;

    /**
     * Next page to request, 1-based; refreshData resets it and case 1011 increments it only after
     * a non-empty page.
     */
    private int page = 1;

    /**
     * Chooses between replace (true, set by refreshData) and append (false, set by load-more) when
     * case 1011 runs; it is set before message 4358 is posted and read when the response arrives.
     */
    private boolean isDownPull = false;
    /**
     * Leaf flag passed to the new-report module opened from the button.
     */
    private String mIsLeaf = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_thought_report_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        // Registered after binding, so a ListRefreshMessageEvent that arrives can reach the
        // refresh layout.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Runs on the main thread; starting the refresh layout makes the list reload from page 1
     * through onRefresh and refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(ListRefreshMessageEvent messageEvent) {
        if (partyThoughtReportMeetingRefresh != null)
            partyThoughtReportMeetingRefresh.startRefresh();
    }

    private void initView(View view) {
        //隐藏右边nav图标
        hideRightBtnLayout();
        //隐藏显示标题
        initFragmentTitle();
        partyThoughtReportMeetingRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new ThoughtReportAdapter();
        View emptyView = view.findViewById(R.id.party_thought_report_meeting_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_organiz_empty_thoughtreport_str));
        // The list shows the empty view, whose text is set just above, when the adapter has no
        // items.
        partyThoughtReportMeetingRecy.setEmptyView(emptyView, 0);
        partyThoughtReportMeetingRecy.setAdapter(mAdapter);
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                // Passes the tapped item to startModule along with this fragment's own
                // mModuleInfo.
                startModule(mModuleInfo, _mActivity, obj, new StartBrotherEvent());
            }
        });
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyThoughtReportMeetingRefresh.setHeaderView(headerView);
        // Only the header is customised; bottom overscroll is turned off, so the footer shows only
        // for load-more.
        partyThoughtReportMeetingRefresh.setOverScrollBottomShow(false);
        partyThoughtReportMeetingFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new report starts from a freshly built ModuleInfo with a fixed code and null
                // data, unlike item taps, which reuse mModuleInfo.
                ModuleInfo info = new ModuleInfo();
                info.setCode("partbuilding_organization_new_thought_report");
                info.setIsLeaf(mIsLeaf);
                info.setModuleName(_mActivity.getResources().getString(R.string.party_thoughtReqort_add_attachment_title_str));
                startModule(info, _mActivity, null, new StartBrotherEvent());
            }
        });
        partyThoughtReportMeetingRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps page as is, so it requests the page after the last non-empty one
                // received.
                isDownPull = false;
                getHandler().sendEmptyMessage(4358);
            }
        });
        // Performs the first load once the views and listeners are ready, through the same path as
        // a pull.
        partyThoughtReportMeetingRefresh.startRefresh();
    }

    /**
     * Refresh replaces the list, so it starts over at page 1.
     */
    private void refreshData() {
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4358);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4358:
                // Each of the error, cancel and finish callbacks stops both animations, so the
                // spinner stops even when the request fails.
                ThoughtReportReqEvent reqEvent = new ThoughtReportReqEvent(page);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new ThoughtReportRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyThoughtReportMeetingRefresh != null) {
                            partyThoughtReportMeetingRefresh.finishLoadmore();
                            partyThoughtReportMeetingRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyThoughtReportMeetingRefresh != null) {
                            partyThoughtReportMeetingRefresh.finishLoadmore();
                            partyThoughtReportMeetingRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyThoughtReportMeetingRefresh != null) {
                            partyThoughtReportMeetingRefresh.finishLoadmore();
                            partyThoughtReportMeetingRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            case 1011:
                // Both animations are stopped because one handler serves refresh and load-more,
                // and which one is running is not tracked here.
                if (partyThoughtReportMeetingRefresh != null) {
                    partyThoughtReportMeetingRefresh.finishLoadmore();
                    partyThoughtReportMeetingRefresh.finishRefreshing();
                }
                if (msg.obj instanceof ThoughtReportRsp) {
                    ThoughtReportRsp oRsp = (ThoughtReportRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // A null or empty list does not advance page; on refresh it clears the
                        // previous items.
                        if (oRsp.getThoughtReportInfoList() != null && oRsp.getThoughtReportInfoList().size() > 0) {
                            // Example: a refresh returns 10 items, which replace the list, and
                            // page becomes 2; a load-more returns 10 more, which are appended, and
                            // page becomes 3; an empty load-more changes nothing, so the next
                            // load-more asks for page 3 again.
                            if (isDownPull) {
                                mAdapter.setDataList(oRsp.getThoughtReportInfoList());
                            } else {
                                mAdapter.addItems(oRsp.getThoughtReportInfoList());
                            }
                            page++;
                        } else if (isDownPull && oRsp.getThoughtReportInfoList() != null) {
                            mAdapter.setDataList(oRsp.getThoughtReportInfoList());
                        }
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            // Fallback text used when the server returns an empty result message.
                            errMsg = getResources().getString(R.string.party_thoughtReqort_get_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered in onCreateView, so drop the subscription with the view
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinding sets the bound fields to null, which is why the callbacks that can run later
        // check the refresh layout for null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


}

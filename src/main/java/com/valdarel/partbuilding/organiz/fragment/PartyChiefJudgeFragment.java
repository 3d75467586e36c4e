/*
 * Lists chief-judge items page by page in a recycler view with pull-to-refresh and load-more, and
 * opens the next module for a tapped item. A refresh resets page to 1 and sets isDownPull; a
 * load-more clears isDownPull and keeps page; both post message 4354, whose handler sends a GET
 * for the current page. The reply is handled as message 1003, where isDownPull decides whether the
 * rows replace or extend the adapter data, and page advances only when rows came back. Both the
 * refresh and load-more indicators are closed in every callback and on the reply, so whichever one
 * was running stops.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartyChiefJudgeAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ChiefJudgeReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ChiefJudgeRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

@Route(path = "/partbuilding/organization/chief/judge")
public class PartyChiefJudgeFragment extends BaseBackFragment {

    public static PartyChiefJudgeFragment newInstance() {
        return new PartyChiefJudgeFragment();
    }


    @BindView(R.id.party_chief_judge_recy)
    EmptyRecyclerView partyChiefJudgeRecy;
    @BindView(R.id.party_chief_judge_recy_refresh)
    TwinklingRefreshLayout partyChiefJudgeRecyRefresh;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;


    /**
     * Holds the rows on screen: replaced on refresh and appended to on load-more.
     */
    PartyChiefJudgeAdapter mAdapter;
    /**
     * Next page to request, starting at 1; refreshData resets it to 1, and it grows by one only
     * after a successful, non-empty page.
     */
    private int page = 1;
    /**
     * Read when the reply is handled, not when the request is sent, so it reflects whichever
     * trigger ran last.
     */
    private boolean isDownPull = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                .party_chidf_judge_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        hideRightBtnLayout();
        initFragmentTitle();
        partyChiefJudgeRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new PartyChiefJudgeAdapter();
        // The empty-state view is looked up in the inflated layout and given the empty tip text
        // before being attached to the list.
        View emptyView = view.findViewById(R.id.party_chief_judge_recy_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_organiz_emptytip_str));
        partyChiefJudgeRecy.setEmptyView(emptyView, 0);
        partyChiefJudgeRecy.setAdapter(mAdapter);
        // The tapped row's object is passed unchanged to startModule as the data for the next
        // module.
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                startModule(mModuleInfo, _mActivity, obj, new StartBrotherEvent());
            }
        });
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyChiefJudgeRecyRefresh.setHeaderView(headerView);
        partyChiefJudgeRecyRefresh.setOverScrollBottomShow(false);
        partyChiefJudgeRecyRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Page keeps the value left by the last successful reply, so load-more asks for
                // the page after the last one loaded.
                isDownPull = false;
                getHandler().sendEmptyMessage(4354);
            }
        });
        // Starting a refresh here makes the first load go through the refresh listener, so it
        // begins like a user pull: page 1 with isDownPull set.
        partyChiefJudgeRecyRefresh.startRefresh();
    }

    /**
     * Both fields are set before posting so that the request and the later reply see a refresh.
     * Example: after pages 1 to 3 have loaded, page is 4; a refresh asks for page 1 and, if rows
     * come back, replaces the list and sets page to 2.
     */
    private void refreshData() {
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4354);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4354:
                // Page is read when the message is handled, after the trigger has set it.
                ChiefJudgeReqEvent reqEvent = new ChiefJudgeReqEvent(page);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new ChiefJudgeRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The null check covers callbacks that run after onDestroyView has
                        // released the bound views.
                        if (partyChiefJudgeRecyRefresh != null) {
                            partyChiefJudgeRecyRefresh.finishLoadmore();
                            partyChiefJudgeRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyChiefJudgeRecyRefresh != null) {
                            partyChiefJudgeRecyRefresh.finishLoadmore();
                            partyChiefJudgeRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyChiefJudgeRecyRefresh != null) {
                            partyChiefJudgeRecyRefresh.finishLoadmore();
                            partyChiefJudgeRecyRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            case 1003:
                // The indicators are closed before the reply is inspected, so they stop even when
                // msg.obj is not a ChiefJudgeRsp or the reply failed.
                if (partyChiefJudgeRecyRefresh != null) {
                    partyChiefJudgeRecyRefresh.finishLoadmore();
                    partyChiefJudgeRecyRefresh.finishRefreshing();
                }
                if (msg.obj instanceof ChiefJudgeRsp) {
                    ChiefJudgeRsp oRsp = (ChiefJudgeRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // An empty or null page leaves the page counter as it is. After
                        // pages 1 and 2 load, page is 3. If page 3 comes back empty it stays 3,
                        // and the next load-more asks for 3 again. A refresh that returns nothing
                        // clears the old rows.
                        if (oRsp.getChiefJudgeInfoList() != null && oRsp.getChiefJudgeInfoList().size() > 0) {
                            // Example: a refresh that returns 10 rows replaces the list and moves
                            // page from 1 to 2; a load-more that then returns 10 rows appends them
                            // and moves page from 2 to 3.
                            if (isDownPull) {
                                mAdapter.setDataList(oRsp.getChiefJudgeInfoList());
                            } else {
                                mAdapter.addItems(oRsp.getChiefJudgeInfoList());
                            }
                            page++;
                        } else if (isDownPull && oRsp.getChiefJudgeInfoList() != null) {
                            mAdapter.setDataList(oRsp.getChiefJudgeInfoList());
                        }
                    } else {
                        // A failed reply keeps the current rows and page and only shows a toast,
                        // using the fixed failure string when the server message is empty.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string
                                    .partbuidling_organiz_chiefjudge_getmylistfail_str);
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
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

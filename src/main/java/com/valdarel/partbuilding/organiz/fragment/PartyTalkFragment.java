/*
 * Shows a paged list of conversation records with pull-to-refresh and load-more. initView wires
 * the list, its empty view and the refresh layout, then calls startRefresh, whose onRefresh issues
 * the first load. Both gestures end in message 4358, which requests the current page. A refresh
 * first sets page to 1 and isDownPull to true; load-more sets only isDownPull to false. A TalkRsp
 * result stops both refresh animations, then replaces or appends adapter data according to
 * isDownPull, and advances page after a non-empty result.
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
import com.valdarel.partbuilding.organiz.adapter.PartyTalkAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.TalkReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.TalkRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

/**
 * The route path lets ARouter open this list by its path string.
 */
@Route(path = "/partbuilding/organization/talk")
public class PartyTalkFragment extends BaseBackFragment{

    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;

    @Nullable
    @BindView(R.id.party_talk_recy)
    EmptyRecyclerView partyTalkRecy;
    @Nullable
    @BindView(R.id.party_talk_refresh)
    TwinklingRefreshLayout partyTalkRefresh;

    /**
     * Created in initView and shared by the click listener and the response branch.
     */
    PartyTalkAdapter mAdapter;
    /**
     * Next page to request. For example, a refresh loads page 1 and sets page to 2, and load-more
     * then asks for 2 and sets 3. An empty load-more keeps 3, so the next load-more asks for page
     * 3 again.
     */
    private int page = 1;
    /**
     * Records whether the pending request came from a refresh. It is read when the response
     * arrives, to choose between replace and append.
     */
    private boolean isDownPull = false;

    public static PartyTalkFragment newInstance() {
        return new PartyTalkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_talk_fragment_layout, container, false);
        mUnbinder = ButterKnife.bind(this,view);
        findBaseView(view);

        initView(view);
        return view;
    }

    private void initView(View view){
        hideRightBtnLayout();
        initFragmentTitle();

        partyTalkRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new PartyTalkAdapter();
        // The empty view comes from the inflated layout, and its text is set before it is attached
        // to the list.
        View emptyView = view.findViewById(R.id.party_talk_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_organiz_empty_talk_str));
        partyTalkRecy.setEmptyView(emptyView, 0);

        partyTalkRecy.setAdapter(mAdapter);
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object object, View view) {
                // The tapped row's object is passed to startModule along with this fragment's
                // mModuleInfo.
                startModule(mModuleInfo, _mActivity, object, new StartBrotherEvent());
            }
        });

        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyTalkRefresh.setHeaderView(headerView);
        // Only the refresh header shows over-scroll; the bottom over-scroll effect is turned off.
        partyTalkRefresh.setOverScrollBottomShow(false);
        partyTalkRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more leaves page as it is, so it requests the page after the last non-empty
                // one.
                isDownPull = false;
                getHandler().sendEmptyMessage(4358);
            }
        });

        // Starts the refresh, whose onRefresh runs refreshData for the first load.
        partyTalkRefresh.startRefresh();
    }

    private void refreshData() {
        // The flag is set before the request is queued so the response branch knows to replace the
        // list.
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4358);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {

            case 1012:
                // The null check covers a refresh layout that is absent from the layout or
                // unbound.
                if (partyTalkRefresh != null) {
                    partyTalkRefresh.finishLoadmore();
                    partyTalkRefresh.finishRefreshing();
                }
                if (msg.obj instanceof TalkRsp) {
                    TalkRsp oRsp = (TalkRsp) msg.obj;
                    if (oRsp.isOK()) {
                        if (oRsp.getConversationRecordInfoList() != null && oRsp.getConversationRecordInfoList().size() > 0) {
                            // A refresh replaces the list and load-more appends to it. An empty
                            // list never advances page, and clears the adapter only on refresh.
                            if (isDownPull) {
                                mAdapter.setDataList(oRsp.getConversationRecordInfoList());
                            }else {
                                mAdapter.addItems(oRsp.getConversationRecordInfoList());
                            }
                            page++;
                        } else if (isDownPull && oRsp.getConversationRecordInfoList() != null) {
                            mAdapter.setDataList(oRsp.getConversationRecordInfoList());
                        }
                    }else {
                        String errMsg = oRsp.getResultMessage();
                        // On failure without a server message, the shared list-failure string is
                        // shown.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_chiefjudge_getmylistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4358:
                // The request uses page as it stands when this message is handled.
                TalkReqEvent reqEvent = new TalkReqEvent(page);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // Error, cancel and finish each stop both animations, so the spinner also ends
                // when no TalkRsp reaches the handler.
                sendHttpMsg(reqEvent, new TalkRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyTalkRefresh != null) {
                            partyTalkRefresh.finishLoadmore();
                            partyTalkRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyTalkRefresh != null) {
                            partyTalkRefresh.finishLoadmore();
                            partyTalkRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyTalkRefresh != null) {
                            partyTalkRefresh.finishLoadmore();
                            partyTalkRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields after the view is destroyed; the null check covers a
        // view that was never bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

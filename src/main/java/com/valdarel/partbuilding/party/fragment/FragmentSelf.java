/*
 * Shows a pull-to-refresh, paged list of notices requested with type "2", 20 rows per page.
 * initViews wires the recycler to a SelfAdapter and starts a refresh; the refresh and load-more
 * callbacks post message 12308, whose handler case sends a POST GetNoticeReq for the current page.
 * A GetNoticeRsp that arrives as message 1015 either replaces the rows (page 1) or appends them,
 * then advances page. The field page is the state shared by the listener and both handler cases,
 * and every way a request ends also stops the refresh and load-more animations.
 */
package com.valdarel.partbuilding.party.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.party.adapter.SelfAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetNoticeReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetNoticeRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback.CancelledException;

@Route(path = "/partbuilding/fragment/fragmentself")
public class FragmentSelf extends BaseBackFragment {
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    private Unbinder mUnbinder;
    private SelfAdapter mAdapter;
    /**
     * Number of the next page to request, starting at 1; reset by pull-to-refresh and advanced
     * only after a page that returned rows.
     */
    private int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler, null);
        // Binding has to happen before initViews runs in onViewCreated, which uses these fields;
        // the Unbinder is kept so onDestroyView can release the views.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mAdapter = new SelfAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecycler.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dec =new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        baseRecycler.addItemDecoration(dec);
        // The empty view is shown by the recycler when the adapter has no rows, with this text as
        // its message.
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        baseRecycler.setEmptyView(emptyView, 0);
        baseRecycler.setAdapter(mAdapter);
        final ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(headerView);
        // Only the pull-down header is drawn; pulling past the bottom still fires onLoadMore but
        // shows no over-scroll footer.
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler call setData instead of addData, so a
                // refresh replaces the list rather than appending to it.
                page = 1;
                getHandler().sendEmptyMessage(12308);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is not changed here because it already points past the last page that
                // returned rows.
                getHandler().sendEmptyMessage(12308);
            }
        });
        // Fires onRefresh, so the first page is loaded as soon as the view is set up.
        baseRefresh.startRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {

            case 12308: {
                GetNoticeReq reqEvent = new GetNoticeReq();
                reqEvent.setPageNum(String.valueOf(page));
                // For example, with page 3 this asks for rows 41 to 60 if the server counts pages
                // from 1 in blocks of 20.
                reqEvent.setPageSize(String.valueOf(20));
                reqEvent.setType("2");
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetNoticeRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // ButterKnife's unbind in onDestroyView sets the bound fields to null, so
                        // a callback that arrives after the view is gone skips these calls.
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        super.onCancelled(cex);
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Stopping both animations works whichever one started the request;
                        // calling finish on the one that is not running is harmless here.
                        super.onFinished();
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }
                    }
                });
            }
            break;

            case 1015: {
                // Stopped again on the result message so the indicator never stays spinning once
                // data arrives.
                if (baseRefresh != null) {
                    baseRefresh.finishLoadmore();
                    baseRefresh.finishRefreshing();
                }
                // Any other payload, including null, is ignored.
                if (msg.obj instanceof GetNoticeRsp) {
                    GetNoticeRsp rsp = (GetNoticeRsp) msg.obj;
                    if (rsp.isOK()) {
                        // A null or empty list leaves page untouched, so the next load-more asks
                        // for the same page again. An empty first page clears the rows.
                        if (rsp.getNotice() != null && rsp.getNotice().size() > 0) {
                            // Example: page 1 returns 20 rows, setData shows them and page becomes
                            // 2; load-more then sends pageNum "2", addData appends, and page
                            // becomes 3.
                            if (page == 1) {
                                mAdapter.setData(rsp.getNotice());
                            } else {
                                mAdapter.addData(rsp.getNotice());
                            }
                            page++;
                        } else if (page == 1 && rsp.getNotice() != null) {
                            mAdapter.setData(rsp.getNotice());
                        }
                    } else {
                        // A failed response with no message falls back to the generic get_error
                        // string.
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
            }
            break;
        }
    }


}

/*
 * Shows a paged list of notices with pull-to-refresh and pull-up load-more. Both gestures post
 * message 12308, which sends a POST GetNoticeReq for the page in `page` with 20 rows per page. The
 * reply arrives as message 1015 with a GetNoticeRsp: page 1 replaces the adapter data, later pages
 * are appended, and `page` advances only when rows came back. The first load is started by
 * startRefresh at the end of initViews.
 */
package com.valdarel.partbuilding.news;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import org.xutils.common.Callback;

/**
 * Registers the fragment under this ARouter path so it can be opened by path.
 */
@Route(path = "/partbuilding/news/noticefragment")
public class FragmentNotice extends BaseBackFragment {

    @BindView(R.id.home_notice)
    RelativeLayout home_notice_topbar;
    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder mUnbinder;

    private SelfAdapter mAdapter;
    /**
     * The 1-based page that the next request asks for; it is reset to 1 on refresh and moves
     * forward after each non-empty page.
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
        // Views are bound before findBaseView, hideRightBtnLayout and initFragmentTitle, which use
        // them.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        hideRightBtnLayout();
        initFragmentTitle();

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up once the view exists, so every bound view is available to initViews.
        initViews();

    }

    private void initViews() {
        home_notice_topbar.setVisibility(View.VISIBLE);
        mAdapter = new SelfAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecycler.setLayoutManager(linearLayoutManager);
        // Puts a drawable divider between vertical rows.
        DividerItemDecoration dec = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        baseRecycler.addItemDecoration(dec);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        // EmptyRecyclerView shows this view with the "no notices" tip whenever the adapter has no
        // rows.
        baseRecycler.setEmptyView(emptyView, 0);
        baseRecycler.setAdapter(mAdapter);

        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(headerView);
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 before sending makes the request ask for the first page and
                // makes the response replace the old list.
                page = 1;
                getHandler().sendEmptyMessage(12308);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more sends the current page unchanged; it already points past the last page
                // loaded.
                getHandler().sendEmptyMessage(12308);

            }
        });
        // Starting the refresh programmatically triggers onRefresh, which sets page to 1 and loads
        // the first page.
        baseRefresh.startRefresh();

    }


    /**
     * ButterKnife's unbind nulls the bound views, which is why the refresh callbacks check
     * baseRefresh for null.
     */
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

            // The spinners are stopped before the type check, so they close whatever object the
            // message carries.
            case 1015:
                if (baseRefresh != null) {
                    baseRefresh.finishLoadmore();
                    baseRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetNoticeRsp) {
                    GetNoticeRsp rsp = (GetNoticeRsp) msg.obj;
                    if (rsp.isOK()) {
                        if (rsp.getNotice() != null && rsp.getNotice().size() > 0) {
                            // For example, page 1 replaces the data and page becomes 2; the next
                            // load-more asks for page 2, appends the rows and page becomes 3.
                            if (page == 1)
                                mAdapter.setData(rsp.getNotice());
                            else mAdapter.addData(rsp.getNotice());

                            page++;
                        } else if (page == 1 && rsp.getNotice() != null) {
                            mAdapter.setData(rsp.getNotice());
                        }
                    } else {
                        // A failed result shows the server message, or a generic error string when
                        // the server sent none.
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }

                        showToast(errMsg);

                    }

                }
                break;


            // Builds the notice request from the current page, with 20 rows per page, and sends it
            // as POST.
            case 12308:
                GetNoticeReq reqEvent = new GetNoticeReq();
                reqEvent.setPageNum(String.valueOf(page));
                reqEvent.setPageSize(String.valueOf(20));
                reqEvent.setType("1");
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Each of the error, cancel and finished callbacks stops both spinners, so they
                // close on success as well as on failure.
                sendHttpMsg(reqEvent, new GetNoticeRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (baseRefresh != null) {
                            baseRefresh.finishLoadmore();
                            baseRefresh.finishRefreshing();
                        }
                    }
                });


                break;

        }

    }


}

/*
 * Shows the user's score records as a paged, pull-to-refresh list. initViews wires up the
 * recycler, empty view and refresh layout, and its closing startRefresh begins the first load. The
 * refresh and load-more callbacks both post message 12329 to the fragment's handler, where
 * initHandler builds a GetScoreRecordReq for the current page and sends it. A message 1032
 * carrying a GetScoreRecordRsp then ends the refresh animations and either replaces or appends the
 * adapter rows. The page field is the state these steps share.
 */
package com.valdarel.partbuilding.points.fragment;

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
import com.valdarel.partbuilding.points.adapter.ListAdapter;
import com.valdarel.partbuilding.points.net.GetScoreRecordReq;
import com.valdarel.partbuilding.points.net.GetScoreRecordRsp;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback.CancelledException;

/**
 * @ClassName FragmentList.java
 * @Description 明细
 */
@Route(path = "/partbuilding/points/fragment/fragmentlist")
public class FragmentList extends BaseBackFragment {


    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    private Unbinder mUnbinder;
    private ListAdapter mAdapter;

    /**
     * Next page to request, starting at 1. Refresh resets it and only a non-empty response
     * advances it, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler, null);
        // Binding here sets the view fields before onViewCreated calls initViews, which
        // dereferences them.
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
        mAdapter = new ListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dec = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.line_divider));
        baseRecycler.addItemDecoration(dec);
        baseRecycler.setLayoutManager(linearLayoutManager);
        baseRecycler.setAdapter(mAdapter);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        baseRecycler.setEmptyView(emptyView, 0);

        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(headerView);
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh( TwinklingRefreshLayout refreshLayout) {
                // Resetting before the request makes the response handler take the page == 1
                // branch and replace the list rather than append to it.
                page = 1;
                getHandler().sendEmptyMessage(12329);
            }

            @Override
            public void onLoadMore( TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current page, which already points one past the last
                // non-empty page received.
                getHandler().sendEmptyMessage(12329);
            }
        });
        // Starts the first load: the header appears and the refresh listener above sends the page
        // 1 request.
        baseRefresh.startRefresh();
        shopMineImgSearch.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound. After unbind the bound fields are
        // null again, which the handler's baseRefresh check relies on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler( Message msg) {
        switch (msg.what) {
            case 12329:
                GetScoreRecordReq reqEvent = new GetScoreRecordReq();
                reqEvent.setPageNum(String.valueOf(page));
                // Every request asks for 20 rows, and the page number and size are sent as
                // strings.
                reqEvent.setPageSize(String.valueOf(20));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetScoreRecordRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                    }
                });
                break;
            case 1032:
                hideProgressBar();
                // baseRefresh is null if the view was destroyed and unbound before the response
                // arrived, and then the refresh calls are skipped. Both finish calls run because
                // the same message ends either a pull-down refresh or a load-more.
                if (baseRefresh != null) {
                    baseRefresh.finishRefreshing();
                    baseRefresh.finishLoadmore();
                }
                if (msg.obj instanceof GetScoreRecordRsp) {
                    GetScoreRecordRsp rsp = (GetScoreRecordRsp) msg.obj;
                    // For example, a first response with 20 rows replaces the list and page
                    // becomes 2. The next load-more requests page 2 and appends its rows, which
                    // moves page to 3.
                    if (rsp.getListInfo() != null && rsp.getListInfo().size() > 0) {
                        if (page == 1) {
                            mAdapter.setData(rsp.getListInfo());
                        } else {
                            mAdapter.addData(rsp.getListInfo());
                        }
                        page = page + 1;
                    } else {
                        // An OK but empty first page clears rows left from a previous load so the
                        // empty view can show. An empty later page, or a null list, leaves the
                        // list as it is.
                        if (page == 1 && rsp.isOK() && rsp.getListInfo() != null) {
                            mAdapter.setData(rsp.getListInfo());
                        }
                        if (!rsp.isOK()) {
                            String errMsg = rsp.getResultMessage();
                            // Falls back to the generic get_error string when the server sends no
                            // message.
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

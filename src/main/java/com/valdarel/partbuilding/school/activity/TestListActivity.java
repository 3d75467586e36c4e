/*
 * Shows a paged list of tests in a pull-to-refresh recycler view with an empty-state view.
 * initLayout sets the layout, binds views and configures the list; starting the refresh sends
 * handler message 196677, which posts a request for the current page of 20 items. A GetTestListRsp
 * arriving as message 1044 stops the indicators, then replaces or appends adapter data and
 * advances the page. The page field is the state shared by both paths: pull-to-refresh resets it
 * to 1 and only a successful response moves it forward.
 */
package com.valdarel.partbuilding.school.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.valdarel.partbuilding.school.adapter.TestAdapter;
import com.valdarel.partbuilding.school.net.GetTestListReq;
import com.valdarel.partbuilding.school.net.GetTestListRsp;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

@Route(path = "/partbuilding/activity/school/testlistactivity")
public class TestListActivity extends SupportActivity {
    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder mUnbinder;
    private TestAdapter mAdapter;
    /**
     * One-based number of the next page to request.
     */
    private int page = 1;

    @BindView(R.id.base_recycler_root)
    View root;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;
    @BindView(R.id.home_notice)
    View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // The layout must be set before binding, because ButterKnife.bind searches the content
        // view; initViews then relies on the bound fields.
        setContentView(R.layout.fragment_base_recycler);
        mUnbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        root.setBackgroundColor(getResources().getColor(R.color.shop_mine_bgcolor));
        mAdapter = new TestAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecycler.setLayoutManager(linearLayoutManager);
        managerTEmptyTextView.setText(getString(R.string.partbuidling_self_emptytip_str));
        baseRecycler.setEmptyView(emptyView, 0);
        baseRecycler.setAdapter(mAdapter);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(headerView);
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // With page back at 1, the next successful response replaces the adapter's data
                // instead of appending to it.
                page = 1;
                getHandler().sendEmptyMessage(196677);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Leaves page unchanged, so this requests the page after the last one loaded.
                getHandler().sendEmptyMessage(196677);
            }
        });
        // Fires onRefresh at once, so the first load takes the same path as a manual pull with
        // page 1.
        baseRefresh.startRefresh();

        header.setVisibility(View.VISIBLE);
        shopMineImgSearch.setVisibility(View.INVISIBLE);

        shopMineTopbarCentertitle.setText(R.string.test_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 196677:
                GetTestListReq reqEvent = new GetTestListReq();
                // After two successful loads page is 3, so this request carries pageSize "20" and
                // pageNum "3".
                reqEvent.setPageSize(String.valueOf(20));
                reqEvent.setPageNum(String.valueOf(page));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Each of these callbacks hides the progress bar, so it is hidden on error and
                // cancellation as well as on completion.
                sendHttpMsg(reqEvent, new GetTestListRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        TestListActivity.this.hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        TestListActivity.this.hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        TestListActivity.this.hideProgressBar();
                    }
                });
                break;
            // Response delivery: the refresh and load-more indicators are stopped whatever the result.
            case 1044:
                hideProgressBar();
                // The bound fields are nulled once onDestroy unbinds, so a response that lands
                // afterwards skips the indicators instead of failing.
                if (baseRefresh != null) {
                    baseRefresh.finishRefreshing();
                    baseRefresh.finishLoadmore();
                }
                // Any other object in the message is ignored after the indicators stop.
                if (msg.obj instanceof GetTestListRsp) {
                    GetTestListRsp rsp = (GetTestListRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Page 1 means a fresh refresh, so old rows are replaced; later pages are
                        // appended below them.
                        if (page == 1) {
                            mAdapter.setData(rsp.getData());
                        } else {
                            mAdapter.addData(rsp.getData());
                        }
                        // Only a successful response advances page, so a failed load-more asks for
                        // the same page again next time.
                        page++;
                    } else {
                        String errMsg = rsp.getResultMessage();
                        // An empty server message falls back to the app's generic error text.
                        if (StringUtils.isEmpty(errMsg))
                            errMsg = getResources().getString(R.string.get_error);
                        showToast(errMsg);
                    }
                }
                break;
        }
    }
}

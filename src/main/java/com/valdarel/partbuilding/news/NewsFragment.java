/*
 * Shows one news category's articles as a paged list. The category's POSTITEM_ID comes from the
 * module's JSON data. Pull-to-refresh sets page to 1 and load-more keeps the current page, and
 * both send handler message 12327. That message sends GetNewsReq for the page, and the reply comes
 * back as message 1028. A non-empty reply replaces or extends the list and moves page forward, so
 * page always names the next page to fetch.
 */
package com.valdarel.partbuilding.news;

import android.os.Bundle;
import android.os.Message;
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
import com.valdarel.partbuilding.news.adapter.NewsListAdapter;
import com.valdarel.partbuilding.news.net.GetNewsReq;
import com.valdarel.partbuilding.news.net.GetNewsRsp;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

/**
 * 新闻栏目的一个分类页：模块数据为分类(JSON，含 POSTITEM_ID)，分页显示该分类的文章，
 * 下拉刷新、上拉加载下一页，点击打开文章详情。
 */
@Route(path = "/partbuilding/news/newsfragment")
public class NewsFragment extends BaseBackFragment {

    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;

    private NewsListAdapter mAdapter;
    /**
     * 下一次请求的页码，从1开始
     */
    private int page = 1;
    /**
     * Stays empty when the module has no data, and the request is then sent with an empty item id.
     */
    private String mItemId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (mModuleInfo != null && mModuleInfo.getChildModuleData() != null) {
            // The child data is a JSON string for the category; only its POSTITEM_ID is read.
            mItemId = JsonUtil.getString(JsonUtil.string2JsonObject((String) mModuleInfo.getChildModuleData()), "POSTITEM_ID");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new NewsListAdapter(mActivity);
        baseRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dec = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        baseRecycler.addItemDecoration(dec);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        // The empty view is shown while the adapter has no rows.
        baseRecycler.setEmptyView(emptyView, 0);
        baseRecycler.setAdapter(mAdapter);

        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(headerView);
        // Hides the overscroll at the bottom.
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resets to page 1 so the reply replaces the list instead of adding to it.
                page = 1;
                // Both refresh and load-more go through the handler, so every request is built in
                // one place.
                getHandler().sendEmptyMessage(12327);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Keeps the current page, which the last non-empty reply already moved forward.
                getHandler().sendEmptyMessage(12327);
            }
        });
        // Starting the refresh fires onRefresh, so page 1 loads as soon as the view is shown.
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
            // Sends a GET for the current page; the reply is routed back as message 1028.
            case 12327:
                GetNewsReq reqEvent = new GetNewsReq(mItemId, page);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetNewsRsp());
                break;
            case 1028:
                // The view can be unbound before the reply arrives, leaving this field null, so
                // the null check skips the spinners.
                if (baseRefresh != null) {
                    baseRefresh.finishLoadmore();
                    baseRefresh.finishRefreshing();
                }
                GetNewsRsp rsp = (GetNewsRsp) msg.obj;
                if (rsp.isOK()) {
                    // 第1页替换列表，之后的页追加；空页不改变页码
                    if (rsp.getNews() != null && rsp.getNews().size() > 0) {
                        if (page == 1) {
                            mAdapter.setDataList(rsp.getNews());
                        } else {
                            mAdapter.addItems(rsp.getNews());
                        }
                        page++;
                    } else if (page == 1 && rsp.getNews() != null) {
                        mAdapter.setDataList(rsp.getNews());
                    }
                } else {
                    // Falls back to the generic error text when the server gave no message.
                    String errMsg = rsp.getResultMessage();
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = getResources().getString(R.string.get_error);
                    }
                    showToast(errMsg);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs a paged search of regions from a SearchView and returns the region the user taps to whoever
 * listens on EventBus. Each text change clears the accumulated list and posts message 4420
 * carrying a SearchInfo; initHandler turns that into a POST SearchRegionReqEvent and remembers the
 * SearchRegionRsp it passes to sendHttpMsg. A result arrives as message 1064 and is only applied
 * when it is that same remembered instance, so replies to older queries are dropped. Pull-up
 * load-more reuses mSearchText and derives the next page from how many rows are held, and
 * onLoadMoreComplete stops a second load-more until the current one ends.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.SearchRegionAdapter;
import com.valdarel.partbuilding.sdk.base.bean.contact.SearchInfo;
import com.valdarel.partbuilding.sdk.base.event.SearchRegionMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.RegionInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.SearchRegionReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SearchRegionRsp;
import com.valdarel.partbuilding.sdk.base.utils.KeyBoardTool;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * Registers the fragment under this ARouter path so it can be opened by path.
 */
@Route(path = "/partbuilding/mine/me/secrch/region")
public class SearchRegionFragment extends BaseBackFragment implements View.OnClickListener {


    /**
     * Builds the fragment with an empty argument Bundle; no search state is passed in and the
     * search starts from whatever the user types.
     */
    public static SearchRegionFragment newInstance(){
        Bundle args = new Bundle();
        SearchRegionFragment fragment = new SearchRegionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @BindView(R.id.valdarel_contacts_search_groupchat_select_input)
    SearchView valdarelContactsSearchGroupchatSelectInput;
    @Nullable
    @BindView(R.id.valdarel_contacts_input_groupchat_select_icon)
    ImageView valdarelContactsInputGroupchatSelectIcon;
    @Nullable
    @BindView(R.id.valdarel_contacts_search_groupchat_select_dele)
    TextView valdarelContactsSearchGroupchatSelectDele;
    @Nullable
    @BindView(R.id.valdarel_contacts_search_groupchat_select_lay)
    RelativeLayout valdarelContactsSearchGroupchatSelectLay;
    @Nullable
    @BindView(R.id.valdarel_search_region_recy)
    EmptyRecyclerView valdarelSearchRegionRecy;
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
    @BindView(R.id.valdarel_search_region_refresh)
    TwinklingRefreshLayout valdarelSearchRegionRefresh;
    /**
     * Created in initView; the item click listener and every setDataList call go through this one
     * adapter.
     */
    SearchRegionAdapter mSearchRegionAdapter;
    /**
     * Accumulates all pages of the current query; a new query or a refresh clears it, and each
     * load-more response is appended to it.
     */
    private List<RegionInfo> mRegionInfoList = new ArrayList<>();
    /** The response of the latest request; replies to earlier queries are dropped. */
    private SearchRegionRsp mSearchRegionRsp;

    /**
     * ButterKnife must bind before findBaseView and initView, because both read the bound views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.valdarel_search_region, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        initView(mView);
        return mView;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void initView(View mView) {

        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        initRightButtonCallBack();
        valdarelSearchRegionRecy.setLayoutManager(new LinearLayoutManager(_mActivity));

        mSearchRegionAdapter = new SearchRegionAdapter();
        // The empty view is shown by EmptyRecyclerView whenever the adapter has no rows, with the
        // "no region found" text set on it.
        View emptyView = mView.findViewById(R.id.valdarel_search_region_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.party_report_search_region_empty_str));
        valdarelSearchRegionRecy.setEmptyView(emptyView, 0);
        valdarelSearchRegionRecy.setAdapter(mSearchRegionAdapter);

        mSearchRegionAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {

                // The keyboard is hidden before the result is posted and the fragment closes, so
                // it does not stay open over the previous screen.
                KeyBoardTool.hideKeyboard(v);
                // Adapter items are RegionInfo objects, so the clicked object is cast and sent on
                // EventBus as the selected region.
                SearchRegionMessageEvent searchRegionMessageEvent = new SearchRegionMessageEvent((RegionInfo) obj);
                EventBus.getDefault().post(searchRegionMessageEvent);
                closeFragment();
            }
        });

        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));

        valdarelSearchRegionRefresh.setHeaderView(headerView);
        // Only the pull-down header is shown; bottom overscroll is turned off.
        valdarelSearchRegionRefresh.setOverScrollBottomShow(false);
        valdarelSearchRegionRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                // Load-more runs only when the last page came back full and a query exists;
                // otherwise the spinner is stopped at once so it does not hang.
                if (onLoadMoreComplete && StringUtils.areNotEmpty(mSearchText)) {

                    // The next page is derived from rows already held, e.g. 30 rows / 15 + 1 =
                    // page 3, so an extra page is only requested after full pages.
                    int pageNum = (mRegionInfoList.size() / 15) + 1;
                    Search(mSearchText, pageNum, 15, true);
                    // Cleared right after sending so a second pull cannot fire the same page; it
                    // is set again by the response, the error or the cancel callback.
                    onLoadMoreComplete = false;
                } else {

                    hiddenRefreshProgriss();
                }
            }
        });


        /**设置查询框文字变化监听SearchView.OnQueryTextListener*/
        if (valdarelContactsSearchGroupchatSelectInput != null) {

            valdarelContactsSearchGroupchatSelectInput.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; searching is done
                    // on each text change instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Clearing the field to empty does nothing, so the last results stay on
                    // screen.
                    if (newText != null && newText.length() > 0) {

                        // Starting a new query drops the previous query's rows, so page 1 of the
                        // new text is not appended to them.
                        mRegionInfoList.clear();

                        Search(newText, 1, 15, false);
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Stores the query in mSearchText for refresh and load-more, then hands a SearchInfo to the
     * handler as message 4420, where initHandler builds and sends the request.
     */
    protected void Search(String search, int pageNumber, int pageSize, boolean hasMore) {

        mSearchText = search;
        mDepartID = null;
        Message message = new Message();
        SearchInfo searchInfo = new SearchInfo(mSearchText, pageNumber, pageSize, hasMore);
        message.what = 4420;
        message.obj = searchInfo;
        getHandler().sendMessage(message);
    }


    /**
     * Pull-down refresh restarts the current query from page 1, using an empty query if nothing
     * has been typed yet.
     */
    private void refreshData() {

        mRegionInfoList.clear();

        Search(mSearchText != null ? mSearchText : "", 1, 15, false);
    }


    /**
     * Both the back icon and its surrounding layout close the fragment; each is null-checked
     * because either view may be absent from the layout.
     */
    @Override
    protected void initButtonCallBack() {

        if (shopMineImgBackmenu != null) {

            shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeFragment();
                }
            });
        }


        if (shopMineImgBackmenuLayout != null) {

            shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeFragment();
                }
            });
        }

    }


    /**
     * ButterKnife's unbind nulls the bound views, which is why later callbacks check the refresh
     * layout for null before touching it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Stops both the pull-down and load-more spinners; the null check covers responses that arrive
     * after the view was destroyed.
     */
    private void hiddenRefreshProgriss() {

        if (valdarelSearchRegionRefresh != null) {

            valdarelSearchRegionRefresh.finishLoadmore();
            valdarelSearchRegionRefresh.finishRefreshing();
        }
    }


    /**
     * Message 4420 sends the search request and message 1064 applies its response.
     */
    @Override
    public void initHandler(Message msg) {

        switch (msg.what) {

            case 4420:

                SearchInfo searchInfo = (SearchInfo) msg.obj;

                // The request takes the page number, page size and search text in that order,
                // copied from the SearchInfo built in Search.
                SearchRegionReqEvent reqEvent = new SearchRegionReqEvent(searchInfo.mPageNumber, searchInfo.mPageSize, searchInfo.mSearchText);

                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Assigning the callback to mSearchRegionRsp marks it as the latest request, so a
                // response from any earlier request fails the identity check in case 1064.
                sendHttpMsg(reqEvent, mSearchRegionRsp = new SearchRegionRsp(){

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // On error or cancel, load-more is allowed again so the user can retry the
                        // same page.
                        onLoadMoreComplete = true;
                        hiddenRefreshProgriss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        onLoadMoreComplete = true;
                        hiddenRefreshProgriss();
                    }

                    // onFinished also stops the spinners, so they close on success as well as on
                    // failure.
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hiddenRefreshProgriss();
                    }
                });

                break;

            case 1064:

                hiddenRefreshProgriss();
                hideProgressBar();
                // Only the latest SearchRegionRsp is handled. The spinners and progress bar are
                // stopped first so they also close on failure.
                if (msg.obj instanceof SearchRegionRsp && msg.obj == mSearchRegionRsp) {

                    SearchRegionRsp oRsp = (SearchRegionRsp) msg.obj;
                    if (oRsp.isOK()) {

                        // A null or empty result list adds nothing and stops further load-more.
                        if (oRsp.getRegionInfoList() != null && oRsp.getRegionInfoList().size() > 0) {

                            // A full page of 15 suggests more rows may exist, e.g. 15 rows enables
                            // load-more while 9 rows disables it.
                            if (oRsp.getRegionInfoList().size() >= 15) {

                                onLoadMoreComplete = true;
                            } else {

                                onLoadMoreComplete = false;
                            }

                            mRegionInfoList.addAll(oRsp.getRegionInfoList());
                        } else {
                            onLoadMoreComplete = false;
                        }
                        // The adapter gets the whole accumulated list, including after an empty
                        // result, so it always shows every page loaded for this query.
                        mSearchRegionAdapter.setDataList(mRegionInfoList);



                    } else {
                        // A failed result shows the server message, or a generic "search failed"
                        // string when the server sent none.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_report_search_region_fail_str);
                        }
                        showToast(errMsg);
                    }
                }

                break;
        }
    }


}

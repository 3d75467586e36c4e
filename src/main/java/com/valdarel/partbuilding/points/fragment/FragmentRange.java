/*
 * Shows a paged ranking of score entries and lets the current user like or unlike each one.
 * onViewCreated and the refresh and load-more callbacks post message 12328, and initHandler
 * answers it by sending a SortOwnScoreReq for the current page. A message 1050 carrying a
 * SortOwnScoreRsp then replaces or appends the adapter rows. Tapping a row's like control calls
 * onClick, which posts 196690 to cancel the user's existing like or 196691 to add one. On success,
 * the matching responses (1052 and 1051) trigger a full reload from page 1. The page field and the
 * handler queue tie these paths together.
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
import com.valdarel.partbuilding.points.adapter.RangeAdapter;
import com.valdarel.partbuilding.points.bean.PariseInfo;
import com.valdarel.partbuilding.points.bean.ScoreInfo;
import com.valdarel.partbuilding.points.net.CancelPariseReq;
import com.valdarel.partbuilding.points.net.CancelPariseRsp;
import com.valdarel.partbuilding.points.net.PariseScoreReq;
import com.valdarel.partbuilding.points.net.PariseScoreRsp;
import com.valdarel.partbuilding.points.net.SortOwnScoreReq;
import com.valdarel.partbuilding.points.net.SortOwnScoreRsp;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback.CancelledException;

@Route(path = "/partbuilding/points/fragment/fragmentrange")
public class FragmentRange extends BaseBackFragment implements RangeAdapter.OnLikeClickListener {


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
     * Released in onDestroyView.
     */
    private Unbinder mUnbinder;
    private RangeAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It is reset by refresh and by a successful like or
     * unlike, and advanced only by a non-empty page.
     */
    private int page = 1;
    /**
     * Read once when the fragment instance is constructed; onClick matches like entries against
     * this user.
     */
    private UserInfo mMine = GlobalSet.getUserInfo();

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler, null);
        // Binding must happen before onViewCreated runs initViews, which uses the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Sent after initViews so the adapter exists by the time the response is handled.
        getHandler().sendEmptyMessage(12328);
    }


    private void initViews() {
        mAdapter = new RangeAdapter(getActivity());
        // The adapter reports like taps back to onClick below.
        mAdapter.setOnLikeClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
                // Page 1 makes the response replace the list instead of appending to it.
                page = 1;
                getHandler().sendEmptyMessage(12328);
            }

            @Override
            public void onLoadMore( TwinklingRefreshLayout refreshLayout) {
                // Uses the current page, which is already one past the last non-empty page
                // received.
                getHandler().sendEmptyMessage(12328);
            }
        });

        shopMineImgSearch.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the response cases check baseRefresh
        // before using it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler( Message msg) {
        switch (msg.what) {
            case 12328:
                SortOwnScoreReq reqEvent = new SortOwnScoreReq();
                // Page size is fixed at 20, and both values are sent as strings.
                reqEvent.setPageSize(String.valueOf(20));
                reqEvent.setPageNum(String.valueOf(page));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new SortOwnScoreRsp() {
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
            case 1050:
                // Skipped when the view is already unbound. Both finish calls run because the same
                // response ends whichever gesture started the load.
                if (baseRefresh != null) {
                    baseRefresh.finishRefreshing();
                    baseRefresh.finishLoadmore();
                }
                if (msg.obj instanceof SortOwnScoreRsp) {
                    SortOwnScoreRsp rsp = (SortOwnScoreRsp) msg.obj;
                    // For example, page 1 returns 20 rows, which replace the list, and page
                    // becomes 2. A load-more then appends page 2 and moves page to 3, while an
                    // empty page 3 leaves page at 3.
                    if (rsp.getData() != null && rsp.getData().size() > 0) {
                        if (page == 1) {
                            mAdapter.setData(rsp.getData());
                        } else {
                            mAdapter.addData(rsp.getData());
                        }
                        page = page + 1;
                    } else {
                        // An OK but empty first page clears stale rows so the empty view appears.
                        // A null list, or an empty later page, leaves the rows untouched.
                        if (page == 1 && rsp.isOK() && rsp.getData() != null) {
                            mAdapter.setData(rsp.getData());
                        }
                        if (!rsp.isOK()) {
                            String errMsg = rsp.getResultMessage();
                            // Uses the generic get_error text when the server gives no message.
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.get_error);
                            }
                            showToast(errMsg);
                        }
                    }
                }
                break;
            case 196691:
                // Shows the progress bar for the like request; the callbacks below hide it on
                // error, cancel or finish.
                showProgressBar();
                PariseScoreReq pariseScoreEvent = new PariseScoreReq();
                // msg.obj is the score statistics id that onClick put on the message.
                pariseScoreEvent.setObjectId((String) msg.obj);
                pariseScoreEvent.setObjectType("own");
                pariseScoreEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(pariseScoreEvent, new PariseScoreRsp() {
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
            case 1051:
                hideProgressBar();
                if (baseRefresh != null) {
                    baseRefresh.finishRefreshing();
                    baseRefresh.finishLoadmore();
                }
                // Only a response of the expected type is acted on; any other obj leaves the list
                // and page unchanged.
                if (msg.obj instanceof PariseScoreRsp) {
                    PariseScoreRsp scoreRsp = (PariseScoreRsp) msg.obj;
                    if (scoreRsp.isOK()) {
                        // Reloads from page 1, which replaces the whole list, so the liked row
                        // shows its new state and count on whichever page it was.
                        page = 1;
                        getHandler().sendEmptyMessage(12328);
                    } else {
                        // On failure the list is left as it is and only a toast is shown.
                        String errMsg = scoreRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 196690:
                // Same progress handling as the like request, but for removing the user's like.
                showProgressBar();
                CancelPariseReq cancelPariseEvent = new CancelPariseReq();
                // msg.obj is the like record id that onClick found in the row's like list.
                cancelPariseEvent.setScorePariseId((String)msg.obj);
                cancelPariseEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(cancelPariseEvent, new CancelPariseRsp() {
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
            case 1052:
                hideProgressBar();
                if (baseRefresh != null) {
                    baseRefresh.finishRefreshing();
                    baseRefresh.finishLoadmore();
                }
                if (msg.obj instanceof CancelPariseRsp) {
                    CancelPariseRsp rsp = (CancelPariseRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Same reload from page 1 as after a successful like.
                        page = 1;
                        getHandler().sendEmptyMessage(12328);
                    } else {
                        // As with a failed like, the list stays unchanged and the server message
                        // or get_error is shown.
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
        }
    }

    /**
     * Toggles the like on a row. If the row's like list has an entry whose user id equals mMine's,
     * a cancel request is queued with that entry's id; otherwise a like request is queued with the
     * row's score statistics id. For example, if a row is liked by users A and B and the current
     * user is B, hasLiked becomes true and B's like id is sent. A null row does nothing, and a
     * null mMine or an empty list leads to a like.
     */
    @Override
    public void onClick(View v, UserInfo my, ScoreInfo other) {
        if (other != null) {
            boolean hasLiked = false;
            String scorePariseId = "";
            if (mMine != null && other.getPariseList() != null && other.getPariseList().size() > 0) {
                for (PariseInfo like : other.getPariseList()) {
                    if (mMine.getUserId().equals(like.getUser_id())) {
                        hasLiked = true;
                        scorePariseId = like.getScore_parise_id();
                        // Stops at the first match, so if the same user appears twice, the first
                        // entry's id is used.
                        break;
                    }
                }
            }
            if (hasLiked) {
                // Message.obtain takes a pooled message. The handler reads the id back from obj
                // and casts it to String.
                Message msg = Message.obtain();
                msg.what = 196690;
                msg.obj = scorePariseId;
                getHandler().sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 196691;
                msg.obj = other.getOwn_score_statistics_id();
                getHandler().sendMessage(msg);
            }
        }
    }
}

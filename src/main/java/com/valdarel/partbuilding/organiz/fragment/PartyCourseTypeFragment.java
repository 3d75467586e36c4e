/*
 * Shows a paged list of meeting records for one meeting type and opens a record when its row is
 * tapped. initView picks the type from the module's child data at mPosition, sets up the list,
 * adapter and pull-to-refresh layout, then starts a refresh. Pulling down resets page to 1 and
 * pulling up keeps it; both post message 4360, whose handler sends the list request. A message
 * carrying a GetMeetingRecordRsp replaces or appends the adapter's items according to isDownPull.
 * Each request outcome stops both refresh indicators.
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
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartyMeetingAdapter;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingTypeInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetMeetingRecordReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetMeetingRecordRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import java.util.List;

/**
 * 党课类型 列表界面
 *
 */
@Route(path = "/partbuilding/organization/party/meeting/type")
public class PartyCourseTypeFragment extends BaseBackFragment {

    /**
     * Holds the shown records; it is filled only in the response case, replaced on a refresh and
     * appended to on a load-more.
     */
    private PartyMeetingAdapter mAdapter;
    /**
     * These views are nullable because ButterKnife's unbind clears them in onDestroyView, while
     * request callbacks can still arrive, so the handler checks the refresh layout for null before
     * each use.
     */
    @Nullable
    @BindView(R.id.party_course_detail_congress_recy)
    EmptyRecyclerView partyCourseDetailCongressRecy;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;
    @Nullable
    @BindView(R.id.party_course_detail_congress_refresh)
    TwinklingRefreshLayout partyCourseDetailCongressRefresh;
    /**
     * Meeting type id of the selected MeetingTypeInfo, sent with every list request.
     */
    private String mSId;
    /**
     * Next page to request, starting at 1; refreshData resets it and it advances only after a
     * non-empty reply.
     */
    private int page = 1;
    /**
     * True when the pending request came from a pull-down, so the reply replaces the list; false
     * for load-more, so the reply is appended. It is set just before each request is posted and
     * read when the reply is handled.
     */
    private boolean isDownPull = false;
    /**
     * initView passes this starting value 0 as the second argument of Utils.parseToInt when
     * reading the selected type.
     */
    private int mType = 0;
    private int pageSize = 10;

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView unbinds it and then clears it.
     */
    Unbinder unbinder;

    /**
     * Attaches an empty argument bundle; the type to show comes from mModuleInfo and mPosition,
     * not from arguments.
     */
    public static PartyCourseTypeFragment newInstance() {
        Bundle args = new Bundle();
        PartyCourseTypeFragment fragment = new PartyCourseTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.party_course_detail_congress_fragment, container, false);
        // Binding must happen before initView, which dereferences the list, the empty text view
        // and the refresh layout.
        unbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        initView(mView);
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        mAdapter = new PartyMeetingAdapter();
        partyCourseDetailCongressRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
        View emptyView = view.findViewById(R.id.party_course_detail_congress_empty_view);
        // Unchecked cast: the module's child data must be a list of MeetingTypeInfo with an entry
        // at mPosition, or this fails before any request is made.
        List<MeetingTypeInfo> meetingTypeInfoList = (List<MeetingTypeInfo>) mModuleInfo.getChildModuleData();
        MeetingTypeInfo info = meetingTypeInfoList.get(mPosition);
        mSId = info.mMeetingTypeId;
        mType = Utils.parseToInt(info.mType,mType);
        // The empty-state text is formatted with the selected type's name.
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_organiz_empty_meeting_str,info.mTypeName));
        partyCourseDetailCongressRecy.setEmptyView(emptyView, 0);
        partyCourseDetailCongressRecy.setAdapter(mAdapter);
        mAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                // A tapped row hands mModuleInfo and the clicked record object to startModule with
                // a new StartBrotherEvent.
                startModule(mModuleInfo, _mActivity, obj, new StartBrotherEvent());
            }
        });
        //设置下拉刷新上拉加载监听
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyCourseDetailCongressRefresh.setHeaderView(headerView);
        partyCourseDetailCongressRefresh.setOverScrollBottomShow(false);
        partyCourseDetailCongressRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current page, which already points one past the last
                // non-empty page, and clears isDownPull so the reply is appended.
                isDownPull = false;
                getHandler().sendEmptyMessage(4360);
            }
        });
        // Runs the header refresh once when the view opens, which reaches refreshData through the
        // listener and loads page 1.
        partyCourseDetailCongressRefresh.startRefresh();

    }

    /**
     * isDownPull and page are set before the message is posted, so both the request and its reply
     * see the refresh state.
     */
    private void refreshData() {
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4360);

    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            //获取信息列表
            case 4360:
                // page, mType, mSId and pageSize are read when the message is handled, not when it
                // was posted.
                GetMeetingRecordReqEvent reqEvent = new GetMeetingRecordReqEvent(page,mType,mSId,pageSize);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetMeetingRecordRsp() {
                    // Error, cancellation and finish each stop both indicators, so the spinner
                    // ends whatever the outcome; the null check covers a callback after the views
                    // were unbound.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyCourseDetailCongressRefresh != null) {
                            partyCourseDetailCongressRefresh.finishLoadmore();
                            partyCourseDetailCongressRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyCourseDetailCongressRefresh != null) {
                            partyCourseDetailCongressRefresh.finishLoadmore();
                            partyCourseDetailCongressRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyCourseDetailCongressRefresh != null) {
                            partyCourseDetailCongressRefresh.finishLoadmore();
                            partyCourseDetailCongressRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            //获取信息列表
            case 1014:
                // Indicators are stopped before the reply is parsed, so they end even on a failed
                // or unexpected reply.
                if (partyCourseDetailCongressRefresh != null) {
                    partyCourseDetailCongressRefresh.finishLoadmore();
                    partyCourseDetailCongressRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetMeetingRecordRsp) {
                    GetMeetingRecordRsp oRsp = (GetMeetingRecordRsp) msg.obj;
                    if (oRsp.isOK()) {
                        //解析数据
                        if (oRsp.getMeetingRecordInfoList() != null && oRsp.getMeetingRecordInfoList().size() > 0) {
                            //刷新数据
                            if (isDownPull) {
                                // Trace: a refresh asks for page 1, a reply with 10 items replaces
                                // the list and page becomes 2; a load-more asks for page 2, its
                                // items are appended and page becomes 3; an empty load-more reply
                                // leaves page at 3, so the next pull asks for page 3 again.
                                mAdapter.setDataList(oRsp.getMeetingRecordInfoList());
                            } else {
                                mAdapter.addItems(oRsp.getMeetingRecordInfoList());
                            }
                            // Only a non-empty page moves the counter on. An empty reply to a
                            // refresh clears the shown items.
                            page++;
                        } else if (isDownPull && oRsp.getMeetingRecordInfoList() != null) {
                            // Reached only with a non-null empty list on a refresh; a null list,
                            // or an empty reply to a load-more, leaves the adapter unchanged.
                            mAdapter.setDataList(oRsp.getMeetingRecordInfoList());
                        }
                    } else {
                        // A failed reply shows the server's message, or the local list-failure
                        // string when that message is empty.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetinglistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder belongs to the base class; this fragment binds only into unbinder, which is
        // nulled after unbinding so a later call does not unbind it twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

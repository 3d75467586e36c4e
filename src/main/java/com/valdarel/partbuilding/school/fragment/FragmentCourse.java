/*
 * Shows a paged list of courses with pull-to-refresh and load-more, and uploads a cached learning
 * record when the fragment resumes. All network work goes through initHandler by message code:
 * 4401 requests the page held in page, 1047 handles a GetCourseListRsp, 4404 uploads a record, and
 * 1053 handles a ReportLearnRecordRsp. isDownPull and page are shared between the request and its
 * response: refresh sets them to true and 1 before sending 4401, and load-more keeps page but sets
 * isDownPull to false. The record waits in the static mLearnRecordContent, which setLearnProgress
 * fills from anywhere.
 */
package com.valdarel.partbuilding.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.valdarel.partbuilding.fragment.CourseAdapter;
import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.school.net.GetCourseListReq;
import com.valdarel.partbuilding.school.net.GetCourseListRsp;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ReportLearnRecordReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ReportLearnRecordRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

/**
 * 课程列表页面
 */
@Route(path = "/partbuilding/fragment/school/coursefragment")
public class FragmentCourse extends SupportFragment {
    private CourseAdapter mCourseAdapter;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @BindView(R.id.party_course_recy)
    EmptyRecyclerView partyCourseRecy;
    @BindView(R.id.party_course_recy_refresh)
    TwinklingRefreshLayout partyCourseRecyRefresh;
    /**
     * Next page to request; counts from 1 and rises by one only after a non-empty page arrives.
     */
    private int page = 1;
    private int mPageSise = 10;
    /**
     * Chooses whether a list response replaces the items (true) or is appended to them (false).
     */
    private boolean isDownPull = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_list, null);
        // Binder kept so onDestroyView can unbind, after which the bound view fields are null.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        mCourseAdapter = new CourseAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        partyCourseRecy.setLayoutManager(linearLayoutManager);
        //分割线
        final DividerItemDecoration dec = new DividerItemDecoration(getActivity(), 1);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        partyCourseRecy.addItemDecoration(dec);
        View emptyView = view.findViewById(R.id.party_course_recy_empty_view);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_course_list_emptytip_str));
        partyCourseRecy.setEmptyView(emptyView, 0);
        partyCourseRecy.setAdapter(mCourseAdapter);
        mCourseAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                // The adapter is expected to pass a CourseInfo; any other object would throw
                // ClassCastException here.
                CourseInfo courseInfo = (CourseInfo) obj;
                ModuleInfo info = new ModuleInfo();
                info.setCode("partbuilding_school_course_detail");
                info.setIsLeaf("1");
                info.setModuleName(_mActivity.getResources().getString(R.string.course_mine));
                // Opens the course detail module and hands it the clicked course.
                startModule(info, _mActivity, courseInfo, new StartBrotherEvent());
            }
        });
        //下拉刷新，上啦加载
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyCourseRecyRefresh.setHeaderView(headerView);
        partyCourseRecyRefresh.setOverScrollBottomShow(false);
        partyCourseRecyRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is left as it is, so the request asks for the page after the last one that
                // had items.
                isDownPull = false;
                getHandler().sendEmptyMessage(4401);
            }
        });
        // Starts the header refresh so the first page loads through onRefresh without any user
        // gesture.
        partyCourseRecyRefresh.startRefresh();
    }

    /**
     * 获取课程数据
     */
    private void refreshData() {
        // Both values must be set before 4401 is sent, because the request reads page and the
        // response reads isDownPull.
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4401);
    }

    @Override
    public void initHandler(final Message msg) {
        switch (msg.what) {
            //获取课程数据rsp
            case 1047:
                // Stops both indicators, since the response cannot tell whether a refresh or a
                // load-more started it; the null check covers a response that arrives after the
                // views were unbound.
                if (partyCourseRecyRefresh != null) {
                    partyCourseRecyRefresh.finishLoadmore();
                    partyCourseRecyRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetCourseListRsp) {
                    GetCourseListRsp oRsp = (GetCourseListRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // A null or empty list leaves page unchanged; after a refresh it also
                        // clears the items shown.
                        if (oRsp.getDatalist() != null && oRsp.getDatalist().size() > 0) {
                            // Example: a refresh returns 10 items, which replace the list, and
                            // page becomes 2; a load-more then appends the next 10 and page
                            // becomes 3; an empty load-more leaves page at 3.
                            if (isDownPull) {
                                mCourseAdapter.setDataList(oRsp.getDatalist());
                            } else {
                                mCourseAdapter.addDataItems(oRsp.getDatalist());
                            }
                            page++;
                        } else if (isDownPull && oRsp.getDatalist() != null) {
                            mCourseAdapter.setDataList(oRsp.getDatalist());
                        }
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // Falls back to a local message when the server sends none.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_course_get_list_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            //上传学习记录rsp
            case 1053:
                if (msg.obj instanceof ReportLearnRecordRsp) {
                    ReportLearnRecordRsp oRsp = (ReportLearnRecordRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // Reloads from the first page, so the uploaded progress shows in the list.
                        refreshData();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_reqort_learn_record_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            //获取课程列表
            case 4401:
                // Asks for mPageSise items, 10 here, from the current page.
                GetCourseListReq reqEvent = new GetCourseListReq(page, mPageSise);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Each way the request can end stops the refresh indicators, so a failed or
                // cancelled request does not leave the spinner running.
                sendHttpMsg(reqEvent, new GetCourseListRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyCourseRecyRefresh != null) {
                            partyCourseRecyRefresh.finishLoadmore();
                            partyCourseRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyCourseRecyRefresh != null) {
                            partyCourseRecyRefresh.finishLoadmore();
                            partyCourseRecyRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyCourseRecyRefresh != null) {
                            partyCourseRecyRefresh.finishLoadmore();
                            partyCourseRecyRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            //上传学习记录
            case 4404:
                // The record text arrives in msg.obj and is captured by the callbacks below so it
                // can be put back.
                String submitContent = (String) msg.obj;
                ReportLearnRecordReqEvent reqEvent1 = new ReportLearnRecordReqEvent(submitContent);
                reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // A request that fails or is cancelled puts the record back, so the next resume
                // sends it again.
                sendHttpMsg(reqEvent1, new ReportLearnRecordRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        setLearnProgress(submitContent);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        setLearnProgress(submitContent);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any record still waiting, so a record cached before the view is destroyed is never
        // uploaded by this fragment.
        mLearnRecordContent = null;
        // Unbinding sets the bound views to null, which the null checks in initHandler depend on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume tries to send a pending learning record.
        upLoadLearnProgress();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs only for a non-empty cached record. It starts the upload (the list reloads when it
     * succeeds), then clears the cache so the same record is not sent again on the next resume;
     * a failed upload puts it back.
     */
    private void upLoadLearnProgress() {
        if (StringUtils.areNotEmpty(mLearnRecordContent)) {
            Message msg = new Message();
            msg.what = 4404;
            msg.obj = mLearnRecordContent;
            initHandler(msg);
            // Cleared after the request is started; an error or cancel callback stores the text
            // again through setLearnProgress.
            mLearnRecordContent = "";
        }
    }

    /**
     * 缓存学习记录
     */
    public static String mLearnRecordContent;

    /**
     * Overwrites any record still waiting, so only the latest one is uploaded.
     */
    public static void setLearnProgress(String submitContent) {
        mLearnRecordContent = submitContent;
    }
}

/*
 * Shows one course, driven by messages. onCreateView posts 4402, whose handler requests the course
 * detail by the id of the CourseInfo held in mModuleInfo. The 1048 case casts the reply, fills the
 * header views and builds the catalogue. The catalogue is one flat LinearLayout filled
 * depth-first, with each level indented further. Nodes without children are the only clickable
 * rows. Tapping one stores a progress-100 record through FragmentCourse.setLearnProgress before
 * opening the lesson content.
 */
package com.valdarel.partbuilding.school.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.school.bean.CourseInfo.CateloguesInfo;
import com.valdarel.partbuilding.school.net.GetCourseListDetailReq;
import com.valdarel.partbuilding.school.net.GetCourseListDetailRsp;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * 课程详情：课程信息与目录树；点开一个课节即阅读其内容，并缓存该课节的学习记录，回到课程列表时由 FragmentCourse 上传。
 */
@Route(path = "/partbuilding/fragment/school/coursefragment/detail")
public class FragmentCourseDetail extends BaseBackFragment {
    @BindView(R.id.course_detail_cover)
    ImageView courseDetailCover;
    @BindView(R.id.course_detail_name)
    TextView courseDetailName;
    @BindView(R.id.course_detail_teacher)
    TextView courseDetailTeacher;
    @BindView(R.id.course_detail_time)
    TextView courseDetailTime;
    @BindView(R.id.course_detail_hours)
    TextView courseDetailHours;
    @BindView(R.id.course_detail_description)
    TextView courseDetailDescription;
    @BindView(R.id.course_detail_catalogue)
    LinearLayout courseDetailCatalogue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // mUnbinder is inherited, not declared here, and is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initFragmentTitle();
        // Posted after binding, because the reply fills the bound views.
        getHandler().sendEmptyMessage(4402);
        return view;
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            //获取课程详情
            case 4402:
                // The course comes in as the module's child data; anything other than a CourseInfo
                // makes this cast throw.
                CourseInfo course = (CourseInfo) mModuleInfo.getChildModuleData();
                GetCourseListDetailReq reqEvent = new GetCourseListDetailReq(course.mCourseId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetCourseListDetailRsp());
                break;
            //课程详情rsp
            case 1048:
                GetCourseListDetailRsp oRsp = (GetCourseListDetailRsp) msg.obj;
                // A reply without course info is treated as a failure even when isOK is true.
                if (oRsp.isOK() && oRsp.getCourseInfo() != null) {
                    showCourse(oRsp.getCourseInfo());
                } else {
                    String errMsg = oRsp.getResultMessage();
                    // An empty server message falls back to the course-detail failure string.
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = getResources().getString(R.string.partbuidling_course_get_detail_fail_str);
                    }
                    showToast(errMsg);
                }
                break;
        }
    }

    private void showCourse(CourseInfo info) {
        courseDetailName.setText(info.mName);
        courseDetailTeacher.setText(getString(R.string.partbuidling_course_teacher_str, info.mTeacher));
        courseDetailTime.setText(getString(R.string.partbuidling_course_detail_time_str, info.mStartTime, info.mEndTime));
        courseDetailHours.setText(getString(R.string.partbuidling_course_detail_hours_str, info.mTotalHours));
        courseDetailDescription.setText(info.mDescription);
        // The cover loads only when an attachment with a non-empty file url exists. The url goes
        // through Constants.getFilePreviewUrl first. Otherwise the ImageView keeps whatever the
        // layout gave it.
        if (info.mCoverAttachmentInfo != null && StringUtils.areNotEmpty(info.mCoverAttachmentInfo.mFileUrl)) {
            Glide.with(this).load(Constants.getFilePreviewUrl(info.mCoverAttachmentInfo.mFileUrl)).into(courseDetailCover);
        }
        // Clearing first means a second reply rebuilds the catalogue instead of appending a
        // duplicate.
        courseDetailCatalogue.removeAllViews();
        if (info.getCateloguesInfoList() != null) {
            // Starts at depth 0, so top-level nodes get no extra indent.
            addCatalogues(info.getCateloguesInfoList(), 0);
        }
    }

    /**
     * 目录树按层级缩进逐行列出，课节(无子节点)显示进度并可点开
     */
    private void addCatalogues(List<CateloguesInfo> nodes, int depth) {
        for (final CateloguesInfo node : nodes) {
            // Inflated against courseDetailCatalogue for its layout params but not attached yet;
            // addView attaches the row afterwards.
            View row = LayoutInflater.from(mActivity).inflate(R.layout.adapter_course_catalogue, courseDetailCatalogue, false);
            // Left padding is 16dp per level, so depth 2 gives 32dp converted to px. Right padding
            // becomes 0, and top and bottom keep the layout's values.
            row.setPadding(Utils.dip2px(mActivity, 16 * depth), row.getPaddingTop(), 0, row.getPaddingBottom());
            ((TextView) row.findViewById(R.id.course_catalogue_name)).setText(node.mName);
            // Each parent row is added before its children, so the flat list reads in tree order.
            courseDetailCatalogue.addView(row);
            // A node counts as a lesson only when its child list is empty; that list must be
            // non-null here or isEmpty throws.
            if (node.mCateloguesInfoList.isEmpty()) {
                ((TextView) row.findViewById(R.id.course_catalogue_progress)).setText(node.mProgerss + "%");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learn(node);
                    }
                });
            } else {
                // Recursion follows the tree depth, and branch rows get neither progress text nor
                // a click listener.
                addCatalogues(node.mCateloguesInfoList, depth + 1);
            }
        }
    }

    /**
     * The record is stored before the content screen starts, so it exists even if the lesson is
     * closed at once. progress is fixed at 100, which means opening a lesson counts as finishing
     * it. The record is handed over as a JSON string.
     */
    private void learn(CateloguesInfo node) {
        JSONObject record = JsonUtil.string2JsonObject("");
        JsonUtil.putString(record, "course_id", node.mCourseid);
        JsonUtil.putString(record, "coursecatelogue_id", node.mCoursecatelogueId);
        JsonUtil.putInt(record, "progress", 100);
        FragmentCourse.setLearnProgress(record.toString());
        // The lesson name becomes the title, and the lesson's content is passed straight to the H5
        // detail screen.
        startActivity(H5webViewNewsDetailActivity.getStartUpIntent(mActivity, node.mName, "", node.mContent));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when nothing was bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

/*
 * Fills one course row from a CourseInfo: title, teacher, learner count, points, learning rate,
 * comment, score and cover image, most of them formatted through string resources. The view fields
 * are bound by ButterKnife in onInitializeView, so setData depends on that having run first. The
 * header tag shows only on the first row. Row clicks are forwarded to the listener given at
 * construction.
 */
package com.valdarel.partbuilding.fragment;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.adapter.BaseViewHolder;

public class CourseListViewHolder extends BaseViewHolder<CourseInfo> {
    @BindView(R.id.course_photo)
    ImageView coursePhoto;
    @BindView(R.id.course_tag_left)
    TextView courseTagLeft;
    @BindView(R.id.course_tag_right)
    TextView courseTagRight;
    @BindView(R.id.course_tag)
    RelativeLayout courseTag;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.course_teacher)
    TextView courseTeacher;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.course_points)
    TextView coursePoints;
    @BindView(R.id.course_detail)
    RelativeLayout courseDetail;
    @BindView(R.id.course_progerss)
    TextView courseProgerss;
    @BindView(R.id.course_comment)
    TextView courseComment;
    @BindView(R.id.course_score)
    TextView courseScore;

    /**
     * Taken from the parent at construction and used for string and color resources and as the
     * Glide context.
     */
    Context mContext;
    /**
     * May stay null; onItemViewClick checks it before forwarding.
     */
    OnItemViewClickListener onItemViewClickListener=null;
    private Unbinder mUnbinder;

    /**
     * Inflates the course row layout through the base class, then keeps the parent's context and
     * the click listener.
     */
    public CourseListViewHolder(ViewGroup parent,OnItemViewClickListener click) {
        super(parent, R.layout.adapter_course_list);

        mContext = parent.getContext();
        onItemViewClickListener =click;

    }

    @Override
    public void setData(CourseInfo data, int postion) {
        super.setData(data);

        // The tag block appears above the first row only; other rows set it to GONE so a reused
        // first-row holder hides it again.
        if(postion == 0){
            courseTag.setVisibility(View.VISIBLE);
        }else{
            courseTag.setVisibility(View.GONE);
        }
        // Each text field is set only when its value is non-empty; otherwise it is cleared.
        if(StringUtils.areNotEmpty(data.mName)){
            courseTitle.setText(data.mName);
        }else{
            courseTitle.setText("");
        }
        if(StringUtils.areNotEmpty(data.mTeacher)){
            String teacherStr = mContext.getResources().getString(R.string.partbuidling_course_teacher_str,data.mTeacher);
            courseTeacher.setText(teacherStr);
        }else{
            courseTeacher.setText("");
        }
        if(StringUtils.areNotEmpty(data.mLearningNumber)){
            String learningNumberStr = mContext.getResources().getString(R.string.partbuidling_course_learning_number_str,data.mLearningNumber);
            courseTime.setText(learningNumberStr);
        }else{
            courseTime.setText("");
        }
        if(StringUtils.areNotEmpty(data.mPoints)){
            String pointsStr = mContext.getResources().getString(R.string.partbuidling_course_points_str,data.mPoints);
            coursePoints.setText(pointsStr);
        }else{
            coursePoints.setText("");
        }
        // The rate gets a percent sign before formatting; a rate of 45 becomes 45% and is then
        // placed into the learning-rate string resource.
        String learnRateStr = data.mLearningRate+"%";
        learnRateStr = mContext.getResources().getString(R.string.partbuidling_course_learning_rate_str,learnRateStr);
        SpannableString spannableString = new SpannableString(learnRateStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
        // Colors from character index 5 to the end; a formatted text of 9 characters gets indexes
        // 5 to 8 colored. The text must have at least 5 characters or setSpan throws.
        // INCLUSIVE_EXCLUSIVE lets the span grow with text inserted at its start but not at its
        // end.
        spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        courseProgerss.setText(spannableString);

        if(StringUtils.areNotEmpty(data.mComment)){
            String commentStr = mContext.getResources().getString(R.string.partbuidling_course_comment_str,data.mComment);
            SpannableString spannableString1 = new SpannableString(commentStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            // Colors from index 3 up to, but not including, the last character; with 8 characters
            // that is indexes 3 to 6. The text needs at least 4 characters, since setSpan rejects
            // an end before the start.
            spannableString1.setSpan(foregroundColorSpan1, 3, spannableString1.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            courseComment.setText(spannableString1);
        }else{
            courseComment.setText("");
        }
        if(StringUtils.areNotEmpty(data.mScore)){
            String scoreStr = mContext.getResources().getString(R.string.partbuidling_course_score_str,data.mScore);
            SpannableString spannableString1 = new SpannableString(scoreStr);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            // Same range as for the comment text, so the last character keeps the default color.
            spannableString1.setSpan(foregroundColorSpan1, 3, spannableString1.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            courseScore.setText(spannableString1);
        }else{
            courseScore.setText("");
        }
        // The cover loads only when a file URL exists; the stored path goes through
        // Constants.getFilePreviewUrl to build the address Glide loads.
        if(data!=null&&data.mCoverAttachmentInfo!=null&&StringUtils.areNotEmpty(data.mCoverAttachmentInfo.mFileUrl)){
            String url = Constants.getFilePreviewUrl(data.mCoverAttachmentInfo.mFileUrl);
            Glide.with(mContext)
                    .load(url)
                    .into(coursePhoto);
        }else{
            // A null model still replaces any earlier request on this ImageView, so a reused row
            // does not keep the previous course's cover.
            Glide.with(mContext).load((String) null).into(coursePhoto);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // Binds the annotated fields to this row's views, which stay null until this runs; the
        // returned Unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemViewClick(CourseInfo data) {
        super.onItemViewClick(data);
        // Passes the clicked course with null as the second argument; nothing happens when no
        // listener was given.
        if(onItemViewClickListener!=null){
            onItemViewClickListener.onItemViewClick(data,null);
        }
    }


}

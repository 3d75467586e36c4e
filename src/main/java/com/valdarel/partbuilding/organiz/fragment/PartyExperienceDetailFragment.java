/*
 * Shows one experience feedback record in full and lets the user preview its attachments. initView
 * takes the FeedBackRecordInfo passed in the module's child data and posts message 4377, which
 * shows the progress bar and requests the record's detail by its feedback id. A message carrying a
 * GetFeedBackDetailRsp hides the progress bar, fills the title, time, user, content and reply
 * fields, and builds the attachment grid or hides it. Tapping an attachment that has a URL posts
 * 4371, which requests a preview, and a GetFilePreviesRsp message hides the progress bar and hands
 * the result to previewFile.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartCourseRecordGridAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.FeedBackRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFeedBackDetailEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFilePreviewEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFeedBackDetailRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFilePreviesRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;

/**
 * 体验反馈详情界面
 *
 */
@Route(path = "/partbuilding/organization/experience/detail")
public class PartyExperienceDetailFragment extends BaseBackFragment {


    @BindView(R.id.party_experience_detail_title)
    TextView partyExperienceDetailTitle;
    @BindView(R.id.party_experience_detail_time)
    TextView partyExperienceDetailTime;
    @BindView(R.id.party_experience_detail_username)
    TextView partyExperienceDetailUsername;
    @BindView(R.id.party_experience_detail_content)
    TextView partyExperienceDetailContent;
    @BindView(R.id.party_experience_detail_reply_operator)
    TextView partyExperienceDetailReplyOperator;
    @BindView(R.id.party_experience_detail_reply_time)
    TextView partyExperienceDetailReplyTime;
    @BindView(R.id.party_experience_detail_reply_content)
    TextView partyExperienceDetailReplyContent;
    @BindView(R.id.party_experience_detail_attachment_text)
    TextView partyExperienceDetailAttachmentText;
    @BindView(R.id.party_experience_detail_attachment_gridView)
    FullGridView partyExperienceDetailAttachmentGridView;
    @BindView(R.id.party_experience_detail_reply_layout)
    LinearLayout partyExperienceDetailReplyLayout;
    @BindView(R.id.party_experience_detail_attachment_layout)
    RelativeLayout partyExperienceDetailAttachmentLayout;
    /**
     * Record handed in by the caller; only its mMeetingFeedBackId is used, to request the full
     * detail, and the fields shown come from that reply instead.
     */
    FeedBackRecordInfo mFeedBackRecordInfo;
    /**
     * Created only when the detail has at least one attachment, so it stays null otherwise.
     */
    PartCourseRecordGridAdapter adapter;

    /**
     * Sets no arguments; the record comes from mModuleInfo.
     */
    public static PartyExperienceDetailFragment newInstance() {
        return new PartyExperienceDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_experience_detail_fragment, container, false);
        // Binds into the base class mUnbinder, which onDestroyView releases; binding comes before
        // initView, whose request leads to writes into these views.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;

    }

    /**
     * A fresh, empty ModuleInfo; it is the info in scope in case 1020 and what previewFile
     * receives, while the parameters named info in rehreshUiView and the click listener shadow it.
     */
    ModuleInfo info = new ModuleInfo();

    /**
     * 界面初始化
     */
    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        // Unchecked cast: the child module data must be a FeedBackRecordInfo; another type fails
        // here, and null fails later in case 4377 when the id is read.
        mFeedBackRecordInfo = (FeedBackRecordInfo) mModuleInfo.getChildModuleData();
        getHandler().sendEmptyMessage(4377);
    }

    /**
     * 用反馈详情刷新界面
     *
     * @param info 反馈详情
     */
    private void rehreshUiView(FeedBackRecordInfo info) {
        // Each field is written with its label resource; the two content fields pass true as the
        // last argument and all other fields pass false.
        refreshUITextView(R.string.party_course_type_detail_talk_subject_str, info.mTitle, partyExperienceDetailTitle, false);
        refreshUITextView(R.string.party_experience_feedback_time_str, info.mFeedBackTime, partyExperienceDetailTime, false);
        refreshUITextView(R.string.party_experience_feedback_username_str, info.mUserName, partyExperienceDetailUsername, false);

        refreshUITextView(R.string.party_experience_feedback_content_str, info.mContent, partyExperienceDetailContent, true);

        refreshUITextView(R.string.party_experience_feedback_replay_username_str, info.mReplyOperator, partyExperienceDetailReplyOperator, false);
        refreshUITextView(R.string.party_experience_feedback_replay_time_str, info.mReplyTime, partyExperienceDetailReplyTime, false);

        refreshUITextView(R.string.party_experience_feedback_replay_content_str, info.mReplayContent, partyExperienceDetailReplyContent, true);
        // A null or empty attachment list hides the whole attachment section instead of showing an
        // empty grid.
        if (info.mAttachmentInfoList != null && info.mAttachmentInfoList.size() > 0) {
            adapter = new PartCourseRecordGridAdapter();
            adapter.addData(info.mAttachmentInfoList);
            partyExperienceDetailAttachmentGridView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(Object info, View v) {
                    AttachmentInfo attachmentInfo = (AttachmentInfo) info;
                    // Only attachments with a URL start a preview; a null item or empty URL is
                    // ignored without notice, and a valid item travels to the handler in msg.obj.
                    if (attachmentInfo != null && StringUtils.areNotEmpty(attachmentInfo.mFileUrl)) {
                        Message msg = new Message();
                        msg.what = 4371;
                        msg.obj = attachmentInfo;
                        getHandler().sendMessage(msg);
                    }

                }

            });
        } else {

            partyExperienceDetailAttachmentLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            //获取反馈详情
            case 4377:
                showProgressBar();
                // Needs mFeedBackRecordInfo from initView; the request is keyed by the feedback id
                // alone.
                GetFeedBackDetailEvent reqEvent = new GetFeedBackDetailEvent(mFeedBackRecordInfo.mMeetingFeedBackId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetFeedBackDetailRsp() {
                    // These overrides only call the superclass; the progress bar shown above is
                    // hidden in case 1032.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            //反馈详情返回结果解析
            case 1032:
                // The progress bar is hidden before the reply is checked, so it also ends on a
                // failed or unexpected reply.
                hideProgressBar();
                if (msg.obj instanceof GetFeedBackDetailRsp) {
                    GetFeedBackDetailRsp oRsp = (GetFeedBackDetailRsp) msg.obj;
                    if (oRsp.isOK()) {
                        FeedBackRecordInfo info = oRsp.getFeedBackRecordInfo();
                        // The view is filled from the record in the server's reply, not from the
                        // one passed in.
                        rehreshUiView(info);
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // An empty server message falls back to the local detail-failure string.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetailfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4371:
                showProgressBar();
                if (msg.obj != null) {
                    AttachmentInfo attachmentInfo = (AttachmentInfo) msg.obj;
                    // The content type is derived from the file name and sent along with the URL.
                    int mContentType = Utils.getFileContentType(attachmentInfo.mFileName);
                    GetFilePreviewEvent reqEvent1 = new GetFilePreviewEvent(attachmentInfo.mFileUrl, mContentType);
                    reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    // The attachment is given to the response object so case 1020 can get it back
                    // through getAttachmentInfo without the fragment storing it.
                    sendHttpMsg(reqEvent1, new GetFilePreviesRsp(attachmentInfo) {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                            super.onCancelled(cex);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                }
                break;

            case 1020:
                // Hides the progress bar shown in case 4371 before the reply is checked.
                hideProgressBar();
                if (msg.obj instanceof GetFilePreviesRsp) {
                    GetFilePreviesRsp oRsp = (GetFilePreviesRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // previewFile receives the empty info field together with the attachment
                        // carried by the response.
                        previewFile(info, oRsp.getAttachmentInfo());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_file_preview_fail_str);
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
        // Releases the binding made in onCreateView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

/*
 * Shows the details of one thought report and lets the user preview its attachments. initView
 * reads the report passed in through mModuleInfo and posts message 4375; initHandler turns that
 * into a GET detail request keyed by the report id. When message 1027 carries a successful
 * ThoughtReportDetailRsp, rehreshUiView fills the labelled text views and the attachment grid.
 * Tapping an attachment posts message 4371, which requests a preview, and message 1020 with a
 * successful GetFilePreviesRsp hands the attachment to previewFile. Failed responses show a toast
 * with the server message, or a fallback string when that message is empty.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ThoughtReportInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFilePreviewEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.ThoughtReportDetailReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFilePreviesRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.ThoughtReportDetailRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;

/**
 * 思想汇报详情UI
 */
@Route(path = "/partbuilding/organization/new/thought/report/detail")
public class PartyThoughtReportDetailFragment extends BaseBackFragment {
    /**
     * Builds a fragment with no arguments; the report to show is read from mModuleInfo in
     * initView, not from a Bundle.
     */
    public static PartyThoughtReportDetailFragment newInstance() {
        return new PartyThoughtReportDetailFragment();
    }

    @BindView(R.id.party_thought_report_detail_title)
    TextView partyThoughtReportDetailTitle;
    @BindView(R.id.party_thought_report_detail_time)
    TextView partyThoughtReportDetailTime;
    @BindView(R.id.party_thought_report_detail_username)
    TextView partyThoughtReportDetailUsername;
    @BindView(R.id.party_thought_report_detail_content)
    TextView partyThoughtReportDetailContent;
    @BindView(R.id.party_thought_report_detail_depart_name)
    TextView partyThoughtReportDetailDepartName;
    /**
     * The whole attachment section, hidden by rehreshUiView when the report has no attachments.
     */
    @BindView(R.id.party_thought_report_detail_attachment_layout)
    RelativeLayout partyThoughtReportDetailAttachmentLayout;
    @BindView(R.id.party_thought_report_detail_attachment_text)
    TextView partyThoughtReportDetailAttachmentText;
    @BindView(R.id.party_thought_report_detail_attachment_gridView)
    FullGridView partyThoughtReportDetailAttachmentGridView;


    /**
     * Created anew each time rehreshUiView receives a non-empty attachment list, replacing any
     * earlier grid adapter.
     */
    PartCourseRecordGridAdapter adapter;
    /**
     * The report handed in by the opening module; only its mThoughtReqortId is used, to build the
     * detail request, while the displayed fields come from the response.
     */
    ThoughtReportInfo mThoughtReportInfo;
    /**
     * A fresh ModuleInfo passed to previewFile, separate from the mModuleInfo that opened this
     * fragment.
     */
    ModuleInfo info = new ModuleInfo();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before findBaseView and initView because both work on the inflated
        // views; mUnbinder is kept so onDestroyView can release the bindings.
        View view = inflater.inflate(R.layout.party_thought_report_detail_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        //隐藏右边nav图标
        hideRightBtnLayout();
        //隐藏显示标题
        initFragmentTitle();
        // Precondition: the child module data must be a ThoughtReportInfo, since the cast throws
        // otherwise, and it must be set before message 4375 is handled, because that case reads
        // its id.
        mThoughtReportInfo = (ThoughtReportInfo) mModuleInfo.getChildModuleData();
        // Loading goes through the handler as message 4375 rather than sending the request
        // directly, so every network step runs in initHandler.
        getHandler().sendEmptyMessage(4375);
    }

    /**
     * Each refreshUITextView call pairs a label string resource with a report value and a target
     * view; the content field is the only one passed true. Attachments either fill the grid or
     * hide their section.
     */
    private void rehreshUiView(ThoughtReportInfo info) {
        refreshUITextView(R.string.party_course_type_detail_talk_subject_str, info.mTitle, partyThoughtReportDetailTitle, false);
        refreshUITextView(R.string.party_thoughtReqort_thoughtreport_time_str, info.mFeedBackTime, partyThoughtReportDetailTime, false);
        refreshUITextView(R.string.party_thoughtReqort_thoughtreport_username_str, info.mUserName, partyThoughtReportDetailUsername, false);
        refreshUITextView(R.string.party_thoughtReqort_thoughtreport_content_str, info.mContent, partyThoughtReportDetailContent, true);
        refreshUITextView(R.string.party_thoughtReqort_thoughtreport_departname_str, info.mDepartName, partyThoughtReportDetailDepartName, false);
        // A null or empty list (for example zero attachments) hides the section, so no adapter or
        // click listener is set up.
        if (info.mAttachmentList != null && info.mAttachmentList.size() > 0) {
            adapter = new PartCourseRecordGridAdapter();
            adapter.addData(info.mAttachmentList);
            partyThoughtReportDetailAttachmentGridView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(Object info, View v) {
                    // The adapter hands back the tapped item as an Object; items that are null or
                    // have an empty mFileUrl are ignored, so no progress bar appears and no
                    // request is sent.
                    AttachmentInfo attachmentInfo = (AttachmentInfo) info;
                    if (attachmentInfo != null && StringUtils.areNotEmpty(attachmentInfo.mFileUrl)) {
                        // The attachment travels in msg.obj so that case 4371 can read its file
                        // name and URL.
                        Message msg = new Message();
                        msg.what = 4371;
                        msg.obj = attachmentInfo;
                        getHandler().sendMessage(msg);

                    }
                }
            });
        }else
        {
            partyThoughtReportDetailAttachmentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Shows the progress bar, which case 1027 hides. The overridden callbacks only call
            // super and add no handling of their own.
            case 4375:
                showProgressBar();
                // Requests the detail of the report received in initView, by its id, using GET.
                ThoughtReportDetailReqEvent reqEvent = new ThoughtReportDetailReqEvent(mThoughtReportInfo.mThoughtReqortId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new ThoughtReportDetailRsp() {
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
            // The progress bar is hidden before the type check, so it closes whatever msg.obj
            // holds; only a ThoughtReportDetailRsp is acted on, either filling the UI or showing a
            // toast.
            case 1027:
                hideProgressBar();
                if (msg.obj instanceof ThoughtReportDetailRsp) {
                    ThoughtReportDetailRsp oRsp = (ThoughtReportDetailRsp) msg.obj;
                    if (oRsp.isOK()) {
                        rehreshUiView(oRsp.getThoughtReportInfo());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            // Fallback text used when the server returns an empty result message.
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetailfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4371:
                // The progress bar is shown before the null check; a null msg.obj leaves it
                // visible until a later 1020 message hides it.
                showProgressBar();
                if (msg.obj != null) {
                    final AttachmentInfo attachmentInfo = (AttachmentInfo) msg.obj;
                    // The content type sent with the preview request is derived from the
                    // attachment's file name, not its URL.
                    int mContentType = Utils.getFileContentType(attachmentInfo.mFileName);
                    GetFilePreviewEvent reqEvent1 = new GetFilePreviewEvent(attachmentInfo.mFileUrl, mContentType);
                    reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    // The response object is built around the attachment so that case 1020 can get
                    // it back through getAttachmentInfo.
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
                //文件预览
                hideProgressBar();
                // As with 1027, the bar is hidden first and only a GetFilePreviesRsp is handled;
                // on success previewFile receives the info field and the returned attachment.
                if (msg.obj instanceof GetFilePreviesRsp) {
                    GetFilePreviesRsp oRsp = (GetFilePreviesRsp) msg.obj;
                    if (oRsp.isOK()) {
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
            default:
                break;
        }
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

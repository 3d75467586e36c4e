/*
 * Shows one conversation record in detail. initView takes the record passed in through
 * mModuleInfo's child data and queues message 4372, whose handler branch sends a
 * TalkDetailReqEvent for that record's id. When a TalkDetailRsp reaches initHandler, refreshUiView
 * fills the text rows, the attachment grid and the nine-image photo view from the returned record.
 * Tapping an attachment that has a file url queues message 4371, which requests a preview. A
 * GetFilePreviesRsp then either goes to previewFile or is shown as an error toast.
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
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ConversationRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFilePreviewEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.TalkDetailReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFilePreviesRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.TalkDetailRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;
import com.valdarel.partbuilding.sdk.base.widget.view.PickRecyclerView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.ImageAttr;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.NineImageView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.image.NineImageViewEventAdapter;

import org.xutils.common.Callback;

import java.util.ArrayList;

/**
 * The route path lets ARouter open this fragment by its path string.
 */
@Route(path = "/partbuilding/organization/talk/detail")
public class PartyTalkDetailFragment extends BaseBackFragment {

    @BindView(R.id.party_talk_detail_title)
    TextView partyTalkDetailTitle;
    @BindView(R.id.party_talk_detail_user)
    TextView partyTalkDetailUser;
    @BindView(R.id.party_talk_detail_from_user)
    TextView partyTalkDetailFromUser;
    @BindView(R.id.party_talk_detail_time)
    TextView partyTalkDetailTime;
    @BindView(R.id.party_talk_detail_address)
    TextView partyTalkDetailAddress;
    @BindView(R.id.party_talk_detail_photo_nineImageView)
    NineImageView partyTalkDetailPhotoNineImageView;
    @BindView(R.id.shop_mine_complaint_photo_prv)
    PickRecyclerView shopMineComplaintPhotoPrv;
    @BindView(R.id.shop_mine_complaint_photo_layout)
    LinearLayout shopMineComplaintPhotoLayout;
    @BindView(R.id.party_talk_detail_attachment_layout)
    RelativeLayout partyTalkDetailAttachmentLayout;
    @BindView(R.id.party_talk_detail_attachment_text)
    TextView partyTalkDetailAttachmentText;
    @BindView(R.id.party_talk_detail_attachment_gridView)
    FullGridView partyTalkDetailAttachmentGridView;
    /**
     * Created only when the returned record has at least one attachment, and built again on every
     * refreshUiView call that has attachments.
     */
    PartCourseRecordGridAdapter adapter;

    /**
     * The record handed in by the opener. Only its mConversationRecordId is used, to request the
     * full detail; the screen shows the record from the response instead.
     */
    ConversationRecordInfo mRecordInfo = null;
    /**
     * The ModuleInfo given to previewFile when a preview response succeeds.
     */
    ModuleInfo info = new ModuleInfo();

    public static PartyTalkDetailFragment newInstance(){
        return new PartyTalkDetailFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_talk_detail_fragment, container, false);
        // The unbinder is kept so onDestroyView can release the @BindView fields. Binding comes
        // before initView so those fields are set before any queued message uses them.
        mUnbinder = ButterKnife.bind(this,view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        // The cast requires the opener to store a ConversationRecordInfo as child module data; any
        // other type throws ClassCastException here.
        mRecordInfo = (ConversationRecordInfo) mModuleInfo.getChildModuleData();
        // The detail request is queued on the handler rather than sent directly, so it runs in
        // initHandler's 4372 branch.
        getHandler().sendEmptyMessage(4372);
    }

    /**
     * For a null record, the text rows and grid are left as they were, but the photo view is still
     * reset with an empty list.
     */
    private void refreshUiView(ConversationRecordInfo recordInfo){
        if (recordInfo != null) {
            // Each call pairs a label string resource with one record field and the TextView that
            // shows it.
            refreshUITextView(R.string.party_course_type_detail_talk_subject_str,recordInfo.mSubject,
                    partyTalkDetailTitle,false);
            refreshUITextView(R.string.partbuidling_organiz_talk_user_str,recordInfo.mFromUser,
                    partyTalkDetailUser,false);
            refreshUITextView(R.string.partbuidling_organiz_talk_touser_str,recordInfo.mToUser,
                    partyTalkDetailFromUser,false);
            refreshUITextView(R.string.partbuidling_organiz_talk_time_str,recordInfo.mEventTime,
                    partyTalkDetailTime,false);
            refreshUITextView(R.string.partbuidling_organiz_talk_address_str,recordInfo.mAddress,
                    partyTalkDetailAddress,false);

            // The grid lists every attachment, images included. The attachment section is hidden
            // only when the list is null or empty.
            if (recordInfo.mAttachmentList != null && recordInfo.mAttachmentList.size() > 0) {
                adapter = new PartCourseRecordGridAdapter();
                adapter.addData(recordInfo.mAttachmentList);
                partyTalkDetailAttachmentGridView.setAdapter(adapter);
                // A click is passed through the handler as message 4371 with the AttachmentInfo in
                // obj, so the preview request runs in initHandler.
                adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                    @Override
                    public void onItemViewClick(Object object, View view) {
                        AttachmentInfo attachmentInfo = (AttachmentInfo) object;
                        // An attachment with no file url is ignored: no request is sent and no
                        // progress bar is shown.
                        if (attachmentInfo != null && StringUtils.areNotEmpty(attachmentInfo.mFileUrl)) {
                            Message message = new Message();
                            message.what = 4371;
                            message.obj = attachmentInfo;
                            getHandler().sendMessage(message);
                        }
                    }
                });
            } else {
                partyTalkDetailAttachmentLayout.setVisibility(View.GONE);
            }
        }

        // The record's image attachments are its photos
        ArrayList<ImageAttr> imageAttrs = new ArrayList<>();
        // Only attachments whose file name gives 23 from Utils.getFileContentType become ImageAttr
        // entries. For example, two attachments that give 23 and some other value yield one photo.
        if (recordInfo != null && recordInfo.mAttachmentList != null) {
            for (AttachmentInfo attachmentInfo : recordInfo.mAttachmentList) {
                if (Utils.getFileContentType(attachmentInfo.mFileName) == 23) {
                    ImageAttr photoObj = new ImageAttr();
                    photoObj.mName = attachmentInfo.mFileName;
                    // The photo url is Constants.FILE_PREVIEW_URL followed directly by mFileUrl,
                    // with no separator added.
                    photoObj.url = Constants.FILE_PREVIEW_URL + attachmentInfo.mFileUrl;
                    imageAttrs.add(photoObj);
                }
            }
        }
        // A new adapter is set on every call, so a later response replaces the photos rather than
        // adding to them.
        partyTalkDetailPhotoNineImageView.setAdapter(new NineImageViewEventAdapter(partyTalkDetailPhotoNineImageView.getContext(), imageAttrs), 3);
    }



    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1020:{
                // Hides the progress bar shown by the 4371 branch. If obj is not a
                // GetFilePreviesRsp, nothing more happens.
                hideProgressBar();
                if (msg.obj instanceof GetFilePreviesRsp) {
                    GetFilePreviesRsp oRsp = (GetFilePreviesRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // On success, the attachment info carried by the response is handed to
                        // previewFile together with info.
                        previewFile(info, oRsp.getAttachmentInfo());
                    }else {
                        String errMsg = oRsp.getResultMessage();
                        // The server's message is preferred; the local preview-failure string is
                        // used only when that message is empty.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_file_preview_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
            }
            break;
            case 4371:{
                // The progress bar is shown before the null check on obj.
                showProgressBar();
                if (msg.obj != null) {
                    AttachmentInfo attachmentInfo = (AttachmentInfo) msg.obj;
                    // The preview request carries the file url and the content type that
                    // Utils.getFileContentType derives from that url.
                    int mContentType = Utils.getFileContentType(attachmentInfo.mFileUrl);
                    GetFilePreviewEvent reqEvent = new GetFilePreviewEvent(attachmentInfo.mFileUrl,mContentType);
                    reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    // The response object is built with the tapped attachment. The overrides only
                    // call super, so all callback handling comes from GetFilePreviesRsp and the
                    // base class.
                    sendHttpMsg(reqEvent, new GetFilePreviesRsp(attachmentInfo) {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            super.onCancelled(cex);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                }
            }
            break;
            case 1022: {
                // Hides the progress bar shown by the 4372 branch before the result is checked.
                hideProgressBar();
                if (msg.obj instanceof TalkDetailRsp) {
                    TalkDetailRsp oRsp = (TalkDetailRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // An OK response without a record leaves the screen unchanged.
                        if (oRsp.getConversationRecordInfo() != null) {
                            refreshUiView(oRsp.getConversationRecordInfo());
                        }
                    }else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            // On failure without a server message, the shared list-failure string
                            // is shown.
                            errMsg = getResources().getString(R.string.partbuidling_organiz_chiefjudge_getmylistfail_str);
                        }
                        showToast(errMsg);
                    }
                }
            }
            break;
            case 4372:{
                showProgressBar();
                // Only the id is read from mRecordInfo. A null mRecordInfo here throws
                // NullPointerException.
                TalkDetailReqEvent reqEvent = new TalkDetailReqEvent(mRecordInfo.mConversationRecordId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // The overrides only delegate to super, so this request adds no error or cancel
                // handling of its own.
                sendHttpMsg(reqEvent,new TalkDetailRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields once the view is destroyed; the null check covers a
        // view that was never bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

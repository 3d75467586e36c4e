/*
 * Shows one aid log in detail and lets the user preview its attachments. The screen starts from
 * the AidLogInfo held as child data of the inherited module info and posts message 4418 to fetch
 * the full record by its id. It redraws all text fields and attachment views when message 1063
 * brings an OK GetAidLogDetailRsp. Tapping an attachment that has a path posts 4371, which
 * requests a preview of that file; message 1020 with a GetFilePreviesRsp then either opens the
 * preview or shows an error toast. The progress bar is shown when either request is sent and
 * hidden when either response message is handled.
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
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.WorkLogAttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.AidLogDetailEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.GetFilePreviewEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetAidLogDetailRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.GetFilePreviesRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.ImageAttr;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.NineImageView;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.image.NineImageViewEventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets the fragment be looked up and created through ARouter by this string.
 */
@Route(path = "/partbuilding/organization/new/aidlog/detail")
public class PartyAidLogDetailFragment extends BaseBackFragment {
    @BindView(R.id.party_aid_log_content)
    TextView partyAidLogContent;
    @BindView(R.id.party_aid_log_creattime)
    TextView partyAidLogCreattime;
    @BindView(R.id.party_aid_log_object_name)
    TextView partyAidLogObjectName;
    @BindView(R.id.party_aid_log_aid_place)
    TextView partyAidLogAidPlace;
    @BindView(R.id.party_aid_log_detail_attachment_text)
    TextView partyAidLogDetailAttachmentText;
    @BindView(R.id.party_aid_log_detail_attachment_gridView)
    FullGridView partyAidLogDetailAttachmentGridView;
    @BindView(R.id.party_aid_log_detail_attachment_layout)
    RelativeLayout partyAidLogDetailAttachmentLayout;
    @BindView(R.id.party_aid_log_detail_attachment_multiImagView)
    NineImageView partyAidLogDetailAttachmentMultiImagView;
    @BindView(R.id.party_aid_log_support_unit)
    TextView partyAidLogSupportUnit;
    @BindView(R.id.party_aid_log_support_personnel)
    TextView partyAidLogSupportPersonnel;
    @BindView(R.id.party_aid_log_position)
    TextView partyAidLogPosition;
    @BindView(R.id.party_aid_log_theme)
    TextView partyAidLogTheme;

    /**
     * Starts as the summary passed in through the module info and supplies only the id for the
     * detail request. The fetched record goes straight to the redraw and is not stored here.
     */
    AidLogInfo mAidLogInfo;
    /**
     * Created anew each time attachments are drawn; stays null when the record has none.
     */
    PartCourseRecordGridAdapter adapter;
    /**
     * An empty ModuleInfo, created with the fragment and handed to previewFile for every preview.
     */
    ModuleInfo info = new ModuleInfo();

    /**
     * Takes no arguments; the record to show must reach the fragment through its module info
     * before the view is created.
     */
    public static PartyAidLogDetailFragment newInstance() {
        PartyAidLogDetailFragment fragment = new PartyAidLogDetailFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.party_aid_log_detail_fragment, container, false);
        // Views are bound before initView runs, because the request it triggers ends in code that
        // writes to these fields.
        mUnbinder = ButterKnife.bind(this, v);
        findBaseView(v);
        initView();
        return v;
    }

    private void initView() {
        hideRightBtnLayout();
        initFragmentTitle();
        // If the child data is not an AidLogInfo, the cast throws. If it is null, the 4418 branch
        // fails when it reads the id.
        mAidLogInfo = (AidLogInfo) mModuleInfo.getChildModuleData();
        // Posted rather than called directly, so the request starts from the handler after
        // onCreateView has returned.
        getHandler().sendEmptyMessage(4418);
    }

    /**
     * Every text field goes through refreshUITextView with its label resource; only the creation
     * time passes false as the last argument.
     */
    private void rehreshUiView(AidLogInfo mAidLogInfo) {
        refreshUITextView(R.string.party_aidlog_detail_content_str, mAidLogInfo.getAid_content(), partyAidLogContent, true);
        refreshUITextView(R.string.party_aidlog_detail_create_time_str, mAidLogInfo.getAid_createtime(), partyAidLogCreattime, false);
        refreshUITextView(R.string.party_aidlog_detail_obj_str, mAidLogInfo.getAid_object(), partyAidLogObjectName, true);
        refreshUITextView(R.string.party_aidlog_detail_address_str, mAidLogInfo.getAid_place(), partyAidLogAidPlace, true);
        refreshUITextView(R.string.party_aidlog_support_unit_str, mAidLogInfo.getAid_support_unit(), partyAidLogSupportUnit, true);
        refreshUITextView(R.string.party_aidlog_support_personnel_str, mAidLogInfo.getAid_support_personnel(), partyAidLogSupportPersonnel, true);
        refreshUITextView(R.string.party_aidlog_position_str, mAidLogInfo.getAid_position(), partyAidLogPosition, true);
        refreshUITextView(R.string.party_aidlog_theme_str, mAidLogInfo.getAid_theme(), partyAidLogTheme, true);
        // A null or empty attachment list hides the grid and leaves the image strip untouched.
        // Otherwise the grid lists every attachment, while the image strip gets only those of
        // content type 23.
        if (mAidLogInfo.getAid_attachment() != null && mAidLogInfo.getAid_attachment().size() > 0) {
            adapter = new PartCourseRecordGridAdapter();
            adapter.addData(mAidLogInfo.getAid_attachment());
            partyAidLogDetailAttachmentGridView.setAdapter(adapter);
            // Taps on an attachment without a path are ignored; the others are posted as 4371 with
            // the attachment as payload.
            adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public void onItemViewClick(Object info, View v) {
                    WorkLogAttachmentInfo attachmentInfo = (WorkLogAttachmentInfo) info;
                    if (attachmentInfo != null && StringUtils.areNotEmpty(attachmentInfo.path)) {
                        Message msg = new Message();
                        msg.what = 4371;
                        msg.obj = attachmentInfo;
                        getHandler().sendMessage(msg);
                    }
                }
            });
            //附件图片进行展示
            List<ImageAttr> photos = new ArrayList<>();
            // For example, three attachments of which one has content type 23 give a grid of three
            // and an image strip of one.
            for (WorkLogAttachmentInfo workLogAttachmentInfo : mAidLogInfo.getAid_attachment()) {

                int mContentType = Utils.getFileContentType(workLogAttachmentInfo.name);
                if (mContentType == 23) {
                    ImageAttr photoObj = new ImageAttr();
                    photoObj.mName = workLogAttachmentInfo.name;
                    // An image with an empty path keeps its name but gets no url.
                    if (StringUtils.areNotEmpty(workLogAttachmentInfo.path)) {
                        String url = Constants.FILE_PREVIEW_URL + workLogAttachmentInfo.path;
                        photoObj.url = url;
                    }
                    photos.add(photoObj);
                }
            }
            // The strip is shown in mode 1 only when at least one image was found, and hidden
            // otherwise.
            if (photos != null && photos.size() > 0) {
                partyAidLogDetailAttachmentMultiImagView.setVisibility(View.VISIBLE);
                partyAidLogDetailAttachmentMultiImagView.setMode(1);
                partyAidLogDetailAttachmentMultiImagView.setUseModle(1);
                partyAidLogDetailAttachmentMultiImagView.setAdapter(new NineImageViewEventAdapter(mActivity, photos), 1);
            } else {
                partyAidLogDetailAttachmentMultiImagView.setVisibility(View.GONE);
            }
        } else {
            partyAidLogDetailAttachmentGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHandler(Message msg) {
        // Handles the two request triggers (4418 and 4371) and the two responses (1063 and 1020);
        // any other code is ignored.
        switch (msg.what) {
            case 4418:
                showProgressBar();
                // The request is a GET for the id of the record received at start.
                AidLogDetailEvent reqEvent = new AidLogDetailEvent(mAidLogInfo.getAid_id());
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                // Each override defers to the superclass with no extra handling.
                sendHttpMsg(reqEvent, new GetAidLogDetailRsp() {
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
            case 4371:
                showProgressBar();
                if (msg.obj != null) {
                    WorkLogAttachmentInfo workLogAttachmentInfo = (WorkLogAttachmentInfo) msg.obj;
                    // The file name and path are passed to the response's constructor, and the
                    // 1020 branch reads an AttachmentInfo back from the response to hand to
                    // previewFile.
                    AttachmentInfo fileInfo = new AttachmentInfo();
                    fileInfo.mFileName = workLogAttachmentInfo.name;
                    fileInfo.mFileUrl = workLogAttachmentInfo.path;
                    // The same content-type lookup used for the image strip is sent with the path,
                    // so the preview request carries the type derived from the file name.
                    int mContentType = Utils.getFileContentType(workLogAttachmentInfo.name);
                    GetFilePreviewEvent reqEvent1 = new GetFilePreviewEvent(workLogAttachmentInfo.path, mContentType);
                    reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                    sendHttpMsg(reqEvent1, new GetFilePreviesRsp(fileInfo) {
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
                hideProgressBar();
                // The instanceof check skips any message with this code that carries some other
                // payload.
                if (msg.obj instanceof GetFilePreviesRsp) {
                    GetFilePreviesRsp oRsp = (GetFilePreviesRsp) msg.obj;
                    if (oRsp.isOK()) {
                        previewFile(info, oRsp.getAttachmentInfo());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        // When the server gives no message, the toast falls back to the local
                        // preview-failure string.
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_organiz_getmeetingdetail_file_preview_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 1063:
                hideProgressBar();
                if (msg.obj instanceof GetAidLogDetailRsp) {
                    GetAidLogDetailRsp oRsp = (GetAidLogDetailRsp) msg.obj;
                    // Only an OK response redraws the screen; otherwise the fields stay as first
                    // laid out.
                    if (oRsp.isOK()) {
                        rehreshUiView(oRsp.getAidLogInfo());
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_aidlog_detail_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields so they do not outlive the destroyed view;
        // mUnbinder comes from the bind in onCreateView.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

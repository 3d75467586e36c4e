/*
 * A page for writing a meeting's experience note: a title, content and attachments picked through
 * the system file chooser. A chosen file is copied into local storage and added to mFileList,
 * which the grid shows; tapping a file's delete icon removes it. Submit checks the title and
 * content, shows progress, then starts a handler chain. POSTFILE uploads one pending file at a
 * time, each success in 1024 triggers POSTFILE again, and when none are left SUBMITNEWEXPERIENCE
 * sends the title, content, file list and mMeetingRecordId. Case 1029 reports the outcome.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.adapter.PartCourseRecordGridAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.UpLoadFileInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.PostFileEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.req.SubmitNewExperienceReqEvent;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.PostFileRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.rsp.SubmitNewExperienceRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.FullGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 写心得体会页：填写标题和内容，用系统的文件选择添加附件(可删除)；提交时先逐个上传附件(4373)，
 * 全部上传后提交心得(4376)，成功后关闭本页。所属会议为模块子数据 MeetingRecordInfo。
 */
@Route(path = "/partbuilding/organization/new/experience")
public class PartyNewExperienceFragment extends BaseBackFragment {
    /**
     * The request code that matches the picker result in onActivityResult to the chooser started
     * by the add-file button.
     */
    private static final int REQUEST_SELECT_FILE = 1;

    @BindView(R.id.party_new_experience_title)
    EditText partyNewExperienceTitle;
    @BindView(R.id.party_new_experience_content)
    EditText partyNewExperienceContent;
    @BindView(R.id.party_new_experience_attachment_gridView)
    FullGridView partyNewExperienceAttachmentGridView;
    @BindView(R.id.party_new_experience_add_file)
    TextView partyNewExperienceAddFile;
    @BindView(R.id.party_new_experience_submit)
    TextView partyNewExperienceSubmit;

    /**
     * Taken from the module's child data in initView, and must be a MeetingRecordInfo; its
     * mMeetingRecordId is sent with the submission.
     */
    MeetingRecordInfo recordInfo;
    /**
     * Attachments in the order they were added; each entry keeps its own isUpLoadScess flag across
     * submit attempts.
     */
    ArrayList<UpLoadFileInfo> mFileList = new ArrayList<>();
    PartCourseRecordGridAdapter adapter = new PartCourseRecordGridAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_new_experience_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        recordInfo = (MeetingRecordInfo) mModuleInfo.getChildModuleData();
        adapter.addData(mFileList);
        partyNewExperienceAttachmentGridView.setAdapter(adapter);
        // 点删除图标时去掉该附件
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View v) {
                // Only taps on the delete image remove a file; other taps in a grid item do
                // nothing here.
                if (v.getId() == R.id.part_course_record_grid_item_right_delimage) {
                    // remove(Object) drops the first entry equal to obj.
                    mFileList.remove(obj);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        partyNewExperienceAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any MIME type is allowed, and CATEGORY_OPENABLE limits the choice to items that
                // openInputStream can read.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            }
        });
        partyNewExperienceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(partyNewExperienceTitle.getText().toString().trim())) {
                    showToast(getString(R.string.party_new_experience_title_empty_str));
                } else if (StringUtils.isEmpty(partyNewExperienceContent.getText().toString().trim())) {
                    showToast(getString(R.string.party_new_experience_content_empty_str));
                } else {
                    showProgressBar();
                    getHandler().sendEmptyMessage(POSTFILE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or a result with no Uri, adds nothing.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            UpLoadFileInfo fileInfo = copyToLocalFile(data.getData());
            // A null result means the copy failed, so the list is left as it was.
            if (fileInfo != null) {
                mFileList.add(fileInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选中的文件：file 地址直接用其路径，content 地址复制到缓存目录后用副本的路径
     */
    private UpLoadFileInfo copyToLocalFile(Uri uri) {
        UpLoadFileInfo fileInfo = new UpLoadFileInfo();
        // A file Uri already points to a readable path, so it is used directly without copying.
        if ("file".equals(uri.getScheme())) {
            fileInfo.mLocalFilePath = uri.getPath();
            fileInfo.mName = new File(uri.getPath()).getName();
            return fileInfo;
        }
        // The fallback name, used when the provider returns no DISPLAY_NAME row.
        fileInfo.mName = uri.getLastPathSegment();
        Cursor cursor = _mActivity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileInfo.mName = cursor.getString(0);
            }
            cursor.close();
        }
        // Keeps only the last path part so the copy lands directly in the cache directory; for
        // example, a name of "docs/plan.pdf" becomes "plan.pdf".
        fileInfo.mName = new File(fileInfo.mName).getName();
        File file = new File(_mActivity.getCacheDir(), fileInfo.mName);
        // try-with-resources closes both streams on success and on failure.
        try (InputStream in = _mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        fileInfo.mLocalFilePath = file.getAbsolutePath();
        return fileInfo;
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 上传下一个未上传的附件，都已上传时提交
            case POSTFILE:
                UpLoadFileInfo next = null;
                for (UpLoadFileInfo fileInfo : mFileList) {
                    if (!fileInfo.isUpLoadScess) {
                        next = fileInfo;
                        break;
                    }
                }
                // The loop moves to another file only once isUpLoadScess is true for the current
                // one; the same UpLoadFileInfo object is handed to PostFileRsp.
                if (next == null) {
                    getHandler().sendEmptyMessage(SUBMITNEWEXPERIENCE);
                    break;
                }
                PostFileEvent postFileEvent = new PostFileEvent(next);
                postFileEvent.setMethod(BaseRequestConstant.HttpRequestMethod.MULTPOST);
                sendHttpMsg(postFileEvent, new PostFileRsp(next));
                break;
            // A failed upload stops the chain and hides progress. Files already uploaded keep
            // their flag, so the next submit resumes from the first file not yet uploaded.
            case 1024:
                if (msg.obj instanceof PostFileRsp) {
                    PostFileRsp oRsp = (PostFileRsp) msg.obj;
                    if (oRsp.isOK()) {
                        getHandler().sendEmptyMessage(POSTFILE);
                    } else {
                        hideProgressBar();
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getString(R.string.party_new_experience_upload_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case SUBMITNEWEXPERIENCE:
                // The whole mFileList is sent, together with the trimmed title and content read at
                // the moment of sending.
                SubmitNewExperienceReqEvent reqEvent = new SubmitNewExperienceReqEvent(partyNewExperienceTitle.getText().toString().trim(),
                        partyNewExperienceContent.getText().toString().trim(), mFileList, recordInfo.mMeetingRecordId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new SubmitNewExperienceRsp());
                break;
            // Both outcomes prefer the server's message and fall back to a local string. This page
            // posts no list-refresh event before closing.
            case 1029:
                hideProgressBar();
                if (msg.obj instanceof SubmitNewExperienceRsp) {
                    SubmitNewExperienceRsp oRsp = (SubmitNewExperienceRsp) msg.obj;
                    String errMsg = oRsp.getResultMessage();
                    if (oRsp.isOK()) {
                        showToast(StringUtils.isEmpty(errMsg) ? getString(R.string.party_new_experience_submit_sucess_str) : errMsg);
                        closeFragment();
                    } else {
                        showToast(StringUtils.isEmpty(errMsg) ? getString(R.string.party_new_experience_submit_fail_str) : errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

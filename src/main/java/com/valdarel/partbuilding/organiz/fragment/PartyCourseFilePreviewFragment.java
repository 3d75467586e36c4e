/*
 * Shows an attachment preview in a WebView. The page loads the mPreviewUrl of the AttachmentInfo
 * that the opener stored as the module's child data, with the right title-bar button hidden.
 */
package com.valdarel.partbuilding.organiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;

/**
 * 附件预览页：打开文档转换服务为附件给出的预览页面(模块子数据 AttachmentInfo 的 mPreviewUrl)。
 */
@Route(path = "/partbuilding/organization/party/course/file/preview")
public class PartyCourseFilePreviewFragment extends BaseBackFragment {

    @BindView(R.id.party_course_file_preview_webview)
    WebView partyCourseFilePreviewWebview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_course_file_preview_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initFragmentTitle();
        hideRightBtnLayout();
        // Whoever opens this page must store an AttachmentInfo as mModuleInfo's child data; any
        // other type fails this cast.
        AttachmentInfo attachmentInfo = (AttachmentInfo) mModuleInfo.getChildModuleData();
        // Setting a WebViewClient makes the WebView load followed links itself instead of passing
        // them to another app.
        partyCourseFilePreviewWebview.setWebViewClient(new WebViewClient());
        partyCourseFilePreviewWebview.loadUrl(attachmentInfo.mPreviewUrl);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only in onCreateView, so it can be null if the view was never created.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

/*
 * A page that shows a web address inside a WebView, taking the URL from the module data it is
 * given.
 */
package com.valdarel.partbuilding.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

/**
 * 网页：在页面内打开模块数据给出的网址(如首页轮播图的外部链接)。
 */
@Route(path = "/partbuilding/organization/party/dues")
public class FragmentPartyDues extends BaseBackFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_web_link_layout, container, false);
        findBaseView(view);
        initFragmentTitle();
        WebView webView = (WebView) view.findViewById(R.id.valdarel_web_link_webview);
        // JavaScript is turned on here, which is why the SetJavaScriptEnabled warning is
        // suppressed above.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The module's child data must be the URL as a String; any other type fails the cast.
        webView.loadUrl((String) mModuleInfo.getChildModuleData());
        return view;
    }
}

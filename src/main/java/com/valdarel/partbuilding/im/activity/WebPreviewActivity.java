/*
 * Opens the url route parameter in an in-app WebView with JavaScript enabled. A progress bar
 * follows the load progress, and the fixed screen title is replaced by the page's own title once
 * it arrives.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

/**
 * 应用内打开网页(聊天消息中的链接)：路由参数 url，标题为网页的标题。
 */
@Route(path = "/partbuilding/h5/preview")
public class WebPreviewActivity extends SupportActivity {

    @Autowired(name = "url")
    String mUrl;

    @Override
    public void initLayout() {
        setContentView(R.layout.h5_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mUrl from the route extras, so it must run before loadUrl below.
        ARouter.getInstance().inject(this);
        setTitle(R.string.valdarel_im_web_preview_title);
        final ProgressBar progressBar = findViewById(R.id.emp_progressBar);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(mUrl);
    }
}

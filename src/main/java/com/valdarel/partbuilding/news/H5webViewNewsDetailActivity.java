/*
 * Shows one news item as styled HTML in a WebView, built from either a content extra or an
 * authenticated fetch. If the intent's content extra is non-empty, it is rendered straight away.
 * Otherwise the item is fetched by its id with the user's token. Either way getHtmlNews wraps it
 * with a title, a metadata line and a body, and loadWebViewData loads that with a fixed base URL.
 * initData must run before either path because it binds progressBar and installs the clients that
 * drive the progress bar, keep clicked links in this WebView and widen images after each page
 * finishes.
 */
package com.valdarel.partbuilding.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.news.bean.NewsDetailBean;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class H5webViewNewsDetailActivity extends SupportActivity {
    private WebView webView;
    private String mSource = null;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    ProgressBar progressBar;
    private static final String TAG_TITLE = "title";
    private static final String TAG_ID = "Notice_Id";
    private static final String TAG_CONTENT = "Notice_Content";
    String title_ = "";
    String Notice_Id = "";
    String content;

    /**
     * Builds the intent whose three extras onCreate reads back; a non-empty content renders
     * directly and skips the network, while a null or empty content makes onCreate fetch the item
     * by the id extra instead.
     */
    public static Intent getStartUpIntent(@Nullable Context me, String title, String id,String content) {
        Intent startUp = new Intent(me, H5webViewNewsDetailActivity.class);
        startUp.putExtra(TAG_TITLE, title);
        startUp.putExtra(TAG_ID, id);
        startUp.putExtra(TAG_CONTENT, content);
        return startUp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is opened with a data URI, mSource keeps the whole URI string if it
        // has a scheme, and only its path otherwise.
        Uri uriPath = getIntent().getData();

        title_ = getIntent().getStringExtra(TAG_TITLE) ;
        Notice_Id = getIntent().getStringExtra(TAG_ID) ;
        content = getIntent().getStringExtra(TAG_CONTENT) ;
        setTitle(R.string.text_detail);

        if (uriPath != null) {
            String scheme = uriPath.getScheme();
            if (scheme != null) {
                mSource = uriPath.toString();
            } else {
                mSource = uriPath.getPath();
            }
        }

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript脚本
        webView.getSettings().setBlockNetworkImage(false); // 直接加载网络图片


        // Must run before the load below, because it assigns progressBar, which loadWebViewData
        // and every request callback hide.
        initData();
        // An empty content extra means the caller only knew the id, so the body, title, time and
        // author come from the server.
        if(StringUtils.isEmpty(content)){
            getNoticeDetail();
        }else{
            loadWebViewData(content, title_, "", "", Constants.WEB_PREVIEW_BASEURL);
        }

        findViewById(R.id.shop_mine_img_search).setVisibility(View.INVISIBLE);

    }


    /**
     * Sends a GET with the token from GlobalSet as a header and Notice_Id as POST_ID; returning
     * false from onCache tells xUtils not to accept a cached response.
     */
    private void getNoticeDetail() {
        String path = Constants.ApiBaseUrl + "app/auth/post/findPostById";
        RequestParams params = new RequestParams(path);
        params.addHeader("token", GlobalSet.getUserInfo().getToken());
        params.addQueryStringParameter("POST_ID", Notice_Id);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                org.json.JSONObject resultJson = null;
                try {
                    resultJson = new org.json.JSONObject(result);
                    // ret "-2" shows the message and sends the user to login, and any other value
                    // but "1" only shows the message; a missing ret, msg or data key throws
                    // JSONException, which is only printed.
                    String ret = resultJson.getString("ret");
                    if (("-2").equals(ret)) {
                        String msg = resultJson.getString("msg");
                        showToast(msg);
                        ActivityUtil.gotoLoginActivity(H5webViewNewsDetailActivity.this);
                        return;
                    }
                    if (!ret.equals("1")) {
                        String msg = resultJson.getString("msg");
                        showToast(msg);
                        return;
                    } else {
                        JSONObject dataJson = resultJson.getJSONObject("data");
                        NewsDetailBean data = JSON.parseObject(dataJson.toString(), NewsDetailBean.class);
                        // Builds the metadata line with a leading space per part, e.g. AUTHOR "A"
                        // and UNIT "U" give " 作者:A 单位:U", and an empty AUTHOR gives " 单位:U".
                        String str = "";
                        if (data.getAUTHOR()!=null&&data.getAUTHOR().length()>0){
                            str += " 作者:"+data.getAUTHOR();
                        }
                        if (data.getUNIT()!=null&&data.getUNIT().length()>0){
                            str += " 单位:"+data.getUNIT();
                        }
                        // The fetched item's title, time and author/unit line go into the header,
                        // and its content becomes the body.
                        loadWebViewData(data.getPOST_CONTENT(), data.getPOST_TITLE(), data.getPOST_TIME(), str, Constants.WEB_PREVIEW_BASEURL);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error and cancel hide the bar here, and onFinished hides it again after any
                // outcome.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * The base URL lets relative links and images inside the content resolve against
     * Constants.WEB_PREVIEW_BASEURL; the bar hidden here is shown again by onProgressChanged while
     * the page renders.
     */
    private void loadWebViewData(String content, String title, String time, String name, String baseUrl) {
        String html = getHtmlNews(content, title, time, name);
        webView.loadDataWithBaseURL(baseUrl, html, "text/html; charset=UTF-8", "UTF-8", null);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * 资讯html拼接样式
     */
    public static String getHtmlNews(String contenttext, String title, String time, String term_name) {

        // Title, term_name and time are HTML-escaped (a title "A<B" becomes "A&lt;B"), but
        // contenttext is appended raw so its own markup renders; a null or empty part still leaves
        // its empty tag in place.
        StringBuffer content = new StringBuffer();
        content.append("<html>\r\n");
        content.append("<body style=\"line-height:150%\"");
        content.append(" >\r\n");

        content.append("<font style=\"color:#444444; font-size:19; font-weight:bold;\">");
        if (StringUtils.areNotEmpty(title)) {
            content.append(TextUtils.htmlEncode(title));
        }
        content.append("</font> ");

        content.append("<br>");

        content.append("<font style=\"color:#848484; font-size:14;\">");

        if (StringUtils.areNotEmpty(term_name)) { //作者和单位
            content.append(TextUtils.htmlEncode(term_name));
        }
        content.append("</font> ");

        content.append("<font style=\"color:#848484; font-size:14;\">");
        if (StringUtils.areNotEmpty(time)) { //时间
            content.append(TextUtils.htmlEncode(time));
        }
        content.append("</font> ");

        content.append("<br>");
        content.append("<div style=\"color:#666666;\">"); //正文颜色
        if (StringUtils.areNotEmpty(contenttext)) {
            content.append(contenttext);
        }
        content.append("</div> ");

        content.append("</body>\r\n</html>\r\n");

        return content.toString();
    }


    /**
     * The layout set here holds the webView, emp_progressBar and shop_mine_img_search views that
     * onCreate and initData look up by id.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.h5_layout);
    }

    private void initData() {
        progressBar = (ProgressBar) findViewById(R.id.emp_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // A small non-zero start makes the bar show some progress before the first
        // onProgressChanged call.
        progressBar.setProgress(3);
        progressBar.setSecondaryProgress(3);
        webView.setWebChromeClient(new WebChromeClient() {//webview监听器
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);//设置加载进度，加载完就隐藏
                progressBar.setSecondaryProgress(newProgress);
                // At 100 the bar is hidden after 500 ms through a Handler on the calling thread's
                // looper, so the full bar stays briefly visible.
                if (newProgress == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//点击链接时，替换在本地webview加载
                // Returning true after loading the URL here keeps every clicked link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;//在本地加载
            }

            //当webview接收证书错误时，取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, the script sets every img to full width so wide images
                // fit the screen; the trailing void(0) makes the javascript: URL yield no value,
                // so the loaded page is not replaced.
                webView.loadUrl("javascript:var imgs=document.getElementsByTagName('img');" +
                        "for(var i=0;i<imgs.length;i++){" +  //遍历所有的img标签
                        "imgs[i].style.width='100%';" +//图片宽度铺满
                        "};void(0);");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


}

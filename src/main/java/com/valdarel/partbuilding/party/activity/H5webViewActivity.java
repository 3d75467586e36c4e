/*
 * Shows one notice in a WebView. onCreate reads the title and notice id extras from the launching
 * intent, sets up the WebView, and then asks the server for that notice by id. The response's
 * base64 CONTENT is decoded, wrapped by getHtmlNews together with the escaped title, operator and
 * post time, and loaded as HTML. A shared progressBar is shown while the request runs and follows
 * page-load progress through the WebChromeClient, and each request outcome hides it. initData must
 * run before getNoticeDetail, because both the request callbacks and the chrome client use
 * progressBar.
 */
package com.valdarel.partbuilding.party.activity;

import android.annotation.SuppressLint;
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
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.bean.party.NoticeDetailBean;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通知详情页
 * 
 */
public class H5webViewActivity extends SupportActivity {

	/**
	 * Assigned in onCreate before initData attaches its clients to it; the request callback later
	 * loads the notice HTML into it.
	 */
	private WebView webView;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * 进度框
	 */
	ProgressBar progressBar;
	/**
	 * 来源
	 */
	private String mSource = null;
	/**
	 * 标题
	 */
	String title_ = "";
	/**
	 * 通知ID
	 */
	String Notice_Id = "";

	/**
	 * Extra keys shared by getStartUpIntent and onCreate; both sides must use the same keys for
	 * the title and id to arrive.
	 */
	private static final String TAG_TITLE = "title";
	private static final String TAG_ID = "Notice_Id";

	/**
	 * 获取启动该act的intent
	 */
	public static Intent getStartUpIntent(@Nullable Context me, String title, String id) {
		Intent startUp = new Intent(me, H5webViewActivity.class);
		startUp.putExtra(TAG_TITLE, title);
		startUp.putExtra(TAG_ID, id);
		return startUp;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_detail);
		Intent intent = getIntent();
		Uri uriPath = intent.getData();
		title_ = intent.getStringExtra(TAG_TITLE);
		Notice_Id = intent.getStringExtra(TAG_ID);

		// The data URI is optional. When it is present, mSource keeps the full URI if it has a
		// scheme, or only its path if it does not.
		if (uriPath != null) {
			String scheme = uriPath.getScheme();
			if (scheme != null) {
				mSource = uriPath.toString();
			} else {
				mSource = uriPath.getPath();// 文件路径
			}
		}
		// findViewById relies on h5_layout, which initLayout supplies, being the content view.
		webView = (WebView) findViewById(R.id.webView);
		// 支持使用JS
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		// initData assigns progressBar, which the request callbacks below use, so it must come
		// before getNoticeDetail.
		initData();

		//获取通知详情
		getNoticeDetail();

		//隐藏搜索按钮
		findViewById(R.id.shop_mine_img_search).setVisibility(View.INVISIBLE);
	}

	private void getNoticeDetail() {
		// The request is a GET that carries the user token as a header and NOTICE_ID as a query
		// parameter.
		String httpUrl = Constants.ApiBaseUrl + "app/auth/notice/getNoticeById";
		RequestParams params = new RequestParams(httpUrl);
		params.addHeader("token", GlobalSet.getUserInfo().getToken());
		params.addQueryStringParameter("NOTICE_ID", Notice_Id);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String s) {
				// Returning false tells xUtils not to use a cached response for this request.
				return false;
			}

			@Override
			public void onSuccess(String s) {
				try {
					JSONObject json = new JSONObject(s);
					String ret = json.getString("ret");
					// Only ret "1" falls through to rendering. "-2" is handled just below. Any
					// other value, for example "0", shows the server's msg and stops.
					if(!ret.equals("1") && !"-2".equals(ret)) {
						String msg = json.getString("msg");
						showToast(msg);
						return;
					}

					// 登录失效，跳转登录页
					if ("-2".equals(ret)) {
						String msg = json.getString("msg");
						showToast(msg);
						ActivityUtil.gotoLoginActivity(H5webViewActivity.this);
						return ;
					}


					// Only JSONException is caught here; the progress bar is hidden after the try
					// block on both paths.
					JSONObject dataJson = json.getJSONObject("data");
					NoticeDetailBean data = JSON.parseObject(dataJson.toString(), NoticeDetailBean.class);


					// CONTENT is base64 text that holds the body markup, so it is decoded before
					// it is wrapped into the page.
					String html = getHtmlNews(Utils.base64Decode(data.getCONTENT()),data.getTITLE(),
							data.getPOST_TIME(),data.getOPERATOR());
					// The base URL lets relative links and images inside the notice resolve
					// against the preview server.
					webView.loadDataWithBaseURL(Constants.WEB_PREVIEW_BASEURL, html, "text/html; charset=UTF-8", "UTF-8", null);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the bar is hidden
				// here in every case.
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 初始化资源
	 */
	private void initData() {
		progressBar = (ProgressBar) findViewById(R.id.emp_progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// The bar starts at 3 until the first progress event replaces that value.
		progressBar.setProgress(3);
		progressBar.setSecondaryProgress(3);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				progressBar.setSecondaryProgress(newProgress);
				// At 100 the bar stays visible for 500 ms and then hides; any later progress event
				// makes it visible again.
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
			public boolean shouldOverrideUrlLoading(WebView webView, String s) {
				// Every link opens inside this same WebView, and returning true keeps the system
				// from handling the URL.
				webView.loadUrl(s);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				// 证书校验失败时终止加载
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each finished load, including the notice HTML, and scales every img
				// to the full page width; the void(0) ending keeps the javascript: URL from
				// replacing the page content.
				super.onPageFinished(view, url);
				// 当前webview的所有图片进行限定
				webView.loadUrl("javascript:var imgs=document.getElementsByTagName('img');" + "for(var i=0;i<imgs.length;i++){" + "imgs[i].style.width='100%';};" + "void(0);");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.h5_layout);
	}

	/**
	 * Builds a whole HTML page: the bold title, then the operator and time in grey, then the body.
	 * Title, term_name and time are HTML-escaped through htmlText, while contenttext is appended
	 * unescaped so that its markup renders. A null field makes htmlText return null, which
	 * StringBuffer appends as the text "null".
	 */
	public static String getHtmlNews(String contenttext,String title,String time,String term_name) {
		StringBuffer content = new StringBuffer();
		content.append("<html>\r\n");
		content.append("<body style=\"line-height:150%\"");
		content.append(" >\r\n");
		content.append("<font style=\"color:#444444; font-size:19; font-weight:bold;\">");
		content.append(htmlText(title));
		content.append("</font> ");
		content.append("<br>");
		content.append("<font style=\"color:#848484; font-size:14;\">");
		content.append(htmlText(term_name));
		content.append("</font> ");
		content.append("<font style=\"color:#848484; font-size:14;\">");
		content.append(htmlText(time));
		content.append("</font> ");
		content.append("<br>");
		content.append("<div style=\"color:#666666;\">");
		content.append(contenttext);
		content.append("</div> ");
		content.append("</body>\r\n</html>\r\n");
		return content.toString();
	}

	private static String htmlText(String text) {
		// TextUtils.htmlEncode turns characters such as <, > and & into entities; null passes
		// through unchanged.
		return text == null ? null : TextUtils.htmlEncode(text);
	}
}

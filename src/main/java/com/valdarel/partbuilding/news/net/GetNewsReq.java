/*
 * Builds a paged news-list request: the constructor passes a fixed code to BaseRequest and stores
 * the item id and page, which getRequestParams appends as query parameters.
 */
package com.valdarel.partbuilding.news.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取新闻列表请求类
 */
public class GetNewsReq extends BaseRequest {
	public String url = "app/auth/post/listPost";//列表地址
	public String id = "";//This is Item ID
	public int page = 1;//This is Page number



	public GetNewsReq(String id, int page) {
		super(12327);
		this.id = id;
		this.page = page;
	}

	/**
	 * xutils添加参数
	 */
	public RequestParams getRequestParams() {
		super.getRequestParams();
		// For example, id "7" and page 2 give base URL +
		// "app/auth/post/listPost?POST_ITEM=7&pageNum=2".
		mParams.setUri(getBaseUrl() + url+"?POST_ITEM="+id+"&pageNum="+page);
		return mParams;
	}

}

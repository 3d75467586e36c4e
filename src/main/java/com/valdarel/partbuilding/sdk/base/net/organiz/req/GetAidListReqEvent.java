/*
 * Requests a page of aid records, sending the page number, page size and type as query parameters
 * under the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取帮扶列表
 *
 */
public class GetAidListReqEvent extends BaseRequest {
	public String url = "app/auth/aidLog/getListAll";

	/**
	 * The defaults of 1, 10 and 0 are always overwritten by the constructor. Nothing checks that
	 * the page or the size is positive.
	 */
	private int mPage = 1;
	private int pageSize=10;
	private int type=0;

	public GetAidListReqEvent(int page,int pageSize ,int type) {
		super(196704);
		mPage = page;
		this.pageSize=pageSize;
		this.type=type;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// These parameter names are camelCase, unlike the upper-case keys the other requests here
		// send.
		mParams.addParameter("pageNum", mPage);
		mParams.addParameter("pageSize", pageSize);
		mParams.addParameter("type", type);
		return mParams;
	}

}

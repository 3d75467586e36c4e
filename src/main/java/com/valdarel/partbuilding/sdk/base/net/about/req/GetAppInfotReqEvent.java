/*
 * Requests app information from a fixed path under getBaseUrl() and adds no parameters of its own.
 */
package com.valdarel.partbuilding.sdk.base.net.about.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class GetAppInfotReqEvent extends BaseRequest {
	public String url = "app/auth/getAppInfo";
	public GetAppInfotReqEvent () {
		super(196661);
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		return mParams;
	}
}

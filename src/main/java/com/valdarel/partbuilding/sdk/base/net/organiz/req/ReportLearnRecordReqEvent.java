/*
 * Posts a caller-built string as the body to the learning record path under the base URL. The
 * content is sent exactly as given, with no JSON built here.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class ReportLearnRecordReqEvent extends BaseRequest {

	public String url = "app/auth/course/reportLearnRecord";
	String submitContent;

	public ReportLearnRecordReqEvent(String uploadObj) {
		// Passes 196657, the same value GetFeedBackListEvent passes to the base constructor.
		super(196657);
		submitContent = uploadObj;
	};

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.setBodyContent(submitContent);
		return mParams;
	}
}

/*
 * Requests one thought report's detail. After the base setup, the URI becomes the base URL plus
 * the detail path, and the report id is sent as the TID parameter.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取思想汇报详情：TID 汇报id
 */
public class ThoughtReportDetailReqEvent extends BaseRequest {
	public String url = "app/auth/thoughtReport/getDetail";
	private String mTId;

	public ThoughtReportDetailReqEvent(String thoughtReportId) {
		super(EVE_THOUGHT_REQORT_DETAIL);
		mTId = thoughtReportId;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("TID", mTId);
		return mParams;
	}
}

/*
 * Requests one page of the user's thought reports. The constructor's page number overrides the
 * default of 1 and is sent as NUM once the base setup has run.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取我的思想汇报列表：NUM 页码
 */
public class ThoughtReportReqEvent extends BaseRequest {
	public String url = "app/auth/thoughtReport/getList";
	private int mPage = 1;

	public ThoughtReportReqEvent(int page) {
		super(EVE_THOUGHT_REQORT);
		mPage = page;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("NUM", mPage);
		return mParams;
	}
}

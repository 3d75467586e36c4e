/*
 * Requests one page of the questionnaire list, sending the page number as NUM together with a
 * fixed TYPE.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class ChiefJudgeReqEvent extends BaseRequest {
	public String url = "app/auth/questionnaire/getMyList";

	/* NUM 页码 TYPE 问卷调查的类别 */

	private int mPage = 1;
	/**
	 * Never reassigned, since no constructor or setter touches it, so every request sends TYPE=1.
	 */
	private int type = 1;

	public ChiefJudgeReqEvent(int page) {
		super(12291);
		mPage = page;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("NUM", mPage);
		mParams.addParameter("TYPE", type);
		return mParams;
	}

}

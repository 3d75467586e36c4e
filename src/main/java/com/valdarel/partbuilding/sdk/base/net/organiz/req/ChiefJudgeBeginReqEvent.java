/*
 * Requests one page of a questionnaire's problems, sending the page number as NUM and the
 * questionnaire id as QID under the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class ChiefJudgeBeginReqEvent extends BaseRequest {
	/*
	 * NUM 页码数 QID 问卷id
	 */
	public String url = "app/auth/questionnaire/getProblemsList";
	/**
	 * The default of 1 is always replaced by the page passed to the constructor.
	 */
	private int mPage = 1;
	private String mQid;

	public ChiefJudgeBeginReqEvent(int page, String qid) {
		super(12291);
		mPage = page;
		mQid = qid;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("NUM", mPage);
		mParams.addParameter("QID", mQid);
		return mParams;
	}

}

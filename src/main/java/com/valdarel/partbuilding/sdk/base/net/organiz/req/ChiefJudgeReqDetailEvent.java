/*
 * Fetches the detail for one questionnaire, sending its id as QID to the getDetail path under the
 * base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class ChiefJudgeReqDetailEvent extends BaseRequest {
	/*
	 * 返回所有和这个问卷调查相关的数据
	 */
	public String url = "app/auth/questionnaire/getDetail";
	private String mQId;

	public ChiefJudgeReqDetailEvent(String qid) {
		super(12292);
		mQId = qid;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// The id is sent exactly as it was given to the constructor.
		mParams.addParameter("QID", mQId);
		return mParams;
	}

}

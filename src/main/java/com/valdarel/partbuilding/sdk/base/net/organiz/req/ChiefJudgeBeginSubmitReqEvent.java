/*
 * Submits questionnaire answers by sending the given JSON array as the request body.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.json.JSONArray;
import org.xutils.http.RequestParams;

public class ChiefJudgeBeginSubmitReqEvent extends BaseRequest {
	public String url = "app/auth/questionnaire/submitAnswer";
	JSONArray mSubmitData;

	public ChiefJudgeBeginSubmitReqEvent(JSONArray json) {
		super(12297);
		mSubmitData = json;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// toString runs on each call, so edits made to the array after construction are sent. A
		// null array throws here.
		mParams.setBodyContent(mSubmitData.toString());
		return mParams;
	}

}

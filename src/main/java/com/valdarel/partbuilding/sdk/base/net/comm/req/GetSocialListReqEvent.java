/*
 * Requests the social post list, sending the caller's JSON object unchanged as the request body.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GetSocialListReqEvent extends BaseRequest {

	public String url = "app/auth/social/list";
	JSONObject mJsonContent = null;

	public GetSocialListReqEvent(JSONObject jsonContent) {
		super(196665);
		mJsonContent = jsonContent;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// mJsonContent must be non-null. It is serialized on each call, so edits the caller makes
		// after construction still reach the body.
		mParams.setBodyContent(mJsonContent.toString());
		return mParams;
	}
}

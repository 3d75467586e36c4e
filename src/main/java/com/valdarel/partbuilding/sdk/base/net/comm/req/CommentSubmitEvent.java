/*
 * Posts a comment. The caller builds the full JSON payload, and this request sends it unchanged as
 * the body.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 评论
 */

public class CommentSubmitEvent extends BaseRequest {

	public String url = "app/auth/social/comment";
	JSONObject mJsonContent=null;
	public CommentSubmitEvent (JSONObject jsonContent) {
		super(196672);
		mJsonContent = jsonContent;
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// jsonContent must be non-null, because toString() is called on it here.
		mParams.setBodyContent(mJsonContent.toString());
		return mParams;
	}
}

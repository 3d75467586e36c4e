/*
 * Likes one post by sending its id as the SID parameter to the praise endpoint.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 点赞
 */

public class PraiseEvent extends BaseRequest {

	public String url = "app/auth/social/praise";
	String mSid = "";
	public PraiseEvent (String sid) {
		super(196674);
		mSid = sid;
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// Pairs with CancelPraiseEvent, which sends the same SID key to a different path.
		mParams.addParameter("SID", mSid);
		return mParams;
	}
}

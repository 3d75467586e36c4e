/*
 * Withdraws a like on one post by sending its id as the SID parameter to the cancel-praise
 * endpoint.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 取消点赞
 */

public class CancelPraiseEvent extends BaseRequest {

	public String url = "app/auth/social/cancelPraise";
	String mSid = "";
	public CancelPraiseEvent (String sid) {
		super(196673);
		mSid = sid;
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// Uses the same SID key as PraiseEvent, so the two requests differ only in their path.
		mParams.addParameter("SID", mSid);
		return mParams;
	}
}

/*
 * Deletes one comment by sending the given id under the CID key, even though the field holding it
 * is named mSid.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 删除评论
 */

public class DeleteCommentEvent extends BaseRequest {

	public String url = "app/auth/social/deleteComment";
	String mSid = "";
	public DeleteCommentEvent (String sid) {
		super(196675);
		mSid = sid;
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("CID", mSid);
		return mParams;
	}
}

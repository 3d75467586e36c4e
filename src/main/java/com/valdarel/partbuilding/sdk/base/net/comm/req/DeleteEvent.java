/*
 * Deletes posts by sending the given id string under the SIDS key to the delete endpoint.
 */
package com.valdarel.partbuilding.sdk.base.net.comm.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 删除动态
 */

public class DeleteEvent extends BaseRequest {

	public String url = "app/auth/social/delete";
	String mSid = "";
	public DeleteEvent (String sid) {
		super(196676);
		mSid = sid;
		
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// The key here is SIDS, not the SID used by the like and unlike requests.
		mParams.addParameter("SIDS", mSid);
		return mParams;
	}
}

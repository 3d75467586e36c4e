/*
 * Fetches one feedback entry by sending its id as FBID to the getFeedBackDetail path under the
 * base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class GetFeedBackDetailEvent extends BaseRequest {

	/*FBID   反馈的ID*/
	
	public String url = "app/auth/meetingRecord/getFeedBackDetail";
	String mFbid;

	public GetFeedBackDetailEvent(String fbid) {
		super(196659);
		this.mFbid = fbid;
	};

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// The id is sent exactly as it was given to the constructor.
		mParams.addParameter("FBID", mFbid);
		return mParams;
	}
}

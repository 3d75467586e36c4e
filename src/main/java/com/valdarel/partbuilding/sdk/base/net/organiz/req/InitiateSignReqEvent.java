/*
 * Sends a meeting record id as MID to the initiateSign path under the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class InitiateSignReqEvent extends BaseRequest {

	public String url = "app/auth/meetingRecord/initiateSign";
	private String mMid;
	private int mType = 0;

	public InitiateSignReqEvent(String mid) {
		super(12310);
		mMid = mid;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// Only MID is added. mType is never sent.
		mParams.addParameter("MID", mMid);
		return mParams;
	}
}

/*
 * Fetches the detail of one meeting record by sending its id as MID to the getDetail path under
 * the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取会议详情
 *
 */
public class GetMeetingRecordDetailReqEvent extends BaseRequest {

	public String url = "app/auth/meetingRecord/getDetail";
	private String mMid;
	private int mType = 0;

	public GetMeetingRecordDetailReqEvent(String mid) {
		super(12309);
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

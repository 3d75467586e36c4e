/*
 * Requests the details of one video meeting by sending the record ID given at construction as the
 * MEETINGRECORD_ID parameter to the getVideoDetail path.
 */
package com.valdarel.partbuilding.sdk.base.net.video.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取视频会议详情：MEETINGRECORD_ID 会议记录ID
 */
public class GetVideoDetailReq extends BaseRequest {
	public String url = "app/auth/video/getVideoDetail";
	private String mMeetingId;

	public GetVideoDetailReq(String meetingId) {
		super(EVE_POST_GETVDEIODETAIL);
		mMeetingId = meetingId;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("MEETINGRECORD_ID", mMeetingId);
		return mParams;
	}
}

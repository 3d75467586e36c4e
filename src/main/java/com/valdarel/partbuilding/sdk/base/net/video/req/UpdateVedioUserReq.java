/*
 * Reports entering or leaving a meeting. The caller builds the whole JSON body as a string, and
 * getRequestParams sends it as given, without any check.
 */
package com.valdarel.partbuilding.sdk.base.net.video.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 上报进出会议：JSON 请求体 {"MEETING_ID": 会议记录ID, "TYPE": 0 进入 / 1 离开}
 */
public class UpdateVedioUserReq extends BaseRequest {
	public String url = "app/auth/video/updateVideoUser";
	private String mJson;

	public UpdateVedioUserReq(String json) {
		super(EVE_UPDATEVEDIOUSER);
		mJson = json;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.setBodyContent(mJson);
		return mParams;
	}
}

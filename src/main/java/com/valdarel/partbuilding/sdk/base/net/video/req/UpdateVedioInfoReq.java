/*
 * Reports the room for a meeting record by sending a JSON body that holds the record ID and the
 * room object passed to the constructor.
 */
package com.valdarel.partbuilding.sdk.base.net.video.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 上报会议室：JSON 请求体 MEETINGRECORD_ID 会议记录ID，VEDIO_INFO 会议室({"roomID","passWord"})
 */
public class UpdateVedioInfoReq extends BaseRequest {
	public String url = "app/auth/video/updateVideoInfo";
	private String mRecordId;
	private JSONObject mVedioInfo;

	public UpdateVedioInfoReq(String recordId, JSONObject vedioInfo) {
		super(EVE_POST_UPLOADVIDEOINFO);
		mRecordId = recordId;
		mVedioInfo = vedioInfo;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "MEETINGRECORD_ID", mRecordId);
		// putObject stores the JSONObject itself, so VEDIO_INFO becomes a nested object in the
		// body rather than a quoted string.
		JsonUtil.putObject(jsonObject, "VEDIO_INFO", mVedioInfo);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

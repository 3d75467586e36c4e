/*
 * Requests a page of feedback for a meeting record. The JSON body is built once in the
 * constructor, and getRequestParams attaches only the stored string.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GetFeedBackListEvent extends BaseRequest {

	/*
	 * MID 记录Id PAGESIZE 每页数量 NUM 页码
	 * ISALL 类型
	 */
	public String url = "app/auth/meetingRecord/getFeedBackList";
	String submitContent;

	public GetFeedBackListEvent(int page, String mid,int pageSize,int isAll) {
		super(196657);
		JSONObject jsonObj = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObj, "MID", mid);
		// Numbers are turned into strings by concatenation, so page 2 becomes "2" under NUM and an
		// isAll of 1 becomes "1" under ISALL.
		JsonUtil.putString(jsonObj, "ISALL", isAll + "");
		JsonUtil.putString(jsonObj, "NUM", page + "");
		JsonUtil.putString(jsonObj, "PAGESIZE", pageSize + "");
		// The body is serialized here, so it cannot change after construction.
		submitContent = jsonObj.toString();
	};

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.setBodyContent(submitContent);
		return mParams;
	}
}

/*
 * Submits a thought report as a JSON body. The title goes under TITLE and the content under
 * CONTENT, after the base setup and URI have been applied.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 提交思想汇报：JSON 请求体 TITLE 标题，CONTENT 内容
 */
public class SubmitThoughtReportReqEvent extends BaseRequest {
	public String url = "app/auth/thoughtReport/submit";
	private String mTitle;
	private String mContent;

	public SubmitThoughtReportReqEvent(String title, String content) {
		super(EVE_SUBMIT_THOUGHT_REPORT);
		mTitle = title;
		mContent = content;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		// Key case matters here: these keys are upper-case TITLE and CONTENT, unlike the
		// snake_case keys of the aid-log submit.
		JsonUtil.putString(jsonObject, "TITLE", mTitle);
		JsonUtil.putString(jsonObject, "CONTENT", mContent);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

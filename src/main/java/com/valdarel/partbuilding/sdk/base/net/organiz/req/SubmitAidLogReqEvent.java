/*
 * Submits an aid log. getRequestParams runs the base setup, sets the submit URI and writes seven
 * string fields from the given AidLogInfo into a JSON body.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 提交帮扶日志：JSON 请求体为日志各字段(与列表、详情返回的字段同名)
 */
public class SubmitAidLogReqEvent extends BaseRequest {
	public String url = "app/auth/aidLog/submit";
	/**
	 * Read only when getRequestParams runs, so edits made to the bean after construction still
	 * reach the body.
	 */
	private AidLogInfo mAidLogInfo;

	public SubmitAidLogReqEvent(AidLogInfo aidLogInfo) {
		super(EVE_SUBMIT_AID_LOG);
		mAidLogInfo = aidLogInfo;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// Keys are written in snake_case to match the getters. Each value comes straight from the
		// bean, so a null field is handed to JsonUtil as it is.
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "aid_object", mAidLogInfo.getAid_object());
		JsonUtil.putString(jsonObject, "aid_place", mAidLogInfo.getAid_place());
		JsonUtil.putString(jsonObject, "aid_support_unit", mAidLogInfo.getAid_support_unit());
		JsonUtil.putString(jsonObject, "aid_support_personnel", mAidLogInfo.getAid_support_personnel());
		JsonUtil.putString(jsonObject, "aid_position", mAidLogInfo.getAid_position());
		JsonUtil.putString(jsonObject, "aid_theme", mAidLogInfo.getAid_theme());
		JsonUtil.putString(jsonObject, "aid_content", mAidLogInfo.getAid_content());
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

/*
 * Builds the login request. getRequestParams lets the base class prepare mParams, points it at the
 * login path under getBaseUrl, and sends the credentials and device fields of the held UserInfo as
 * a JSON body.
 */
package com.valdarel.partbuilding.sdk.base.net.login.req;

import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LoginReqEvent extends BaseRequest {
	public String url = "app/login/loginByUserInfo";
	UserInfo mInfo = null;

	public LoginReqEvent(UserInfo userInfo) {
		super(12289);
		mInfo = userInfo;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// 新建一个请求包json格式
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		// mInfo must be non-null here. Fields are read at send time, not at construction, so later
		// edits to the UserInfo are included in the body.
		JsonUtil.putString(jsonObject, "USERNAME", mInfo.mUserName);
		JsonUtil.putString(jsonObject, "PASSWORD", mInfo.mPassword);
		JsonUtil.putString(jsonObject, "DEV_SN", mInfo.mDevEsn);
		JsonUtil.putString(jsonObject, "DEV_TYPE", mInfo.mDevType);
		JsonUtil.putString(jsonObject, "DEV_BAND", mInfo.mDevBand);
		JsonUtil.putString(jsonObject, "DEV_MODEL", mInfo.mDevModel);
		JsonUtil.putString(jsonObject, "CHANNEL_ID", mInfo.mChanelId);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

/*
 * Sends the given channelID to a member-info endpoint as a JSON body, together with a fixed
 * phone_type of android.
 */
package com.valdarel.partbuilding.sdk.base.net.about.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UpdateChannelIDReqEvent extends BaseRequest {

	public String url = "app/auth/memberInfo/updateChannelID";
	private String channelID;

	public UpdateChannelIDReqEvent(String channelID) {
		super(196712);
		this.channelID = channelID;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// The body is rebuilt from channelID on every call. For example, channelID "abc" yields
		// the fields channelID=abc and phone_type=android, and the serialized object becomes the
		// body text.
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "channelID", channelID);
		JsonUtil.putString(jsonObject, "phone_type", "android");
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

/*
 * Fills its AppInfo from the VERSION and PATH fields of the parsed JSON after the base class has
 * parsed it; the local path is left untouched.
 */
package com.valdarel.partbuilding.sdk.base.net.about.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.about.bean.AppInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 获取App版本信息的响应(1034)：data 对象中的 VERSION、PATH。
 */
public class GetAppInfoRsp extends BaseResponseMsg {
	/**
	 * Created eagerly and never reassigned, so getAppInfo does not return null, even before
	 * parseData runs.
	 */
	private AppInfo mAppInfo = new AppInfo();

	public GetAppInfoRsp() {
		setMsgno(1034);
	}

	public AppInfo getAppInfo() {
		return mAppInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		super.parseData(jsonObject);
		if (jsonObject != null) {
			mAppInfo.mVersion = JsonUtil.getString(jsonObject, "VERSION");
			mAppInfo.mPath = JsonUtil.getString(jsonObject, "PATH");
		}
	}
}

/*
 * Request for one aid log's detail. getRequestParams first runs the base setup, then points
 * mParams at the base URL plus the detail path and adds the log id as aid_id.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取帮扶日志详情：aid_id 日志id
 */
public class AidLogDetailEvent extends BaseRequest {
	public String url = "app/auth/aidLog/getDetail";
	private String mAidId;

	public AidLogDetailEvent(String aidId) {
		super(EVE_GET_AID_LOGDETAIL);
		mAidId = aidId;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("aid_id", mAidId);
		return mParams;
	}
}

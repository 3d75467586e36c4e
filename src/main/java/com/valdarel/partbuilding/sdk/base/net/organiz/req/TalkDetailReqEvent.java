/*
 * Requests one talk record's detail. getRequestParams applies the base setup, sets the detail URI
 * and adds the record id given to the constructor as the CID parameter.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取谈心谈话记录详情：CID 记录id
 */
public class TalkDetailReqEvent extends BaseRequest {
	public String url = "app/auth/conversationRecord/getDetail";
	private String mCId;

	public TalkDetailReqEvent(String conversationRecordId) {
		super(EVE_CONVERSATION_RECORD_DETAIL);
		mCId = conversationRecordId;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("CID", mCId);
		return mParams;
	}
}

/*
 * Requests one page of talk records. The page number from the constructor replaces the default of
 * 1 and goes out as the NUM parameter after the base setup.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取谈心谈话记录列表：NUM 页码
 */
public class TalkReqEvent extends BaseRequest {
	public String url = "app/auth/conversationRecord/getList";
	private int mPage = 1;

	public TalkReqEvent(int page) {
		super(EVE_CONVERSATION_RECORD);
		mPage = page;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("NUM", mPage);
		return mParams;
	}
}

/*
 * Requests one member's details by sending the user ID given to the constructor as the USER_ID
 * parameter to the getMemberDetail path under the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取人员详情：参数 USER_ID。
 */
public class GetMemberDetailReq extends BaseRequest {
	public String url = "app/auth/memberInfo/getMemberDetail";
	private String mUserId;

	public GetMemberDetailReq(String userId) {
		super(EVE_GET_MEMBER_DETAIL);
		mUserId = userId;
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("USER_ID", mUserId);
		return mParams;
	}
}

/*
 * Requests the full branch list with no parameters; the URI is the base URL plus the listDepart
 * path, built again on every getRequestParams call.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 党务公开的组织列表：所有支部(部门)，无参数。
 */
public class ListDepartReq extends BaseRequest {
	public String url = "app/auth/party/listDepart";

	public ListDepartReq() {
		super(EVE_LIST_DEPART);
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		return mParams;
	}
}

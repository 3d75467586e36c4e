/*
 * Builds the department-tree request for one parent department and one page. All three values are
 * fixed in the constructor and written into a new JSON body each time getRequestParams runs;
 * pageNum and pageSize go in as JSON numbers, unlike GetMemberByDepartReq, which sends them as
 * strings.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 部门树：DEPARTMENT_ID 的下级部门(每个带其全部下级 children)，按 pageNum/pageSize 分页，JSON 请求体。
 */
public class ListAllDepartReq extends BaseRequest {
	public String url = "app/auth/party/listAllDepart";
	private String mDepartId;
	private int mPageNum;
	private int mPageSize;

	public ListAllDepartReq(String departId, int pageNum, int pageSize) {
		super(EVE_LIST_ALLDEPART);
		mDepartId = departId;
		mPageNum = pageNum;
		mPageSize = pageSize;
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "DEPARTMENT_ID", mDepartId);
		JsonUtil.putInt(jsonObject, "pageNum", mPageNum);
		JsonUtil.putInt(jsonObject, "pageSize", mPageSize);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

/*
 * Builds the request that pages through the members of one department. Callers set department,
 * page number and page size through the setters, then getRequestParams writes them into a fresh
 * JSON body on each call, so a later setter call changes the next body.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 按部门分页获取成员：JSON请求体 DEPART_ID、pageNum、pageSize。
 */
public class GetMemberByDepartReq extends BaseRequest {
	public String url = "app/auth/memberInfo/getMemberByDepart";
	private String mDepartId;
	private String mPageNum;
	private String mPageSize;

	public GetMemberByDepartReq() {
		super(EVE_GET_MEMBERBYDEPART);
	}

	public void setDepartid(String departId) {
		this.mDepartId = departId;
	}

	public void setPageNum(String pageNum) {
		this.mPageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.mPageSize = pageSize;
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// The empty string yields an empty object to fill. Page number and size go in as JSON
		// strings, because those fields are strings here.
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "DEPART_ID", mDepartId);
		JsonUtil.putString(jsonObject, "pageNum", mPageNum);
		JsonUtil.putString(jsonObject, "pageSize", mPageSize);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

/*
 * Builds the paged search for members by name. The search text and paging values are fixed at
 * construction and put into a fresh JSON body by getRequestParams, with pageNum and pageSize as
 * JSON numbers.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 按姓名模糊查找人员：JSON请求体 SEARCHTEXT、pageNum、pageSize。
 */
public class SearchMemberReq extends BaseRequest {
	public String url = "app/auth/memberInfo/searchMember";
	private String mSearchText;
	private int mPageNum;
	private int mPageSize;

	public SearchMemberReq(String searchText, int pageNum, int pageSize) {
		super(EVE_SEARCH_MEMBER);
		this.mSearchText = searchText;
		this.mPageNum = pageNum;
		this.mPageSize = pageSize;
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		// Starts from an empty object, because the empty string fails the non-empty check in
		// string2JsonObject.
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putString(jsonObject, "SEARCHTEXT", mSearchText);
		JsonUtil.putInt(jsonObject, "pageNum", mPageNum);
		JsonUtil.putInt(jsonObject, "pageSize", mPageSize);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}
}

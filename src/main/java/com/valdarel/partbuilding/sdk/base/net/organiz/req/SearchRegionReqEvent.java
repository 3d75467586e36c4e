/*
 * Paged region search by name. getRequestParams runs the base setup and sets the URI. It then
 * sends the page number, page size and search text as a JSON body rather than as query parameters.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 按名称搜索区域，分页
 */
public class SearchRegionReqEvent extends BaseRequest {
	public String url = "app/auth/party/searchRegion";

	/**
	 * The defaults of 1 and 15 are always overwritten by the constructor's arguments.
	 */
	private int mPage = 1;
	private int mPageSize = 15;
	private String mText;

	public SearchRegionReqEvent(int page, int pageSize, String text) {
		super(196707);
		mPage = page;
		mPageSize = pageSize;
		mText = text;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		JSONObject jsonObject = JsonUtil.string2JsonObject("");
		JsonUtil.putInt(jsonObject, "pageNum", mPage);
		JsonUtil.putInt(jsonObject, "pageSize", mPageSize);
		JsonUtil.putString(jsonObject, "region_name", mText);
		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}

}

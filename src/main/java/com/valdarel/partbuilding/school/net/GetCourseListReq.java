/*
 * Builds the paged request for the course list. The page number and page size given to the
 * constructor go into the JSON body under pageNum and pageSize, and the path is appended to the
 * base URL.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 获取讲座列表
 * 
 * app/auth/course/getCourseList
 */
public class GetCourseListReq extends BaseRequest {

	public String url = "app/auth/course/getCourseList";
	
	private int mPageNum;
	private int mPageSize;
	
	public GetCourseListReq(int mPageNum,int mPageSize) {
		super(196680);
		this.mPageNum = mPageNum;
		this.mPageSize = mPageSize;
		
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		
		mParams.setUri(getBaseUrl() + url);
		
		JSONObject jsonObject = JsonUtil.string2JsonObject("");

		// Written with putInt, so they are sent as numbers, unlike the string page values of the
		// exam-list request.
		JsonUtil.putInt(jsonObject, "pageNum", mPageNum);
		JsonUtil.putInt(jsonObject, "pageSize", mPageSize);
		
		mParams.setBodyContent(jsonObject.toString());
		
		return mParams;
	}

}

/*
 * Builds the request for one course's details, sending the id passed to the constructor under
 * course_id and appending the endpoint path to the base URL.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 获取讲座详情
 * app/auth/course/getDetail
 */
public class GetCourseListDetailReq extends BaseRequest {

	/**
	 * Public and not final, so a caller can change url before getRequestParams runs, and the
	 * request then goes to the changed path.
	 */
	public String url = "app/auth/course/getDetail";
	
	/**
	 * 讲座id
	 */
	private String mCourseId;
	
	public GetCourseListDetailReq(String mCourseId) {
		super(196681);
		this.mCourseId = mCourseId;
	}

	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		
		mParams.setUri(getBaseUrl() + url);
		
		JSONObject jsonObject = JsonUtil.string2JsonObject("");

		JsonUtil.putString(jsonObject, "course_id", mCourseId);
		
		mParams.setBodyContent(jsonObject.toString());
		
		return mParams;
	}

}

/*
 * Builds the request for one exam's details. The id set through setTestId is sent under exam_id,
 * not under testpaper_id as in the question-list request, and it is read only when
 * getRequestParams runs.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GetTestDetailReq extends BaseRequest{
	public String url = "app/auth/exam/getTestPaperDetail";
	
	/**
	 *考试id
	 */
	private String id;

	
	public GetTestDetailReq() {
		super(196678);
	}
	public void setTestId(String id){
		this.id = id;
	}
	
	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		
		mParams.setUri(getBaseUrl() + url);
		
		JSONObject jsonObject = JsonUtil.string2JsonObject("");


		JsonUtil.putString(jsonObject, "exam_id", id);

		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}

}

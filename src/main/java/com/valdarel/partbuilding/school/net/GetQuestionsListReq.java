/*
 * Builds the request for an exam paper's questions and sends the id stored by setTestId under
 * testpaper_id. The id is read only when getRequestParams builds the body, so setTestId must run
 * first; otherwise the field is still null.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GetQuestionsListReq extends BaseRequest{
	public String url = "app/auth/exam/getQuestionsList";
	
	/**
	 *试卷id
	 */
	private String id;

	
	public GetQuestionsListReq() {
		super(196679);
	}
	public void setTestId(String id){
		this.id = id;
	}
	
	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		
		mParams.setUri(getBaseUrl() + url);
		
		JSONObject jsonObject = JsonUtil.string2JsonObject("");


		JsonUtil.putString(jsonObject, "testpaper_id", id);//试卷id

		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}

}

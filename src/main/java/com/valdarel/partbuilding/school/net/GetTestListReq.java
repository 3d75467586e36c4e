/*
 * Builds the paged exam-list request from a page number and page size that are stored by two
 * setters and read only when getRequestParams runs.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GetTestListReq extends BaseRequest {

	public String url = "app/auth/exam/getExamList";
	
	/**当前页
	 */
	private String pageNum;
	/**每页显示的条数
	 */
	private String pageSize;
	
	
	public GetTestListReq() {
		super(196677);
	}
	public void setPageNum(String pageNum){
		this.pageNum = pageNum;
	}
	public void setPageSize(String pageSize){
		this.pageSize=pageSize;
	}
	
	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		
		mParams.setUri(getBaseUrl() + url);
		
		JSONObject jsonObject = JsonUtil.string2JsonObject("");


		// Both values are sent as JSON strings through putString, and a setter that was never
		// called leaves its field null when the body is built.
		JsonUtil.putString(jsonObject, "pageNum", pageNum);
		JsonUtil.putString(jsonObject, "pageSize", pageSize);

		mParams.setBodyContent(jsonObject.toString());
		return mParams;
	}

}

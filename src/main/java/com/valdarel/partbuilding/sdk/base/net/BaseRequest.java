/*
 * Builds the parameters for one server call. Each request keeps an event id fixed at construction,
 * plus the method and base URL inherited from BaseRequestConstant. It also holds a lazily created
 * RequestParams that HttpHandler reads when sending.
 */
package com.valdarel.partbuilding.sdk.base.net;

import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.xutils.http.RequestParams;

public class BaseRequest extends BaseRequestConstant{
	protected RequestParams mParams = null;
	protected int eventType;
	
	
	public BaseRequest(int eType) {
		this.eventType = eType;
	}
	public String getBaseUrl() {
		return mBaseUrl; //服务器地址
	}
	public int getEventType() {
		return eventType;
	}
	public HttpRequestMethod getMethod() {
		return method;
	}
	public void setMethod(HttpRequestMethod method) {
		this.method = method;
	}
	public RequestParams getRequestParams()
	{
		if(mParams == null){
			mParams = new RequestParams();
		}
		// The token header is added only when a user is stored and its token is non-empty;
		// otherwise the request goes out without it.
		if(GlobalSet.getUserInfo()!=null&&StringUtils.areNotEmpty(GlobalSet.getUserInfo().getToken())) {
			mParams.addHeader("token",GlobalSet.getUserInfo().getToken());
		}
		return mParams;
	}

	
	
}

/*
 * Fetches meeting groups for an organization by sending the given type as TYPE and the
 * organization id as SID.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取会议分组数据 
 *
 */
public class GetMeetingTypeReqEvent extends BaseRequest {

	/**
	 * sid:组织ID
	 */
	public String url = "app/auth/meetingType/getList";

	private int mType = 0;
	private String mSId;

	public GetMeetingTypeReqEvent(String sid , int type) {
		super(12306);
		mSId=sid;
		mType=type;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("TYPE", mType);
		// SID is added without a check, unlike TYPE_ID in the meeting record list request.
		mParams.addParameter("SID", mSId);
		return mParams;
	}

}

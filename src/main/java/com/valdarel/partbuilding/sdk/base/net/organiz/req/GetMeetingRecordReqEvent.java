/*
 * Requests one page of meeting records filtered by type, sending NUM, TYPE and PAGESIZE, and
 * TYPE_ID when one is given.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.xutils.http.RequestParams;

/**
 * 获取会议记录
 *
 */
public class GetMeetingRecordReqEvent extends BaseRequest {

	public String url = "app/auth/meetingRecord/getList";

	private int mPage = 1;
	private int mType = 0;
	private String mTypeId;
	private int mPageSize=10;

	public GetMeetingRecordReqEvent(int page, int type, String typeId,int pageSize) {
		super(12307);
		mPage = page;
		mType = type;
		mTypeId = typeId;
		this.mPageSize=pageSize;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("NUM", mPage);
		mParams.addParameter("TYPE", mType);
		// TYPE_ID is added only when StringUtils.areNotEmpty accepts mTypeId. An id it rejects
		// leaves the parameter out entirely instead of sending a blank value.
		if(StringUtils.areNotEmpty(mTypeId)){
			mParams.addParameter("TYPE_ID", mTypeId);
		}
		// The page size comes from the constructor. Its default of 10 is always replaced.
		mParams.addParameter("PAGESIZE", mPageSize);
		return mParams;
	}

}

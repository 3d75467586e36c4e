/*
 * Requests one page of the user's video meetings for a date, sent as the named parameters DATE and
 * NUM rather than as a JSON body.
 */
package com.valdarel.partbuilding.sdk.base.net.video.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取我某天的视频会议列表：DATE 日期(yyyy-MM-dd HH:mm:ss)，NUM 页码
 */
public class GetMyListVideoReq extends BaseRequest {
	public String url = "app/auth/video/getMyListVideo";
	private String mDate;
	/**
	 * The initial 1 is always replaced by the page argument of the constructor.
	 */
	private int mPage = 1;

	public GetMyListVideoReq(String date, int page) {
		super(EVE_POST_MYLISTVIDEO);
		mDate = date;
		mPage = page;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		mParams.addParameter("DATE", mDate);
		mParams.addParameter("NUM", mPage);
		return mParams;
	}
}

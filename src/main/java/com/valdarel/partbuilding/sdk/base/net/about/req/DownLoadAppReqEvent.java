/*
 * Builds a download request that fetches a file from the preview server and saves it to a local
 * path.
 */
package com.valdarel.partbuilding.sdk.base.net.about.req;

import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class DownLoadAppReqEvent extends BaseRequest {
	public String mUrl;
	public String mSaveFilePath;
	public DownLoadAppReqEvent(String url,String saveFilePath) {
		super(196662);
		this.mUrl = url;
		this.mSaveFilePath = saveFilePath;
	}	
	
	public RequestParams getRequestParams() {
		super.getRequestParams();
		// The URI joins FILE_PREVIEW_URL with the caller's relative path, rather than using
		// getBaseUrl() as the other requests do.
		mParams.setUri(Constants.FILE_PREVIEW_URL + this.mUrl);
		mParams.setSaveFilePath(mSaveFilePath);
		return mParams;
	}
}

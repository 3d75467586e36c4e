/*
 * Asks the file conversion service for a document preview. The constructor joins
 * Constants.FILE_PREVIEW_URL with the given path and URL-encodes the result. getRequestParams then
 * sends that value as downloadUrl, along with the conversion type, to Constants.FILE_CONVERT_URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import org.xutils.http.RequestParams;

/**
 * 获得文档预览
 * 
 *
 */
public class GetFilePreviewEvent extends BaseRequest {

	public String url = "";
	private int mConvertType;

	/**
	 * @param urlStr
	 *            文件地址
	 * @param convertType
	 *            转换类型
	 */
	public GetFilePreviewEvent(String urlStr, int convertType) {
		super(12311);
		// url holds the encoded document address, not a path under getBaseUrl, and it is sent only
		// as a parameter.
		url = Utils
				.urlEncode(
						Constants.FILE_PREVIEW_URL + urlStr,
						0);
		mConvertType = convertType;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		// Uses the conversion host set in Constants rather than getBaseUrl.
		mParams.setUri(Constants.FILE_CONVERT_URL);
		mParams.addParameter("convertType", mConvertType);
		mParams.addParameter("downloadUrl", url);
		return mParams;
	}

}

/*
 * Uploads one local file as a multipart body under the field name fileToUpload. The file path
 * comes from the UpLoadFileInfo given at construction.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.UpLoadFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;

public class PostFileEvent extends BaseRequest {

	/*
	 * fileToUpload 上传的文件
	 */
	public String url = "app/auth/meetingRecord/fileupload";

	private UpLoadFileInfo mFileInfo = null;

	public PostFileEvent(UpLoadFileInfo fileInfo) {
		super(12322);
		mFileInfo = fileInfo;
	}

	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);
		List<KeyValue> list = new ArrayList<KeyValue>();
		// A new File is built from mLocalFilePath on each call. mFileInfo must be non-null, and
		// nothing here checks that the path exists.
		list.add(new KeyValue("fileToUpload", new File(mFileInfo.mLocalFilePath)));
		MultipartBody body = new MultipartBody(list, "UTF-8");
		// Only mLocalFilePath is read. The name, upload path and success flag of the
		// UpLoadFileInfo are left to the caller.
		mParams.setRequestBody(body);
		return mParams;
	}
}

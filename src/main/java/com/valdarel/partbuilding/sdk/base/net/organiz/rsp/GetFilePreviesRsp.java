package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;

import org.json.JSONArray;

/**
 * 文档预览的响应(1020)：data 数组的第一项(或 data 字符串)为在线预览地址，记入请求时交来的附件的 mPreviewUrl。
 */
public class GetFilePreviesRsp extends BaseResponseMsg {
	private AttachmentInfo mAttachmentInfo;

	public GetFilePreviesRsp(AttachmentInfo attachmentInfo) {
		setMsgno(Command_GetMeetingRecondFilePreview);
		mAttachmentInfo = attachmentInfo;
	}

	public AttachmentInfo getAttachmentInfo() {
		return mAttachmentInfo;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		super.parseData(jsonObjectArr);
		if (jsonObjectArr != null && jsonObjectArr.length() > 0) {
			mAttachmentInfo.mPreviewUrl = jsonObjectArr.optString(0);
		}
	}

	@Override
	public void parseData(String dataString) {
		super.parseData(dataString);
		mAttachmentInfo.mPreviewUrl = dataString;
	}
}

/*
 * Keeps the attachment being previewed. On parse it stores the reply array's first string as that
 * attachment's mPreviewUrl, so the caller reads the result from the same object.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;

import org.json.JSONArray;

/**
 * 文档预览(转换)的返回：data 数组为转换后的页面地址，第一个记入所给附件的 mPreviewUrl。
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
        // An empty array leaves mPreviewUrl as it was; any entries after the first are ignored.
        if (jsonObjectArr.length() > 0) {
            mAttachmentInfo.mPreviewUrl = jsonObjectArr.optString(0);
        }
    }
}

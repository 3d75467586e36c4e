/*
 * Holds the file being uploaded and marks it on parse. When the reply object has FILE_URL, its
 * value becomes mUploadPath and isUpLoadScess is set to true.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.UpLoadFileInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 上传文件(PostFileEvent)的返回：data 中的 FILE_URL 为服务器上的路径，记入所给文件的 mUploadPath。
 */
public class PostFileRsp extends BaseResponseMsg {
    private UpLoadFileInfo mFileInfo;

    public PostFileRsp(UpLoadFileInfo fileInfo) {
        setMsgno(Command_PostFile);
        mFileInfo = fileInfo;
    }

    public UpLoadFileInfo getFileInfo() {
        return mFileInfo;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // Without FILE_URL neither field changes, so isUpLoadScess keeps whatever value it had.
        if (jsonObject.has("FILE_URL")) {
            mFileInfo.mUploadPath = JsonUtil.getString(jsonObject, "FILE_URL");
            mFileInfo.isUpLoadScess = true;
        }
    }
}

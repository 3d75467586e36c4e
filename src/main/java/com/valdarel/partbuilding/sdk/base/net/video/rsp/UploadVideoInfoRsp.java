/*
 * Adds nothing to the base response except its message number, Command_UploadVideoInfo.
 */
package com.valdarel.partbuilding.sdk.base.net.video.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 上报会议室的返回(1068)：只看结果码和提示。
 */
public class UploadVideoInfoRsp extends BaseResponseMsg {

	public UploadVideoInfoRsp() {
		setMsgno(Command_UploadVideoInfo);
	}
}

/*
 * Has no data of its own; callers read only the base result code and message.
 */
package com.valdarel.partbuilding.sdk.base.net.video.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 上报进出会议的返回(1072)：只看结果码和提示。
 */
public class UpdateVedioUserRsp extends BaseResponseMsg {

	public UpdateVedioUserRsp() {
		setMsgno(Command_UpdateVedioUser);
	}
}

/*
 * Only sets its message number; no reply data is parsed into fields.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 提交帮扶日志的响应(1062)：只看结果码和提示。
 */
public class SubmitAidLogRsp extends BaseResponseMsg {

	public SubmitAidLogRsp() {
		setMsgno(Command_SubmitAidLog);
	}
}

/*
 * Only sets its message number; no reply data is parsed into any field.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 提交思想汇报的响应(1026)：只看结果码和提示。
 */
public class SubmitThoughtReportRsp extends BaseResponseMsg {

	public SubmitThoughtReportRsp() {
		setMsgno(Command_SubmitThoughtReprot);
	}
}

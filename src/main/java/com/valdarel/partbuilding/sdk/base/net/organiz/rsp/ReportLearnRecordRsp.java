/*
 * Only sets message number 1053; nothing is parsed from the reply.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 上报学习记录的响应(1053)。
 */
public class ReportLearnRecordRsp extends BaseResponseMsg {

	public ReportLearnRecordRsp() {
		setMsgno(1053);
	}
}

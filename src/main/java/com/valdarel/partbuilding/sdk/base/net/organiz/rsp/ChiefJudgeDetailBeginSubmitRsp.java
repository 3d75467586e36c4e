/*
 * Only sets its message number and has no parseData override, so nothing beyond what the base
 * class reads is available.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 提交问卷答案的响应(1010)：只看结果码和提示。
 */
public class ChiefJudgeDetailBeginSubmitRsp extends BaseResponseMsg {

	public ChiefJudgeDetailBeginSubmitRsp() {
		setMsgno(Command_ChiefJudgeDetailBeginSubmit);
	}
}

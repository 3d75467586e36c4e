/*
 * Only sets its message number; no reply data is parsed into fields.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 结束签到的返回：只看结果码和提示。
 */
public class SignEndRsp extends BaseResponseMsg {
    public SignEndRsp() {
        setMsgno(Command_GetMeetingRecondDetailSignEnd);
    }
}

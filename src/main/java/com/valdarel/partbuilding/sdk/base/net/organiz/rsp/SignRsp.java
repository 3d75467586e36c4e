/*
 * Only sets its message number; no reply data is parsed into fields.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 签到的返回：只看结果码和提示。
 */
public class SignRsp extends BaseResponseMsg {
    public SignRsp() {
        setMsgno(Command_GetMeetingRecondDetailSign);
    }
}

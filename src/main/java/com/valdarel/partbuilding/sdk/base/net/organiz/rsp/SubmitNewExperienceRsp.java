/*
 * Only sets its message number; no reply data is parsed, so callers get nothing beyond the base
 * result.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 提交会议心得体会(SubmitNewExperienceReqEvent)的返回：只看结果码和提示。
 */
public class SubmitNewExperienceRsp extends BaseResponseMsg {
    public SubmitNewExperienceRsp() {
        setMsgno(Command_SubmitNewExperience);
    }
}

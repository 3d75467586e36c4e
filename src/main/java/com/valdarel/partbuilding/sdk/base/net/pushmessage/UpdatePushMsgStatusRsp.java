/*
 * Carries only the base result code and message for the read-status update, under message number
 * 1074.
 */
package com.valdarel.partbuilding.sdk.base.net.pushmessage;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * Describle:修改消息阅读状态返回类，只有结果码和提示
 */
public class UpdatePushMsgStatusRsp extends BaseResponseMsg {

    public UpdatePushMsgStatusRsp() {
        setMsgno(1074);
    }
}

package com.valdarel.partbuilding.im.voip;

/**
 * 呼叫失败原因的说明文字。
 */
public class CallFailReason {

    public static String getCallFailReason(int reason) {
        return "呼叫失败[" + reason + "]";
    }
}

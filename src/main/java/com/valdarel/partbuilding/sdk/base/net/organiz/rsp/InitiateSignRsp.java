/*
 * Reads SIGN_ID from the reply object into mSignId, which getSignId returns.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 发起签到的返回：data 中的 SIGN_ID 为新签到的id。
 */
public class InitiateSignRsp extends BaseResponseMsg {
    private String mSignId;

    public InitiateSignRsp() {
        setMsgno(Command_GetMeetingRecondDetailInitiateSign);
    }

    public String getSignId() {
        return mSignId;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // Passes null as the fallback value, so a reply without SIGN_ID leaves getSignId returning
        // null.
        mSignId = JsonUtil.getString(jsonObject, "SIGN_ID", null);
    }
}

/*
 * Builds the request that changes a push message's read status for the message identified by the
 * push_id given to the constructor.
 */
package com.valdarel.partbuilding.sdk.base.net.pushmessage;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * Describle:修改消息阅读状态
 */

public class UpdatePushMsgStatusReqEvent extends BaseRequest {
    public String url = "app/auth/meetingType/updatePushMsgStatus";
    private String push_id = "";
    public UpdatePushMsgStatusReqEvent(String push_id) {
        super(196722);
        this.push_id = push_id;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        // The id travels as a named parameter while the URI stays fixed.
        mParams.addParameter("push_id", push_id);
        return mParams;
    }
}

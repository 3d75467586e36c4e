/*
 * Sends SIGN_ID to the meetingRecord signEnd endpoint, whose path is appended to the base URL.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class SignEndReqEvent extends BaseRequest {

    public String url = "app/auth/meetingRecord/signEnd";

    private String mSignId;

    /**
     * Keeps the id until getRequestParams builds the call, where it goes as a form parameter.
     */
    public SignEndReqEvent(String signId) {
        super(12312);
        mSignId = signId;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.addParameter("SIGN_ID",mSignId);
        return mParams;
    }
}

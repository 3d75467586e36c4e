/*
 * Sends the caller's body text unchanged to app/auth/memberInfo/updatePersonalInfomation. The
 * class builds no JSON itself, so the caller decides the body's format and fields.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class UpdatePersonalInfomationReq extends BaseRequest {

    private String bodyContent;
    public UpdatePersonalInfomationReq(String bodyContent) {
        super(196708);
        this.bodyContent=bodyContent;
    }

    public String url = "app/auth/memberInfo/updatePersonalInfomation";

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        // Whatever string the constructor received becomes the entire body, without checks or
        // changes.
        mParams.setBodyContent(bodyContent);
        return mParams;
    }

}

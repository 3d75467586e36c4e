/*
 * Posts the caller's body text unchanged to app/auth/party/uploadingSite, appended to
 * getBaseUrl(). The class neither builds nor checks the content, so the caller must supply a body
 * in the format the endpoint expects.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class UploadSiteReq extends BaseRequest {

    private String bodyContent;

    public UploadSiteReq(String bodyContent) {
        super(196695);
        this.bodyContent = bodyContent;
    }

    public String url = "app/auth/party/uploadingSite";
    @Override
    public RequestParams getRequestParams()
    {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.setBodyContent(bodyContent);
        return mParams;
    }

}

/*
 * Builds the request for app/auth/getConfigInfo, appended to getBaseUrl(). The string given to the
 * constructor is sent as the parameter named bianma.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class GetConfigReq extends BaseRequest {

    private String bianma;

    public GetConfigReq(String bianma) {
        super(196694);
        this.bianma = bianma;
    }

    public String url = "app/auth/getConfigInfo";
    @Override
    public RequestParams getRequestParams()
    {
        // The inherited mParams is edited only after the base call, so the URI and bianma are
        // added to whatever that call prepared.
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.addParameter("bianma", bianma);
        return mParams;
    }

}

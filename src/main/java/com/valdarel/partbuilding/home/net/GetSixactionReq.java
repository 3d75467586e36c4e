/*
 * Builds a request with no parameters for app/auth/sixaction/list. It only sets the URI, appended
 * to getBaseUrl(), on the inherited mParams.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class GetSixactionReq extends BaseRequest {

    public GetSixactionReq() {
        super(196692);
    }

    public String url = "app/auth/sixaction/list";
    @Override
    public RequestParams getRequestParams()
    {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        return mParams;
    }
}

/*
 * Builds a request with no parameters for the banner list. Its URI is app/auth/post/listBanner
 * appended to getBaseUrl().
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class ListBannerReq extends BaseRequest
{
    public ListBannerReq()
    {
        super(12324);
    }

    public String url="app/auth/post/listBanner";
    @Override
    public RequestParams getRequestParams()
    {
        super.getRequestParams();
        mParams.setUri(getBaseUrl()+url);
        return mParams;
    }
}

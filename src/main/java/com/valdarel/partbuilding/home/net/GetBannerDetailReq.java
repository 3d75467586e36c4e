/*
 * Builds the request for one banner's details. It appends app/auth/post/findBannerById to
 * getBaseUrl() and sends the stored banner id as parameter BANNER_ID.
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取banner详情
 */
public class GetBannerDetailReq extends BaseRequest
{
    String bannerId;
    public GetBannerDetailReq(String bannerId)
    {
        super(196713);
        this.bannerId=bannerId;
    }
    public String url = "app/auth/post/findBannerById";
    @Override
    public RequestParams getRequestParams()
    {
        // The base call comes first and its return value is unused; the URI and parameter below
        // are then set on the inherited mParams.
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.addParameter("BANNER_ID", bannerId);
        return mParams;
    }
}

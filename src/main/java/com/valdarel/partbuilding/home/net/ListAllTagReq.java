/*
 * Builds a request with no parameters for the list of all tags. Its URI is
 * app/auth/post/listAllTag appended to getBaseUrl().
 */
package com.valdarel.partbuilding.home.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取所有的标签列表
 */
public class ListAllTagReq extends BaseRequest
{
    public ListAllTagReq()
    {
        super(196736);
    }

    public String url="app/auth/post/listAllTag";
    @Override
    public RequestParams getRequestParams()
    {
        super.getRequestParams();
        mParams.setUri(getBaseUrl()+url);
        return mParams;
    }
}

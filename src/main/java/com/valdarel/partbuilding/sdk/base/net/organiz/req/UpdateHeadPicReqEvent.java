/*
 * Sends the given picture path to the memberInfo updateHeadPic endpoint.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.req;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

public class UpdateHeadPicReqEvent extends BaseRequest {
    public String url = "app/auth/memberInfo/updateHeadPic";
    private String mHeadPic ;

    public UpdateHeadPicReqEvent(String picPath){
        super(196660);
        mHeadPic = picPath;
    }
    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        // HEAD_PIC travels on the URI as a query value, appended exactly as passed.
        mParams.setUri(getBaseUrl() + url+"?HEAD_PIC="+mHeadPic );
        return mParams;
    }
}

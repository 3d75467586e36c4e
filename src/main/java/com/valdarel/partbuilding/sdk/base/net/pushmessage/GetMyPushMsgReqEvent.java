/*
 * Builds the paged request for the user's sent push messages, carrying page number and page size
 * as request parameters rather than in the URI.
 */
package com.valdarel.partbuilding.sdk.base.net.pushmessage;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * Describle:获取发送的推送消息列表
 */

public class GetMyPushMsgReqEvent extends BaseRequest{
    public String url = "app/auth/meetingType/getMyPushMsg";
    private int pageNum = 1;//第几页
    private int pageSize = 10;//每页数量
    private int type = 1;
    /**
     * The field defaults of 1 and 10 are always replaced here by the caller's values.
     */
    public GetMyPushMsgReqEvent(int pageNum, int pageSize) {
        super(196721);
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.addParameter("pageNum", pageNum);
        mParams.addParameter("pageSize", pageSize);
        return mParams;
    }
}

/*
 * Builds the paged notice-list request: the setters store the type, page number and page size, and
 * getRequestParams puts all three into the request URI.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * Describle:获取通知公告
 */

public class GetNoticeReq extends BaseRequest {
    public String url="app/auth/notice/getNoticeByUserId";
    private String pageNum;//当前页
    private String pageSize;//每页数量
    private String TYPE;
    public static final String TYPE_BOARD="0";
    public static final String TYPE_NOTIFY="1";
    public static final String TYPE_SELF="2";
    public GetNoticeReq() {
        super(12308);
    }
    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String TYPE){
        this.TYPE=TYPE;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        // Values are joined without encoding; with TYPE_NOTIFY, page "2" and size "10" the path
        // ends getNoticeByUserId?TYPE=1&pageNum=2&pageSize=10.
        mParams.setUri(getBaseUrl()+url+"?TYPE="+TYPE+"&pageNum="+pageNum+"&pageSize="+pageSize);
        return mParams;
    }
}

/*
 * Paged request for the score ranking. pageNum and pageSize are strings that default to page 1
 * with 20 entries. They are added as parameters after the base class step, so set them before
 * getRequestParams is called.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取积分排行(按积分从高到低)，分页
 */
public class SortOwnScoreReq extends BaseRequest {
    public String url = "app/auth/score/sortOwnScore";
    private String pageNum = "1";
    private String pageSize = "20";

    public SortOwnScoreReq() {
        super(196689);
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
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

/*
 * Paged request for the user's score records. pageNum and pageSize are kept as strings, default to
 * page 1 with 20 items, and are added as parameters after the base class step.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 获取我的积分明细，分页
 */
public class GetScoreRecordReq extends BaseRequest {
    public String url = "app/auth/score/getScoreRecord";
    /**
     * Pages start at 1. To load page n, set n here before getRequestParams is called.
     */
    private String pageNum = "1";
    private String pageSize = "20";

    public GetScoreRecordReq() {
        super(12329);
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

/*
 * Request that cancels one Parise. getRequestParams first runs the base class step, then sets the
 * URI to the base URL plus the relative path and adds score_parise_id. The id defaults to an empty
 * string, so it has to be set before sending.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 取消自己的一个点赞
 */
public class CancelPariseReq extends BaseRequest {
    public String url = "app/auth/score/cancelParise";
    private String scorePariseId = "";

    public CancelPariseReq() {
        super(196690);
    }

    public void setScorePariseId(String scorePariseId) {
        this.scorePariseId = scorePariseId;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        // The value is the score_parise_id carried by a PariseInfo.
        mParams.addParameter("score_parise_id", scorePariseId);
        return mParams;
    }
}

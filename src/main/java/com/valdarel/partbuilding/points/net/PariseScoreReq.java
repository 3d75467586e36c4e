/*
 * Request that gives a Parise to the object named by object_id and object_type. Both default to
 * empty strings and are sent as they are. After the base class step, the URI is set from the base
 * URL and the relative path.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;

import org.xutils.http.RequestParams;

/**
 * 点赞一条积分统计(objectType own 为个人积分)
 */
public class PariseScoreReq extends BaseRequest {
    public String url = "app/auth/score/pariseScore";
    private String objectId = "";
    private String objectType = "";

    public PariseScoreReq() {
        super(196691);
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @Override
    public RequestParams getRequestParams() {
        super.getRequestParams();
        mParams.setUri(getBaseUrl() + url);
        mParams.addParameter("object_id", objectId);
        mParams.addParameter("object_type", objectType);
        return mParams;
    }
}

/*
 * Holds one aid log read from the response's data object, mapped onto AidLogInfo by fastjson after
 * the org.json object is turned back into text. mAidLogInfo stays null until parseData(JSONObject)
 * runs with a non-null object.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:获取助困日志详情返回类
 */

public class GetAidLogDetailRsp extends BaseResponseMsg {
    private AidLogInfo mAidLogInfo = null;

    public GetAidLogDetailRsp() {
        setMsgno(1063);
    }

    public AidLogInfo getAidLogInfo() {
        return mAidLogInfo;
    }

    @Override
    public void init(String result) {
        super.init(result);
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);
        if (jsonObject != null) {
            // TypeReference gives fastjson the target type, so field matching follows AidLogInfo's
            // own declarations.
            mAidLogInfo = JSON.parseObject(jsonObject.toString(),new TypeReference<AidLogInfo>(){});
        }
    }

    @Override
    public void parseData(String dataString) {

    }
}

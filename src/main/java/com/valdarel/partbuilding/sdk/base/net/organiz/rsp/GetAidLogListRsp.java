/*
 * Reads the aid log list from the response's data array. Only the array overload produces the
 * list, and the list stays null until that overload gets a non-null array.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AidLogInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:获取助困日志列表返回类
 */
public class GetAidLogListRsp extends BaseResponseMsg {


    /**
     * 助困日志集合
     */
    private List<AidLogInfo> mAidLogInfoList = null;

    public GetAidLogListRsp() {
        setMsgno(1061);
    }


    public List<AidLogInfo> getAidLogInfoList() {
        return mAidLogInfoList;
    }

    @Override
    public void init(String result) {
        super.init(result);
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
        if (jsonObjectArr != null) {

            // The array is serialized and reparsed by fastjson. The TypeReference keeps the
            // element type through erasure, so entries come back as AidLogInfo rather than generic
            // JSON objects. Each call replaces the previous list.
            mAidLogInfoList = JSON.parseObject(jsonObjectArr.toString(),new TypeReference<ArrayList<AidLogInfo>>(){});
        }

    }

    @Override
    public void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);

    }

    @Override
    public void parseData(String dataString) {

    }
}

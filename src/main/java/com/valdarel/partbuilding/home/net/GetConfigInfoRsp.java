/*
 * Holds a reply that arrives as a list of ConfigInfo and registers message number 1057 with
 * setMsgno. Only parseData(JSONArray) fills the list; the object and string overloads do nothing.
 * getConfigInfos therefore returns null until an array has been parsed.
 */
package com.valdarel.partbuilding.home.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.home.bean.ConfigInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConfigInfoRsp extends BaseResponseMsg {


    private ArrayList<ConfigInfo> mConfigInfo;

    public GetConfigInfoRsp() {
        setMsgno(1057);
    }

    public ArrayList<ConfigInfo> getConfigInfos() {
        return mConfigInfo;
    }

    @Override
    public void init(String result) {
        super.init(result);
    }

    @Override
    public void parseData(JSONArray jsonObject) {
        // The anonymous TypeReference keeps the element type, so fastjson builds ConfigInfo
        // objects instead of generic maps; an empty array gives an empty list.
        mConfigInfo=JSON.parseObject(jsonObject.toString(),new TypeReference<ArrayList<ConfigInfo>>(){});

    }

    @Override
    public void parseData(JSONObject jsonObject) {

    }

    @Override
    public void parseData(String dataString) {

    }
}

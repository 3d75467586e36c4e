/*
 * Holds the tag-list reply as AllTagRspInfo entries and registers message number 1084 with
 * setMsgno. Only parseData(JSONArray) sets the list; the other two overloads ignore their input.
 * getAllTagRspInfo stays null when no array was parsed.
 */
package com.valdarel.partbuilding.home.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.home.bean.AllTagRspInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有标签列表回复
 */
public class ListAllTagRsp extends BaseResponseMsg
{
    private ArrayList<AllTagRspInfo> allTagRspInfos;

    public ListAllTagRsp()
    {
        setMsgno(1084);
    }

    public ArrayList<AllTagRspInfo> getAllTagRspInfo()
    {
        return allTagRspInfos;
    }
    @Override
    public void init(String result)
    {
        super.init(result);
    }


    @Override
    public void parseData(JSONArray jsonObject) {
        // The TypeReference tells fastjson the element class. An array of two tag objects, for
        // example, yields a two-item list that replaces any earlier one.
        allTagRspInfos = JSON.parseObject(jsonObject.toString(), new TypeReference<ArrayList<AllTagRspInfo>>(){});
    }

    @Override
    public void parseData(JSONObject jsonObject) {

    }


    @Override
    public void parseData(String dataString) {

    }
}

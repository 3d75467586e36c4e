/*
 * Holds the reply listing SixactionInfo entries and registers message number 1054 with setMsgno.
 * The list is filled only when the reply is handed to parseData(JSONArray); the object and string
 * overloads leave it unchanged. Callers of getSixactionInfos must handle null.
 */
package com.valdarel.partbuilding.home.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取六大活动回复
 */
public class GetSixactionRsp extends BaseResponseMsg
{

    private ArrayList<SixactionInfo> sixactionInfos;

    public GetSixactionRsp()
    {
        setMsgno(1054);
    }

    public ArrayList<SixactionInfo> getSixactionInfos() {
        return sixactionInfos;
    }


    @Override
    public void init(String result) {
        super.init(result);

    }

    @Override
    public void parseData(JSONArray jsonObject) {
        // fastjson re-parses the array's text with a TypeReference so each element becomes a
        // SixactionInfo; each call replaces the previous list rather than adding to it.
        sixactionInfos= JSON.parseObject(jsonObject.toString(),new TypeReference<ArrayList<SixactionInfo>>(){});
    }

    @Override
    public void parseData(JSONObject jsonObject) {

    }

    @Override
    public void parseData(String dataString) {

    }
}

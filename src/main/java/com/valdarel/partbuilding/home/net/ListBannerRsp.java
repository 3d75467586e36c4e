/*
 * Holds the banner-list reply and registers message number 1025 with setMsgno.
 * parseData(JSONArray) turns each array element into a BannerInfo through fastjson; the object and
 * string overloads store nothing. getBanners therefore stays null until an array reply is parsed.
 */
package com.valdarel.partbuilding.home.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.home.bean.BannerInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取轮播图列表
 */
public class ListBannerRsp extends BaseResponseMsg
{

    private ArrayList<BannerInfo> mBanners;

    public ListBannerRsp()
    {
        setMsgno(1025);
    }

    public ArrayList<BannerInfo> getBanners() {
        return mBanners;
    }

    @Override
    public void init(String result)
    {
        super.init(result);


    }

    @Override
    public void parseData(JSONArray jsonObject) {
        // Each parse replaces mBanners with a new list; an empty array gives an empty list rather
        // than null.
        mBanners=JSON.parseObject(jsonObject.toString(),new TypeReference<ArrayList<BannerInfo>>(){});
    }

    @Override
    public void parseData(JSONObject jsonObject) {

    }


    @Override
    public void parseData(String dataString) {

    }
}

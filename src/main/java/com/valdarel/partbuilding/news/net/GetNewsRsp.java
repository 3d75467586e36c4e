/*
 * Turns the data array of a news-list reply into a list of NewsListBean items; getNews returns
 * null until parseData has run.
 */
package com.valdarel.partbuilding.news.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 获取新闻列表回复：data 数组中每项为一条 NewsListBean
 */
public class GetNewsRsp extends BaseResponseMsg {

    private ArrayList<NewsListBean> mNews;

    public GetNewsRsp() {
        setMsgno(Command_GetNewsList);
    }

    public ArrayList<NewsListBean> getNews() {
        return mNews;
    }

    @Override
    public void parseData(JSONArray jsonObject) {
        // The anonymous TypeReference keeps the generic element type, so fastjson builds
        // NewsListBean objects instead of generic JSON maps.
        mNews = JSON.parseObject(jsonObject.toString(), new TypeReference<ArrayList<NewsListBean>>(){});
    }
}

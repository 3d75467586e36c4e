/*
 * Response holding one ranking page. parseData turns the JSON array into ScoreInfo objects,
 * including each entry's Parise list, with fastjson.
 */
package com.valdarel.partbuilding.points.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.points.bean.ScoreInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 积分排行(一页)
 */
public class SortOwnScoreRsp extends BaseResponseMsg {

    /**
     * Stays null when no array arrives, so callers have to check it before use.
     */
    private List<ScoreInfo> mData = null;

    public SortOwnScoreRsp() {
        setMsgno(1050);
    }

    public List<ScoreInfo> getData() {
        return mData;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        if (jsonObjectArr != null) {
            mData = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<ScoreInfo>>(){});
        }
    }
}

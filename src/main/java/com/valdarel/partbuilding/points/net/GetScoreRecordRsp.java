/*
 * Response holding one page of score records. parseData turns the JSON array into ScoreRecordInfo
 * objects with fastjson.
 */
package com.valdarel.partbuilding.points.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.points.bean.ScoreRecordInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 积分明细(一页)
 */
public class GetScoreRecordRsp extends BaseResponseMsg {

    /**
     * Stays null when no array arrives. ListAdapter.addData skips null, so it can take the list as
     * it is.
     */
    private List<ScoreRecordInfo> mListInfo = null;

    public GetScoreRecordRsp() {
        setMsgno(1032);
    }

    public List<ScoreRecordInfo> getListInfo() {
        return mListInfo;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        if (jsonObjectArr != null) {
            // The org.json array is passed to fastjson as its string form.
            mListInfo = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<ScoreRecordInfo>>(){});
        }
    }
}

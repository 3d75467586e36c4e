/*
 * Parses one page of push messages (message number 1073) into PushMessageInfo objects with
 * fastjson, after the base class has seen the array.
 */
package com.valdarel.partbuilding.sdk.base.net.pushmessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Describle:推送消息列表(一页)返回类
 */
public class GetMyPushMsgRsp extends BaseResponseMsg {

    private List<PushMessageInfo> mPushMessageInfoList = null;

    public GetMyPushMsgRsp() {
        setMsgno(1073);
    }

    public List<PushMessageInfo> getPushMessageInfoList() {
        return mPushMessageInfoList;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
        // Without a data array the list stays null rather than empty, so callers must check for
        // null.
        if (jsonObjectArr != null) {
            mPushMessageInfoList = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<PushMessageInfo>>(){});
        }
    }
}

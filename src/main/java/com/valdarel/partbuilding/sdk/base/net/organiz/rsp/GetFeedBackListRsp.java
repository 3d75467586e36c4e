/*
 * Turns the reply array into a list of FeedBackRecordInfo, one per element in order. The list is
 * read through getFeedBackRecordInfoList and is null before parseData runs.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.FeedBackRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议心得体会列表(一页)的返回：data 数组的每项为一条 FeedBackRecordInfo。
 */
public class GetFeedBackListRsp extends BaseResponseMsg {
    private List<FeedBackRecordInfo> mFeedBackRecordInfoList = null;

    public GetFeedBackListRsp() {
        setMsgno(Command_GetExperienceList);
    }

    public List<FeedBackRecordInfo> getFeedBackRecordInfoList() {
        return mFeedBackRecordInfoList;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        // A new list is made per call; an empty array yields an empty list, not null.
        mFeedBackRecordInfoList = new ArrayList<>();
        for (int i = 0; i < jsonObjectArr.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
            // List items carry only id, title, user and time. Content, replies and attachments are
            // filled only by GetFeedBackDetailRsp.
            FeedBackRecordInfo info = new FeedBackRecordInfo();
            info.mMeetingFeedBackId = JsonUtil.getString(jsonObject, "MEETINGFEEDBACK_ID");
            info.mTitle = JsonUtil.getString(jsonObject, "TITLE");
            info.mUserId = JsonUtil.getString(jsonObject, "USER_ID");
            info.mUserName = JsonUtil.getString(jsonObject, "USER_NAME");
            info.mFeedBackTime = JsonUtil.getString(jsonObject, "FEEDBACK_TIME");
            mFeedBackRecordInfoList.add(info);
        }
    }
}

/*
 * Builds one MeetingRecordInfo per element of the reply array, in order, and exposes the list
 * through getMeetingRecordInfoList. Before parseData runs the list is null.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议记录列表(一页)的返回：data 数组的每项为一条 MeetingRecordInfo，无分数时 mScore 为 -1。
 */
public class GetMeetingRecordRsp extends BaseResponseMsg {
    private List<MeetingRecordInfo> mMeetingRecordInfoList = null;

    public GetMeetingRecordRsp() {
        setMsgno(Command_GetMeetingRecord);
    }

    public List<MeetingRecordInfo> getMeetingRecordInfoList() {
        return mMeetingRecordInfoList;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        // Recreated on each call, so an empty page gives an empty list and never leftover entries.
        mMeetingRecordInfoList = new ArrayList<>();
        for (int i = 0; i < jsonObjectArr.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
            MeetingRecordInfo info = new MeetingRecordInfo();
            info.mMeetingRecordId = JsonUtil.getString(jsonObject, "MEETINGRECORD_ID");
            info.mMeetingTitle = JsonUtil.getString(jsonObject, "MEETING_TITLE");
            // The MODERATOR key fills mModeratorName, not mModerator.
            info.mModeratorName = JsonUtil.getString(jsonObject, "MODERATOR");
            info.mStartTime = JsonUtil.getString(jsonObject, "START_TIME");
            info.mMeetingStatus = JsonUtil.getString(jsonObject, "MEETINGSTATUS");
            // Falls back to -1; for example, an element without SCORE yields mScore == -1.
            info.mScore = JsonUtil.getInt(jsonObject, "SCORE", -1);
            info.mType = JsonUtil.getString(jsonObject, "TYPE");
            info.mTypeId = JsonUtil.getString(jsonObject, "TYPE_ID");
            mMeetingRecordInfoList.add(info);
        }
    }
}

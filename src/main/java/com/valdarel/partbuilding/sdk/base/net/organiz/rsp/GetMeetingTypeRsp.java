/*
 * Parses the reply array into MeetingTypeInfo items, one per element, read through
 * getMeetingInfooList. The list is null until parseData runs.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingTypeInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议类型列表的返回：data 数组的每项为一个 MeetingTypeInfo。
 */
public class GetMeetingTypeRsp extends BaseResponseMsg {
    private List<MeetingTypeInfo> mMeetingTypeInfoList = null;

    public GetMeetingTypeRsp() {
        setMsgno(Command_GetMeetingTypeList);
    }

    public List<MeetingTypeInfo> getMeetingInfooList() {
        return mMeetingTypeInfoList;
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        // A new list per call, empty for an empty array.
        mMeetingTypeInfoList = new ArrayList<>();
        for (int i = 0; i < jsonObjectArr.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
            // Only id, type and name come from the reply. mModuleInfo is left null here and is set
            // only by setModuleInfo.
            MeetingTypeInfo info = new MeetingTypeInfo();
            info.mMeetingTypeId = JsonUtil.getString(jsonObject, "MEETINGTYPE_ID");
            info.mType = JsonUtil.getString(jsonObject, "TYPE");
            info.mTypeName = JsonUtil.getString(jsonObject, "TYPE_NAME");
            mMeetingTypeInfoList.add(info);
        }
    }
}

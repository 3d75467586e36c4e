/*
 * Parses a page of video-meeting records into MeetingVRecordInfo objects with fastjson.
 */
package com.valdarel.partbuilding.sdk.base.net.video.rsp;

import com.alibaba.fastjson.JSON;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingVRecordInfo;

import java.util.List;

import org.json.JSONArray;

/**
 * 我的视频会议列表(一页)的返回(1067)：data 数组的每项为一条 MeetingVRecordInfo。
 */
public class GetMyListVideoRsp extends BaseResponseMsg {
	private List<MeetingVRecordInfo> mMeetingRecordInfos;

	public GetMyListVideoRsp() {
		setMsgno(Command_GetMyListVideo);
	}

	public List<MeetingVRecordInfo> getMeetingRecordInfos() {
		return mMeetingRecordInfos;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		// parseArray reads the array's text form straight into a list of the given class, so the
		// keys must match MeetingVRecordInfo property names.
		mMeetingRecordInfos = JSON.parseArray(jsonObjectArr.toString(), MeetingVRecordInfo.class);
	}
}

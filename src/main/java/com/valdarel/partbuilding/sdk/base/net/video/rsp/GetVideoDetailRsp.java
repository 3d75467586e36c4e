/*
 * Maps the meeting-detail data object, including its room info, onto a MeetingVRecordInfo with
 * fastjson.
 */
package com.valdarel.partbuilding.sdk.base.net.video.rsp;

import com.alibaba.fastjson.JSON;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingVRecordInfo;

import org.json.JSONObject;

/**
 * 视频会议详情的返回(1069)：data 为一条 MeetingVRecordInfo(含会议室 VEDIO_INFO)。
 */
public class GetVideoDetailRsp extends BaseResponseMsg {
	private MeetingVRecordInfo mMeetingRecordInfo;

	public GetVideoDetailRsp() {
		setMsgno(Command_GetVedioDetail);
	}

	public MeetingVRecordInfo getMeetingRecordInfo() {
		return mMeetingRecordInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// Unlike GetMemberDetailRsp, this parses without first checking isOK().
		mMeetingRecordInfo = JSON.parseObject(jsonObject.toString(), MeetingVRecordInfo.class);
	}
}

/*
 * Parses one thought report from the reply object after the base parse into a ThoughtReportInfo,
 * read through getThoughtReportInfo. A null object leaves it null.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ThoughtReportInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 思想汇报详情的响应(1027)：data 对象，字段同列表，另有附件 ATTACHMENTS。
 */
public class ThoughtReportDetailRsp extends BaseResponseMsg {
	private ThoughtReportInfo mThoughtReportInfo = null;

	public ThoughtReportDetailRsp() {
		setMsgno(Command_ThoughtReportDetail);
	}

	public ThoughtReportInfo getThoughtReportInfo() {
		return mThoughtReportInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		super.parseData(jsonObject);
		if (jsonObject != null) {
			mThoughtReportInfo = parseReport(jsonObject);
		}
	}

	/**
	 * REPORT_TIME goes into mFeedBackTime. Attachments go through TalkDetailRsp.parseAttachments,
	 * so a report without any gets a null list rather than an empty one.
	 */
	static ThoughtReportInfo parseReport(JSONObject jsonObject) {
		ThoughtReportInfo info = new ThoughtReportInfo();
		info.mThoughtReqortId = JsonUtil.getString(jsonObject, "THOUGHTREPORT_ID");
		info.mTitle = JsonUtil.getString(jsonObject, "TITLE");
		info.mFeedBackTime = JsonUtil.getString(jsonObject, "REPORT_TIME");
		info.mUserName = JsonUtil.getString(jsonObject, "USER_NAME");
		info.mContent = JsonUtil.getString(jsonObject, "CONTENT");
		info.mDepartName = JsonUtil.getString(jsonObject, "DEPART_NAME");
		info.mAttachmentList = TalkDetailRsp.parseAttachments(JsonUtil.getJSONArray(jsonObject, "ATTACHMENTS"));
		return info;
	}
}

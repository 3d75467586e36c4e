/*
 * Serializable thought report filled by ThoughtReportDetailRsp.parseReport. mFeedBackTime holds
 * REPORT_TIME, and mAttachmentList is null when the reply has no attachments.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 思想汇报：汇报id、标题、提交时间、提交人、内容(HTML)、所在部门、附件。
 */
public class ThoughtReportInfo implements Serializable {
	public String mThoughtReqortId;
	public String mTitle;
	public String mFeedBackTime;
	public String mUserName;
	public String mContent;
	public String mDepartName;
	public List<AttachmentInfo> mAttachmentList;
}

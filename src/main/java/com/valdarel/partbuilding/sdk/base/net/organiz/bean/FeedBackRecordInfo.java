/*
 * Serializable feedback record. The list reply fills only id, title, user and time. The detail
 * reply also fills content, the reply fields and mAttachmentInfoList, which stays null without
 * attachments.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会议心得体会(反馈)：标题、提交人、时间、内容、回复人/时间/内容及附件。
 */
public class FeedBackRecordInfo implements Serializable {
	public String mMeetingFeedBackId;
	public String mTitle;
	public String mUserId;
	public String mUserName;
	public String mFeedBackTime;
	public String mContent;
	public String mReplyOperator;
	public String mReplyTime;
	public String mReplayContent;
	public ArrayList<AttachmentInfo> mAttachmentInfoList;
}

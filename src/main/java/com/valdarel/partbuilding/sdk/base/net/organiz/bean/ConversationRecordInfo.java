/*
 * Serializable record of one talk, filled by TalkDetailRsp.parseRecord for both list and detail
 * replies. mAttachmentList is null when the reply has no attachments.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 谈心谈话记录：记录id、主题、谈话人、被谈话人、时间、地点、附件。
 */
public class ConversationRecordInfo implements Serializable {
	public String mConversationRecordId;
	public String mSubject;
	public String mFromUser;
	public String mToUser;
	public String mEventTime;
	public String mAddress;
	public List<AttachmentInfo> mAttachmentList;
}

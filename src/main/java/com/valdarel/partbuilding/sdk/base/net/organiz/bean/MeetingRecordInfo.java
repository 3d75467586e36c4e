/*
 * Serializable detail of one meeting record plus its attendees. The list parser fills only id,
 * title, moderator, start time, status, score, type and type id, so the other fields are null for
 * list items.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会议(三会一课/主题活动)记录详情，含附件和参会人员。
 */
public class MeetingRecordInfo implements Serializable {
	public String mMeetingRecordId;
	public String mMeetingTitle;
	public String mContent;
	public String mType;
	public String mTypeId;
	public String mTypeName;
	public String mTypeSubject;
	public String mSubjectId;
	public String mStartTime;
	public String mEndTime;
	public String mAddress;
	public String mModerator;
	public String mModeratorUserId;
	/**
	 * Filled from the reply's MODERATOR key by GetMeetingRecordRsp, while mModerator itself is
	 * left unset there.
	 */
	public String mModeratorName;
	public String mOperator;
	public String mOperatprUserId;
	public String mOperatrTime;
	public String mStatus;
	public String mMeetingStatus;
	public String mAttendResult;
	public String mNeedApply;
	public String mNeedAttend;
	public String mNeedFeedback;
	public String mNeedNames;
	public String mNoParticipant;
	public String mSignId;
	public String mSignIndex;
	/**
	 * Set to -1 by the list parser when no SCORE is given, so check for -1 before showing a score.
	 */
	public int mScore;
	public ArrayList<AttachmentInfo> mAttachmentInfoList;
	public ArrayList<MemberInfo> mMemberInfoList;

	/**
	 * 参会人员
	 */
	public static class MemberInfo implements Serializable {
		public String mMeetingAttendRecordId;
		public String mMeetingId;
		public String mUserId;
		public String mUserName;
		public String mDepartId;
		public String mDepartName;
		public String mSignId;
	}
}

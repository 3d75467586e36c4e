/*
 * Serializable video meeting record whose public fields use the reply's upper-case key names.
 * VEDIO_INFO holds the room number, password and creator; per the class note it is empty before a
 * room exists, so null-check it before reading.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;

/**
 * 视频会议记录：会议的标题、议题、时间、地点、参会人员、主持人，以及会议室(VEDIO_INFO，未创建时为空)。
 */
public class MeetingVRecordInfo implements Serializable {
	public String MEETINGRECORD_ID;
	public String MEETING_TITLE;
	public String TYPE_SUBJECT;
	public String START_TIME;
	public String SITE;
	public String NEEDNAMES;
	public String MODERATORNAME;
	public VedioInfo VEDIO_INFO;

	/**
	 * 会议室：会议号、密码、创建人
	 */
	public static class VedioInfo implements Serializable {
		public String roomID;
		public String passWord;
		public String creator;
	}
}

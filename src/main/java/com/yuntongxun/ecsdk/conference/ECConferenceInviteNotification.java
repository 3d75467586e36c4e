/*
 * Carries the data of a conference invitation as public fields with plain getters and setters, and
 * passes it across Android components as a Parcelable. writeToParcel first lets
 * ECConferenceNotification write its own part, then appends this class's fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, calls super(in) and reads the same fields back
 * in that same order. Both sequences must stay in step, because a Parcel stores no field names.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * 实时语音视频会议邀请成员通知消息。
 */
public class ECConferenceInviteNotification extends ECConferenceNotification {

	/**
	 * Written as the last int of the parcel, after creatorIdType; no getter or setter here touches
	 * it, so callers use the field directly.
	 */
	public int callImmediately;
	/**
	 * 会议邀请人帐号信息。详细请参考{@link ECAccountInfo}。
	 */
	public ECAccountInfo inviter;
	/**
	 * 实时语音视频会议创建人Id类型。
	 */
	public int creatorIdType;
	/**
	 * 实时语音视频会议创建人Id。
	 */
	public String creatorId;
	/**
	 * 实时语音视频会议Id。
	 */
	public String conferenceId;
	/**
	 * 实时语音视频会议Name。
	 */
	public String confName;
	/**
	 * 实时语音视频会议密码。
	 */
	public String password;
	/**
	 * 第三方附件数据。
	 */
	public String appData;
	/**
	 * 邀请时间。
	 */
	public long inviteTime;
	/**
	 * 实时语音视频会议模式。
	 */
	public int mediaType;
	/**
	 * 实时语音视频会议状态。
	 */
	public int state;
	/**
	 * 实时语音视频会议开始时间。
	 */
	public String startTime;
	/**
	 * 实时语音视频会议创建人名称。
	 */
	public String creatorName;
	/**
	 * 实时语音视频会议邀请人名称。
	 */
	public String inviterName;
	
	/**
	 * 是否预约会议。
	 */
	public int reserveEnable;

	public String getAppData() {
		return appData;
	}

	public String getConfName() {
		return confName;
	}

	/**
	 * 获取会议ID。
	 */
	public String getConferenceId() {
		return conferenceId;
	}

	public int getCreatorIdType() {
		return creatorIdType;
	}

	/**
	 * Returns creatorId; this getter and setInvitationId share that one field, and no separate
	 * invitation id is stored.
	 */
	public String getInvitationId() {
		return creatorId;
	}

	public long getInviteTime() {
		return inviteTime;
	}
	
	/**
	 * 
	 * 获取实时语音视频会议邀请人帐号信息。
	 * @return 返回参考{@link ECAccountInfo}。
	 */
	public ECAccountInfo getInviter() {
		return inviter;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getPassword() {
		return password;
	}

	public String getStartTime() {
		return startTime;
	}
	
	/**
	 * 会议状态。
	 */
	public int getState() {
		return state;
	}

	public void setAppData(String appData) {
		this.appData = appData;
	}

	public void setConfName(String confName) {
		this.confName = confName;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public void setCreatorIdType(int creatorIdType) {
		this.creatorIdType = creatorIdType;
	}

	public void setInvitationId(String invitationId) {
		this.creatorId = invitationId;
	}

	public void setInviteTime(long inviteTime) {
		this.inviteTime = inviteTime;
	}

	public void setInviter(ECAccountInfo inviter) {
		this.inviter = inviter;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the flattened contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first, matching super(in) in the Parcel constructor, so this
		// class's fields start at the same offset on both sides.
		super.writeToParcel(dest, flags);
		// Written with its class name so that readParcelable can rebuild it with ECAccountInfo's
		// class loader.
		dest.writeParcelable(this.inviter, flags);
		dest.writeString(this.creatorId);
		dest.writeString(this.conferenceId);
		dest.writeString(this.confName);
		dest.writeString(this.password);
		dest.writeString(this.appData);
		dest.writeLong(this.inviteTime);
		dest.writeInt(this.mediaType);
		dest.writeInt(this.state);
		dest.writeString(this.startTime);
		dest.writeString(this.creatorName);
		dest.writeString(this.inviterName);
		dest.writeInt(this.reserveEnable);
		// creatorIdType and callImmediately follow reserveEnable rather than declaration order; a
		// new field must be appended here and read at the same position in the constructor.
		dest.writeInt(this.creatorIdType);
		dest.writeInt(this.callImmediately);
	}

	public ECConferenceInviteNotification() {
	}

	protected ECConferenceInviteNotification(Parcel in) {
		super(in);
		// The ECAccountInfo class loader is passed so that the nested object's CREATOR can be
		// found while unparcelling.
		this.inviter = in.readParcelable(ECAccountInfo.class.getClassLoader());
		this.creatorId = in.readString();
		this.conferenceId = in.readString();
		this.confName = in.readString();
		this.password = in.readString();
		this.appData = in.readString();
		this.inviteTime = in.readLong();
		this.mediaType = in.readInt();
		this.state = in.readInt();
		this.startTime = in.readString();
		this.creatorName = in.readString();
		this.inviterName = in.readString();
		this.reserveEnable = in.readInt();
		this.creatorIdType = in.readInt();
		this.callImmediately = in.readInt();
	}

	/**
	 * Android finds this static CREATOR by name to rebuild instances; newArray only allocates an
	 * empty typed array.
	 */
	public static final Parcelable.Creator<ECConferenceInviteNotification> CREATOR = new Parcelable.Creator<ECConferenceInviteNotification>() {
		public ECConferenceInviteNotification createFromParcel(Parcel source) {
			return new ECConferenceInviteNotification(source);
		}

		public ECConferenceInviteNotification[] newArray(int size) {
			return new ECConferenceInviteNotification[size];
		}
	};
}

/*
 * Carries a reminder sent ahead of a conference's start. It holds the name, the remind-before
 * value, app data, duration and start time in private fields with accessors, plus public creator
 * fields. The object is parcelled after the ECConferenceNotification fields, and the Parcel
 * constructor reads each value in the order writeToParcel writes it.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实时语音视频会议提前提醒通知消息。
 */
public class ECConferenceRemindBeforeNotification extends
		ECConferenceNotification {
	/**
	 * 实时语音视频会议Name。
	 */
	private String confName;
	/**
	 * 实时语音视频会议提前多长时间提醒。
	 */
	private int remineBeforeStart;
	/**
	 * 第三方附加数据。
	 */
	private String appData;
	/**
	 * 实时语音视频会议持续时间。
	 */
	private String duration;
	/**
	 * 实时语音视频会议开始时间。
	 */
	private String startTime;
	
	/**
	 * 创建人
	 */
	public String creator;
	
	/**
	 * There is no accessor for creator, creatorName or creatorIdType; they are used as public
	 * fields and travel in the parcel after startTime.
	 */
	public String creatorName;
	
	/**
	 * 创建人类型
	 */
	public  int creatorIdType;
	
	public String getAppData() {
		return appData;
	}

	public String getConfName() {
		return confName;
	}

	public String getDuration() {
		return duration;
	}

	public int getRemineBeforeStart() {
		return remineBeforeStart;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setAppData(String appData) {
		this.appData = appData;
	}

	public void setConfName(String confName) {
		this.confName = confName;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setRemineBeforeStart(int remineBeforeStart) {
		this.remineBeforeStart = remineBeforeStart;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Private and public fields share one sequence: confName, remineBeforeStart, appData,
		// duration, startTime, creator, creatorName, creatorIdType. The constructor must read the
		// same sequence.
		super.writeToParcel(dest, flags);
		dest.writeString(this.confName);
		dest.writeInt(this.remineBeforeStart);
		dest.writeString(this.appData);
		dest.writeString(this.duration);
		dest.writeString(this.startTime);
		dest.writeString(this.creator);
		dest.writeString(this.creatorName);
		dest.writeInt(this.creatorIdType);
	}

	public ECConferenceRemindBeforeNotification() {
	}

	protected ECConferenceRemindBeforeNotification(Parcel in) {
		// Parent state is restored first, mirroring super.writeToParcel, before the eight fields
		// of this class.
		super(in);
		this.confName = in.readString();
		this.remineBeforeStart = in.readInt();
		this.appData = in.readString();
		this.duration = in.readString();
		this.startTime = in.readString();
		this.creator = in.readString();
		this.creatorName = in.readString();
		this.creatorIdType = in.readInt();
	}

	public static final Parcelable.Creator<ECConferenceRemindBeforeNotification> CREATOR = new Parcelable.Creator<ECConferenceRemindBeforeNotification>() {
		public ECConferenceRemindBeforeNotification createFromParcel(Parcel source) {
			return new ECConferenceRemindBeforeNotification(source);
		}

		public ECConferenceRemindBeforeNotification[] newArray(int size) {
			return new ECConferenceRemindBeforeNotification[size];
		}
	};
}

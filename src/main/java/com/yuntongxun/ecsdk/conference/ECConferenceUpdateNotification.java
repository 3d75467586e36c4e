/*
 * Carries a conference change notice: the account that made the change (member), the name, topic
 * and start time, an int action code, app data, plus wbInfo and state with their own accessors.
 * writeToParcel appends member, confName, appData, action, startTime and confTopic after the
 * parent's fields. The Parcel constructor reads those six fields back in that order.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * 实时语音视频会议修改通知消息。
 */
public class ECConferenceUpdateNotification extends ECConferenceNotification {

	/**
	 * 会议修改信息。
	 */
	private String wbInfo;
	

	/**
	 * 实时语音视频会议修改人帐号信息。详细参考{@link ECAccountInfo}。
	 */
	public ECAccountInfo member;
	/**
	 * 实时语音视频会议Name。
	 */
	public String confName;
	/**
	 * 第三方附加参数。
	 */
	
	public String appData;
	/**
	 * 实时语音、视频会议修改动作。
	 */
	public int action;
	/**
	 * 实时语音视频会议开始时间。
	 */
	public String startTime;
	/**
	 * 实时语音视频会议主题。
	 */
	public String confTopic;

	public int state;
	
	
	public String getWbInfo() {
		return wbInfo;
	}
	
		
	public int getState() {
		return state;
	}

	/**
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#wbInfo}
	 */
	public void setWbInfo(String wbInfo) {
		this.wbInfo = wbInfo;
	}

	/**
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#state}
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#confTopic}
	 */
	public String getConfTopic() {
		return confTopic;
	}

	/**
	 * 设置会议主题。
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#confTopic}
	 */
	public void setConfTopic(String confTopic) {
		this.confTopic = confTopic;
	}
	
	/**
	 * Leaves every field at its default, so callers fill it through setters or the public fields.
	 */
	public ECConferenceUpdateNotification(){}
	/**
	 * 
	 * 获取实时语音、视频会议修改动作。
	 * 
	 * @return 修改动作，详情请参考{@link #action}。.
	 */
	public int getAction() {
		return action;
	}

	/**
	 * 
	 * 获取会议Name。
	 * 
	 * @return 返回会议Name。
	 */
	public String getConfName() {
		return confName;
	}
	
	
	/**
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#startTime}
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 
	 * 设置会议修改操作类型。
	 * @param action  @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#action}
	 *            
	 */
	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * 设置会议名称。
	 * 
	 * @param confName
	 *            @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#confName}
	 */
	public void setConfName(String confName) {
		this.confName = confName;
	}

	/**
	 * @see {@link com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification#startTime}
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// member is parcelled with its class name so that the constructor can rebuild it with the
		// ECAccountInfo class loader.
		dest.writeParcelable(this.member, flags);
		dest.writeString(this.confName);
		dest.writeString(this.appData);
		// The int action code sits between appData and startTime; its position must match the
		// readInt in the constructor.
		dest.writeInt(this.action);
		dest.writeString(this.startTime);
		dest.writeString(this.confTopic);
	}

	protected ECConferenceUpdateNotification(Parcel in) {
		// Reads the parent part first, then the six fields in exactly the order writeToParcel
		// wrote them; reordering either side shifts every later value.
		super(in);
		this.member = in.readParcelable(ECAccountInfo.class.getClassLoader());
		this.confName = in.readString();
		this.appData = in.readString();
		this.action = in.readInt();
		this.startTime = in.readString();
		this.confTopic = in.readString();
	}

	/**
	 * Lets Android rebuild instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<ECConferenceUpdateNotification> CREATOR = new Parcelable.Creator<ECConferenceUpdateNotification>() {
		public ECConferenceUpdateNotification createFromParcel(Parcel source) {
			return new ECConferenceUpdateNotification(source);
		}

		public ECConferenceUpdateNotification[] newArray(int size) {
			return new ECConferenceUpdateNotification[size];
		}
	};
}

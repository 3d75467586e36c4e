/*
 * Carries an ECControlMediaAction value, an operator string and its id type for a multi-terminal
 * control notice. All three are parcelled after the parent's fields.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * 实时语音视频会议多终端控制通知消息。
 */
public class ECConferenceMediaControlNotification extends
		ECConferenceNotification {
	
	public ECConferenceEnums.ECControlMediaAction action;
	public String operator;
	public int operatorIdType;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The enum travels by its name; a null action is written as
		// ECControlMediaAction_OpenListen, so it arrives as OpenListen rather than as null.
		if (action != null) {
			dest.writeString(action.name());			
		} else {
			dest.writeString(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenListen.name());
		}
		dest.writeString(this.operator);
		dest.writeInt(this.operatorIdType);
	}

	public ECConferenceMediaControlNotification() {
	}

	protected ECConferenceMediaControlNotification(Parcel in) {
		super(in);
		// valueOf throws IllegalArgumentException for a string that is not a constant name, so
		// writer and reader must use the same enum.
		this.action = ECConferenceEnums.ECControlMediaAction.valueOf(in.readString());
		this.operator = in.readString();
		this.operatorIdType = in.readInt();
	}

	public static final Parcelable.Creator<ECConferenceMediaControlNotification> CREATOR = new Parcelable.Creator<ECConferenceMediaControlNotification>() {
		public ECConferenceMediaControlNotification createFromParcel(Parcel source) {
			return new ECConferenceMediaControlNotification(source);
		}

		public ECConferenceMediaControlNotification[] newArray(int size) {
			return new ECConferenceMediaControlNotification[size];
		}
	};
}

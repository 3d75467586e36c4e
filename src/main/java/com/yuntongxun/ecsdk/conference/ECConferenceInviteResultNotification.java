/*
 * Holds the outcome of one conference invitation for one invitee, with getters and setters, and
 * parcels it after the fields of ECConferenceNotification.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实时语音视频会议邀请结果通知消息
 */
public class ECConferenceInviteResultNotification extends
		ECConferenceNotification {
	/**
	 * 实时语音视频会议被邀请者Id。
	 */
	public String invitee;
	/**
	 * 实时语音视频会议被邀请者Id类型。
	 */
	public int inviteeIdType;
	/**
	 * 实时语音视频会议邀请结果。
	 */
	public String result;

	/**
	 * 
	 * 获取实时语音视频会议被邀请人帐号Id。
	 * 
	 * @return 返回帐号Id注释请参考{@link #invitee}。
	 */
	public String getInvitee() {
		return invitee;
	}

	public int getInviteeIdType() {
		return inviteeIdType;
	}

	public String getResult() {
		return result;
	}

	public void setInvitee(String invitee) {
		this.invitee = invitee;
	}

	public void setInviteeIdType(int inviteeIdType) {
		this.inviteeIdType = inviteeIdType;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order is result, invitee, inviteeIdType, which differs from the declaration order;
		// the Parcel constructor reads in this same order, and the two must change together.
		dest.writeString(this.result);
		dest.writeString(this.invitee);
		dest.writeInt(this.inviteeIdType);
	}

	public ECConferenceInviteResultNotification() {
	}

	protected ECConferenceInviteResultNotification(Parcel in) {
		// Restores the parent's fields first, so the three fields below are read from where
		// writeToParcel began writing them.
		super(in);
		this.result = in.readString();
		this.invitee = in.readString();
		this.inviteeIdType = in.readInt();
	}

	/**
	 * Used by Android to rebuild instances from a Parcel through the protected constructor.
	 */
	public static final Parcelable.Creator<ECConferenceInviteResultNotification> CREATOR = new Parcelable.Creator<ECConferenceInviteResultNotification>() {
		public ECConferenceInviteResultNotification createFromParcel(
				Parcel source) {
			return new ECConferenceInviteResultNotification(source);
		}

		public ECConferenceInviteResultNotification[] newArray(int size) {
			return new ECConferenceInviteResultNotification[size];
		}
	};
}

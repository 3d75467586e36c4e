/*
 * Lists the members speaking in the conference named by confId, and parcels both values after the
 * parent's fields.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 实时语音视频会议发言成员通知消息。
 */
public class ECConferenceSpeakingMembersNotification extends
		ECConferenceNotification {

	private String confId;

	private List<String> members;

	
	public  String  getConfId(){
		return confId;
	}

	public  List<String>  getMembers(){
		return members;
	}

	
	public void setConfId(String confId){
		this.confId = confId;
	}

	public void setMembers(List<String> members){
		this.members = members;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.confId);
		// writeStringList records the size before the items, and a null list is written as -1.
		// createStringArrayList reads this back into a new ArrayList, or null, so the receiver
		// never holds the sender's list instance.
		dest.writeStringList(this.members);
	}

	public static final Parcelable.Creator<ECConferenceSpeakingMembersNotification> CREATOR = new Parcelable.Creator<ECConferenceSpeakingMembersNotification>() {
		@Override
		public ECConferenceSpeakingMembersNotification createFromParcel(Parcel source) {
			return new ECConferenceSpeakingMembersNotification(source);
		}

		@Override
		public ECConferenceSpeakingMembersNotification[] newArray(int size) {
			return new ECConferenceSpeakingMembersNotification[size];
		}
	};

	public ECConferenceSpeakingMembersNotification() {
	}

	protected ECConferenceSpeakingMembersNotification(Parcel in) {
		super(in);
		this.confId = in.readString();
		this.members = in.createStringArrayList();

	}
}

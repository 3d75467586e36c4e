package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a conference notification (its conference and type).
 */
public abstract class ECConferenceNotification implements Parcelable {
    public String conferenceId;
    public ECConferenceEnums.ECConferenceNotificationType type;

    public ECConferenceNotification() {
    }

    protected ECConferenceNotification(Parcel in) {
        conferenceId = in.readString();
        String t = in.readString();
        type = t == null ? null : ECConferenceEnums.ECConferenceNotificationType.valueOf(t);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conferenceId);
        dest.writeString(type == null ? null : type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

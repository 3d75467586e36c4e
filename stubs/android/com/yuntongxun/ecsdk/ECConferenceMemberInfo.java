/*
 * Holds one conference member's account, name, state and app data, and writes them to a Parcel and
 * reads them back in the same order, so the Parcel constructor and writeToParcel must stay
 * matched.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a conference member: account, display name, state bits and app data.
 */
public class ECConferenceMemberInfo implements Parcelable {
    private ECAccountInfo member;
    private String userName;
    private int state;
    private String appData;

    public ECConferenceMemberInfo() {
    }

    protected ECConferenceMemberInfo(Parcel in) {
        member = in.readParcelable(ECAccountInfo.class.getClassLoader());
        userName = in.readString();
        state = in.readInt();
        appData = in.readString();
    }

    public ECAccountInfo getMember() {
        return member;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public String getUserName() {
        return userName;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(member, flags);
        dest.writeString(userName);
        dest.writeInt(state);
        dest.writeString(appData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECConferenceMemberInfo> CREATOR = new Creator<ECConferenceMemberInfo>() {
        @Override
        public ECConferenceMemberInfo createFromParcel(Parcel in) {
            return new ECConferenceMemberInfo(in);
        }

        @Override
        public ECConferenceMemberInfo[] newArray(int size) {
            return new ECConferenceMemberInfo[size];
        }
    };
}

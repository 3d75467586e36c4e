package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a member of a group (account
 * and display name).
 */
public class ECGroupMember implements Parcelable {
    private String voipAccount;
    private String displayName;

    public ECGroupMember() {
    }

    protected ECGroupMember(Parcel in) {
        voipAccount = in.readString();
        displayName = in.readString();
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voipAccount);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECGroupMember> CREATOR = new Creator<ECGroupMember>() {
        @Override
        public ECGroupMember createFromParcel(Parcel in) {
            return new ECGroupMember(in);
        }

        @Override
        public ECGroupMember[] newArray(int size) {
            return new ECGroupMember[size];
        }
    };
}

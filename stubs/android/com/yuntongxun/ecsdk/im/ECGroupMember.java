package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a member of a group (account,
 * display name, role, and whether the member is forbidden to speak).
 */
public class ECGroupMember implements Parcelable {

    public enum Role {
        OWNER, MANAGER, MEMBER
    }

    private String voipAccount;
    private String displayName;
    private Role role = Role.MEMBER;
    private boolean ban;

    public ECGroupMember() {
    }

    protected ECGroupMember(Parcel in) {
        voipAccount = in.readString();
        displayName = in.readString();
        role = Role.values()[in.readInt()];
        ban = in.readInt() == 1;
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

    public Role getMemberRole() {
        return role;
    }

    public void setMemberRole(Role role) {
        this.role = role;
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voipAccount);
        dest.writeString(displayName);
        dest.writeInt(role.ordinal());
        dest.writeInt(ban ? 1 : 0);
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

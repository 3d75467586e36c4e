/*
 * Holds one conference participant's account details and carries them across Android process
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must stay in step. Both
 * handle the account type name, accountId, phoneNumber, userName, inviteResult and roleId, in that
 * order. CREATOR hands each incoming parcel to that constructor, and videoSsrc lives only in the
 * in-memory object.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号信息类.
 */
public class ECAccountInfo implements Parcelable {
    /**移动电话*/
    public String phoneNumber;
    /**用户昵称*/
    public String userName;
    /**
     * 视频SSRC,不参与Parcel序列化
     */
    private String videoSsrc;

    private ECConferenceEnums.ECAccountType ecAccountType;

    private String accountId;

    private String inviteResult;

    private int roleId;



    public ECAccountInfo() {

    }

    protected ECAccountInfo(Parcel in) {
        // valueOf needs the exact constant name. writeToParcel never writes null here, so a round
        // trip succeeds, but an object whose type was null comes back as ECAccountType_AppNumber.
        this.ecAccountType = ECConferenceEnums.ECAccountType.valueOf(in.readString());
        this.accountId = in.readString();
        this.phoneNumber = in.readString();
        this.userName = in.readString();
        this.inviteResult = in.readString();
        // Reads must mirror the write order field for field. Reading roleId before a string, or
        // adding a field on one side only, shifts every later value.
        this.roleId = in.readInt();
    }


    public String getAccountId() {
        return accountId;
    }

    public ECConferenceEnums.ECAccountType getEcAccountType() {
        return ecAccountType;
    }

    public String getInviteResult() {
        return inviteResult;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoSsrc() {
        return videoSsrc;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEcAccountType(ECConferenceEnums.ECAccountType ecAccountType) {
        this.ecAccountType = ecAccountType;
    }

    public void setInviteResult(String inviteResult) {
        this.inviteResult = inviteResult;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoSsrc(String videoSsrc) {
        this.videoSsrc = videoSsrc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 账号类型为空时按应用号写入
        if(ecAccountType != null)
            dest.writeString(ecAccountType.name());
        else
            dest.writeString(ECConferenceEnums.ECAccountType.ECAccountType_AppNumber.name());
        dest.writeString(this.accountId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userName);
        dest.writeString(this.inviteResult);
        dest.writeInt(this.roleId);
    }

    /**
     * Lets the framework rebuild instances: createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ECAccountInfo> CREATOR = new Creator<ECAccountInfo>() {
        public ECAccountInfo createFromParcel(Parcel source) {
            return new ECAccountInfo(source);
        }

        public ECAccountInfo[] newArray(int size) {
            return new ECAccountInfo[size];
        }
    };

}

/*
 * Describes one conference and moves it between components as a Parcelable: its identity, creator,
 * passwords, member list, limits, times, states and room settings. writeToParcel and the Parcel
 * constructor handle 24 of the fields in one fixed order. The creator is nested as a Parcelable
 * and the members as a typed list, each through its own CREATOR. allowCallOuts, voiceMode,
 * confRoomType, wbInfo, telNums and confType are not parcelled, so after a round trip they read as
 * 0 or null. Several fields are public and can be changed directly as well as through setters.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会议属性类，这些属性是属于会议本身的.
 *
 */
public class ECConferenceInfo implements Parcelable {
    /**会议成员个数*/
    private int memberCount;
    /**会议标识*/
    private String conferenceId;
    /**创建者信息*/
    private ECAccountInfo creator;
    /**会议名称*/
    private String confName;
    /***
     * 会议主持人密码
     */
    private String ownerPassword;
    /**会议密码,可以为空*/
    private String password;
    /**
     * 参与者ECAccountInfo信息
     */
    private List<ECConferenceMemberInfo> memberInfos;
    /**
     * 最大与会成员数
     */
    private int maxMember;
    /**
     * 该会议的状态
     */
    public int state;
    /**
     * 能否预定标志
     */
    public int reserveEnable;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 会议持续时间
     */
    public long duration;
    /**
     * 预定会议开始时间
     */
    public String reserveStartTime;
    /**
     * 媒体类型
     */
    public long mediaType;
    /**
     * 会议结束时间
     */
    public String endTime;
    /**
     * 会议开始时间
     */
    public String startTime;
    /**
     * 成员参加会议的状态
     */
    private int memberJoinState = -1;
    /**
     * 会议室唯一标识
     */
    private String confRoomId;

    /**
     * 会议主题
     */
    public String confTopic;

    /**
     * 群组成员参加会议的状态
     */
    public int joinState = -1;

    /***
     * 会议室是否允许拨出电话
     */
    private int allowCallOuts;

    /***
     * 应用层数据
     */
    public String appData;

    /***
     * 会议语音模式
     */
    private ECConferenceEnums.ECConferenceVoiceMode voiceMode;

    /***
     * 公共会议室类型：
     *  0：非公共会议室；
     *  1：公共会议室
     */
    private int confRoomType;

    /***
     * 公共会议描述被转发数量
     */
    private int confAbstractCount;

    /***
     * 公共会议文档数
     */
    private int confFileCount;

    /***
     * 公共会议信息
     */
    private String wbInfo;

    /***
     * 主持人拨入电话
     */
    private List<String> telNums;

    /***
     * 会议类型
     */
    private ECConferenceEnums.ECConferenceType confType;

    /**
     * Runs after the field initializers, so memberJoinState and joinState take the parcelled
     * values instead of their -1 defaults. Each read must use the same type and position as the
     * matching write.
     */
    protected ECConferenceInfo(Parcel in) {
        memberCount = in.readInt();
        conferenceId = in.readString();
        // Reads back the creator written by writeParcelable, resolving ECAccountInfo with its own
        // class loader. A null creator is written as a null marker and comes back as null.
        creator = in.readParcelable(ECAccountInfo.class.getClassLoader());
        confName = in.readString();
        ownerPassword = in.readString();
        password = in.readString();
        // Rebuilds the member list with ECConferenceMemberInfo.CREATOR; a list written as null by
        // writeTypedList comes back as null rather than empty.
        memberInfos = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        maxMember = in.readInt();
        state = in.readInt();
        reserveEnable = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        // duration is a long and must be read with readLong to match writeLong; reading it with
        // any other method would misalign every field after it.
        duration = in.readLong();
        reserveStartTime = in.readString();
        mediaType = in.readLong();
        endTime = in.readString();
        startTime = in.readString();
        // An unset memberJoinState is written as -1 and reads back as -1, so the unset marker
        // survives a round trip.
        memberJoinState = in.readInt();
        confRoomId = in.readString();
        confTopic = in.readString();
        joinState = in.readInt();
        appData = in.readString();
        confAbstractCount = in.readInt();
        // A new field must be appended here and at the end of writeToParcel together.
        confFileCount = in.readInt();
    }

    /**
     * getAllowCallOut and setAllowCallOut work on the allowCallOuts field, whose value does not
     * survive a Parcel round trip.
     */
    public int getAllowCallOut() {
        return allowCallOuts;
    }

    public String getAppData() {
        return appData;
    }

    public int getConfAbstractCount() {
        return confAbstractCount;
    }

    public int getConfFileCount() {
        return confFileCount;
    }

    /**
     * 获取 会议名称.
     * @return the confName
     */
    public String getConfName() {
        return confName;
    }

    public String getConfRoomId() {
        return confRoomId;
    }

    public int getConfRoomType() {
        return confRoomType;
    }

    public String getConfTopic() {
        return confTopic;
    }

    public ECConferenceEnums.ECConferenceType getConfType() {
        return confType;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 获取 创建者信息.
     * @return the creator
     */
    public ECAccountInfo getCreator() {
        return creator;
    }

    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * joinState stays -1 until it is set by setJoinState, by direct assignment to the public
     * field, or from a Parcel.
     */
    public int getJoinState() {
        return joinState;
    }

    /**
     * 获取 最大与会成员数.
     * @return the maxMember
     */
    public int getMaxMember() {
        return maxMember;
    }

    public long getMediaType() {
        return mediaType;
    }

    /**
     * 获取 会议成员个数.
     * @return the memberCount
     */
    public int getMemberCount() {
        return memberCount;
    }

    /**
     * 获取 参与者ECAccountInfo信息.
     * @return the memberInfos
     */
    public List<ECConferenceMemberInfo> getMemberInfos() {
        // Returns the stored list itself, so a caller that edits it changes this object's members;
        // setMemberInfos likewise keeps the caller's list.
        return memberInfos;
    }

    /**
     * memberJoinState is private and stays -1 until it is set through setMemberJoinState or read
     * from a Parcel.
     */
    public int getMemberJoinState() {
        return memberJoinState;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    /**
     * 获取 会议密码,可以为空.
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    public int getReserveEnable() {
        return reserveEnable;
    }

    public String getReserveStartTime() {
        return reserveStartTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public List<String> getTelNums() {
        return telNums;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * voiceMode is null until setVoiceMode is called, and it is not restored from a Parcel.
     */
    public ECConferenceEnums.ECConferenceVoiceMode getVoiceMode() {
        return voiceMode;
    }

    public String getWbInfo() {
        return wbInfo;
    }

    public void setAllowCallOut(int allowCallOut) {
        this.allowCallOuts = allowCallOut;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public void setConfAbstractCount(int confAbstractCount) {
        this.confAbstractCount = confAbstractCount;
    }

    public void setConfFileCount(int confFileCount) {
        this.confFileCount = confFileCount;
    }

    /**
     * 设置 会议名称.
     * @param confName the confName to set
     */
    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }

    public void setConfType(ECConferenceEnums.ECConferenceType confType) {
        this.confType = confType;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置 创建者信息.
     * @param creator the creator to set
     */
    public void setCreator(ECAccountInfo creator) {
        this.creator = creator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    /**
     * 设置 最大与会成员数.
     * @param maxMember the maxMember to set
     */
    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public void setMediaType(long mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 设置 会议成员个数.
     * @param memberCount the memberCount to set
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * 设置 参与者ECAccountInfo信息.
     * @param memberInfos the memberInfos to set
     */
    public void setMemberInfos(List<ECConferenceMemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }

    public void setMemberJoinState(int memberJoinState) {
        this.memberJoinState = memberJoinState;
    }

    public void setOwnerPassword(String ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    /**
     * 设置 会议密码,可以为空.
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stores the caller's list reference without copying; the list is not written to a Parcel.
     */
    public void setTelNums(List<String> telNums) {
        this.telNums = telNums;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVoiceMode(ECConferenceEnums.ECConferenceVoiceMode voiceMode) {
        this.voiceMode = voiceMode;
    }

    public void setWbInfo(String wbInfo) {
        this.wbInfo = wbInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // memberCount goes first and confFileCount last. The constructor reads the same 24 values
        // in this order, so changing one side alone misaligns every later field.
        dest.writeInt(this.memberCount);
        dest.writeString(this.conferenceId);
        // Passes flags through to the creator's own writeToParcel, which writes
        // ECAccountType_AppNumber when its account type is null.
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.confName);
        dest.writeString(this.ownerPassword);
        dest.writeString(this.password);
        // writeTypedList writes the list size, or -1 for a null list, and then each element
        // through its own writeToParcel.
        dest.writeTypedList(this.memberInfos);
        dest.writeInt(this.maxMember);
        dest.writeInt(this.state);
        dest.writeInt(this.reserveEnable);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeLong(this.duration);
        dest.writeString(this.reserveStartTime);
        // mediaType is a long like duration and is paired with readLong in the constructor.
        dest.writeLong(this.mediaType);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.memberJoinState);
        dest.writeString(this.confRoomId);
        dest.writeString(this.confTopic);
        dest.writeInt(this.joinState);
        dest.writeString(this.appData);
        dest.writeInt(this.confAbstractCount);
        dest.writeInt(this.confFileCount);
    }

    /**
     * joinState and memberJoinState end at -1, as their initializers already set. Every other int
     * and long field starts at 0, and every reference starts at null.
     */
    public ECConferenceInfo() {
        joinState = -1;
        this.memberJoinState = -1;
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<ECConferenceInfo> CREATOR = new Creator<ECConferenceInfo>() {
        @Override
        public ECConferenceInfo createFromParcel(Parcel source) {
            return new ECConferenceInfo(source);
        }

        @Override
        public ECConferenceInfo[] newArray(int size) {
            return new ECConferenceInfo[size];
        }
    };
}

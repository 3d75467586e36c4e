/*
 * A serializable holder for one user's account, profile and device data. Every field is public and
 * can be read or written directly; the getters and setters cover only a subset and just read or
 * store the field with no checks. The int fields default to 0 and the String fields to null until
 * they are assigned.
 */
package com.valdarel.partbuilding.sdk.base.app;

import java.io.Serializable;

/**
 * 
 * @ClassName: UserInfo
 * @Description: 用户基本信息类
 * 
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still load after fields are added; changing it
	 * makes those stored instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8172841707427710021L;

	/**
	 * Public fields: code may bypass the accessors, so no setter can be relied on to guard a
	 * value.
	 */
	public String mUserName; // 用户名

	public String mPassword; // 密码

	public String mToken; // 令牌

	public String mDevEsn; // esn

	public String mDevType; // type

	public String mDevBand; // band

	public String mVersion; // Version

	public String mDevModel; // model

	public String mChanelId; // channelId

	public String mResUserName; // 设备号

	public String mResPassword; // 密码

	public String mBirthDate;// 出生时间

	public String mCompletionDate;// 完成时间

	public String mDeparts;// 部门

	public String mDepartIds;// 部门ID

	public String mDevSn;// 城平台使用的客户端SN

	public String mHeaderPic;// 头像

	public String mIsDel;// 是否删除

	public String mJoiningDate;// 入党时间

	public String mLastLoginTime;// 最后登录时间

	public String mLockDev;// which device if locked
	
	public String mMemberinfoId;// 会员信息ID
	
	public String mMiddleman;
	
	public String mMiddlemanId;
	
	public String mNation;//民族

	public String mUserId;
	
	public String mOperatpr;//操作设备

	public String mUpdateTime;//更新时间

	public String mPositionalTitles;//职务
	
	public String mQualifications;//学历

	/**
	 * An int, unlike most fields, so it reads 0 rather than null when never set.
	 */
	public int mSex;
	
	public String mStatus;//状态
	
	public String mScore;//积分
	
	public String mTelPhone;//移动电话
	
	/**
	 * An int that defaults to 0 when unset; no accessor exists, so it is only read or written
	 * through the field.
	 */
	public int mIsAdministrator;//是否管理员

	/**
	 * No matching setter exists; the value is only assigned through the public field.
	 */
	public String getResUserName() {
		return mResUserName;
	}

	public String getScore() {
		return mScore;
	}

	public void setScore(String mScore) {
		this.mScore = mScore;
	}

	public String getToken() {
		return mToken;
	}

	/**
	 * Stores the value as given, so null or an empty token is accepted.
	 */
	public void setToken(String token) {
		this.mToken = token;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getUserId() {
		return mUserId;
	}

	/**
	 * Read-only accessor; the ID is set only through the public field.
	 */
	public String getMemberinfoId(){	return mMemberinfoId;}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public String getDevEsn() {
		return mDevEsn;
	}

	public void setDevEsn(String devEsn) {
		this.mDevEsn = devEsn;
	}

	public String getDevType() {
		return mDevType;
	}

	public void setDevType(String devType) {
		this.mDevType = devType;
	}

	public String getDevBand() {
		return mDevBand;
	}

	public void setDevBand(String devBand) {
		this.mDevBand = devBand;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getDevModel() {
		return mDevModel;
	}

	public void setDevModel(String devModel) {
		this.mDevModel = devModel;
	}

	public String getChanelId() {
		return mChanelId;
	}

	public void setChanelId(String chanelId) {
		this.mChanelId = chanelId;
	}
}

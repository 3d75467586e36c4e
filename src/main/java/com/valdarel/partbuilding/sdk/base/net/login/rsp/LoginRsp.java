/*
 * Parses the login reply into the UserInfo given at construction, filling that same object in
 * place so the caller's reference carries the results. isOK treats only a resultcode of "1" as
 * success. The JSONObject overload copies each profile field from its upper-case key. The String
 * overload stores its argument as the token.
 */
package com.valdarel.partbuilding.sdk.base.net.login.rsp;

import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRsp extends BaseResponseMsg {
	UserInfo mInfo;

	public LoginRsp(UserInfo info) {
		setMsgno(1001);
		mInfo = info;
	}

	/**
	 * Returns the very instance passed to the constructor, so it already holds whatever the parse
	 * methods wrote.
	 */
	public UserInfo getUserInfo() {
		return mInfo;
	}

	public void init(String result) {
		super.init(result);
	}

	@Override
	public void parseData(JSONArray jsonObject) {
		super.parseData(jsonObject);
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		super.parseData(jsonObject);
		// A null object, or the envelope passed in when data was the token string, leaves mInfo
		// untouched apart from whatever the base parse did.
		if (jsonObject != null && mDataString == null) {
			// IS_ADMINISTRATOR and SEX are read as ints and every other key as a string. A missing
			// key leaves whatever JsonUtil returns for it in the field.
			mInfo.mIsAdministrator = JsonUtil.getInt(jsonObject,
					"IS_ADMINISTRATOR");
			mInfo.mJoiningDate = JsonUtil.getString(jsonObject, "JOINING_DATE");
			mInfo.mScore = JsonUtil.getString(jsonObject, "SCORE");
			mInfo.mMemberinfoId = JsonUtil.getString(jsonObject,
					"MEMBERINFO_ID");
				mInfo.mLockDev = JsonUtil.getString(jsonObject, "LOCK_DEV");
			mInfo.mUserId = JsonUtil.getString(jsonObject, "USER_ID");
			// Reply values for USER_NAME and PASSWORD go to the mRes fields, so the mUserName and
			// mPassword that the login request sent stay unchanged.
			mInfo.mResUserName = JsonUtil.getString(jsonObject, "USER_NAME");
			mInfo.mUpdateTime = JsonUtil.getString(jsonObject, "UPDATE_TIME");
			mInfo.mDepartIds = JsonUtil.getString(jsonObject, "DEPART_IDS");
			mInfo.mTelPhone = JsonUtil.getString(jsonObject, "TEL_PHONE");
			mInfo.mMiddleman = JsonUtil.getString(jsonObject, "MIDDLEMAN");
			mInfo.mMiddlemanId = JsonUtil.getString(jsonObject, "MIDDLEMAN_ID");
			mInfo.mStatus = JsonUtil.getString(jsonObject, "STATUS");
			mInfo.mDeparts = JsonUtil.getString(jsonObject, "DEPARTS");
			mInfo.mOperatpr = JsonUtil.getString(jsonObject, "OPERATOR");
			mInfo.mResPassword = JsonUtil.getString(jsonObject, "PASSWORD");
			mInfo.mLastLoginTime = JsonUtil.getString(jsonObject,
					"LAST_LOGIN_TIME");
			mInfo.mCompletionDate = JsonUtil.getString(jsonObject,
					"COMPLETION_DATE");
			mInfo.mIsDel = JsonUtil.getString(jsonObject, "IS_DEL");
			// Assigns the token field directly, whereas parseData(String) goes through setToken.
			mInfo.mToken = JsonUtil.getString(jsonObject, "TOKEN");
			mInfo.mHeaderPic = JsonUtil.getString(jsonObject, "HEADER_PIC");
			mInfo.mQualifications = JsonUtil.getString(jsonObject,
					"QUALIFICATIONS");
			mInfo.mPositionalTitles = JsonUtil.getString(jsonObject,
					"POSITIONAL_TITLES");
			mInfo.mNation = JsonUtil.getString(jsonObject, "NATION");
			mInfo.mBirthDate = JsonUtil.getString(jsonObject, "BIRTH_DATE");
			mInfo.mSex = JsonUtil.getInt(jsonObject,"SEX");
			// DEV_SN lands in mDevSn, a separate field from the mDevEsn that the login request
			// sends.
			mInfo.mDevSn = JsonUtil.getString(jsonObject, "DEV_SN");
		}
	};

	@Override
	public boolean isOK() {
		//在登录响应包中resultcode为1则登录成功
		if("1".equals(resultcode)){
			return true;
		}
		return false;
	}

	@Override
	public void parseData(String dataString) {
		// The whole data string is taken as the token, with no parsing.
		mInfo.setToken(dataString);
	};
}

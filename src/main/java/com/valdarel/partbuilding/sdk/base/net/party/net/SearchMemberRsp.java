/*
 * Parses a member-list response field by field into MemberInfo objects. It also serves as the
 * parser for GetMemberByDepartRsp, which changes only the message number. The base class sees the
 * array first, then each object item is copied key by key through JsonUtil.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查找人员的响应(1007)：data 数组中每项为一个成员，键名同 MemberInfo 的字段名。
 */
public class SearchMemberRsp extends BaseResponseMsg {
	/**
	 * Null until parseData gets a non-null array; an empty array gives an empty list.
	 */
	private ArrayList<MemberInfo> mMemberInfo = null;

	public SearchMemberRsp() {
		// The number is set here as the literal 1007; a subclass overwrites it in its own
		// constructor, which runs after this one.
		setMsgno(1007);
	}

	public ArrayList<MemberInfo> getMemberInfo() {
		return mMemberInfo;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		super.parseData(jsonObjectArr);
		if (jsonObjectArr != null) {
			mMemberInfo = new ArrayList<>();
			for (int i = 0; i < jsonObjectArr.length(); i++) {
				// Non-object items come back null and are skipped, so the list may be shorter than
				// the array.
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
				if (jsonObject != null) {
					MemberInfo memberInfo = new MemberInfo();
					// A missing or null key leaves an empty string, and SCORE falls back to 0, so
					// no setter receives null from this loop.
					memberInfo.setMEMBERINFO_ID(JsonUtil.getString(jsonObject, "MEMBERINFO_ID"));
					memberInfo.setUSER_ID(JsonUtil.getString(jsonObject, "USER_ID"));
					memberInfo.setUSER_NAME(JsonUtil.getString(jsonObject, "USER_NAME"));
					memberInfo.setDUTY(JsonUtil.getString(jsonObject, "DUTY"));
					memberInfo.setDEPARTS(JsonUtil.getString(jsonObject, "DEPARTS"));
					memberInfo.setDEPART_IDS(JsonUtil.getString(jsonObject, "DEPART_IDS"));
					memberInfo.setTEL_PHONE(JsonUtil.getString(jsonObject, "TEL_PHONE"));
					memberInfo.setHEADER_PIC(JsonUtil.getString(jsonObject, "HEADER_PIC"));
					memberInfo.setPHOTO_URL(JsonUtil.getString(jsonObject, "PHOTO_URL"));
					memberInfo.setSCORE(JsonUtil.getInt(jsonObject, "SCORE"));
					memberInfo.setJOINING_DATE(JsonUtil.getString(jsonObject, "JOINING_DATE"));
					memberInfo.setCOMPLETION_DATE(JsonUtil.getString(jsonObject, "COMPLETION_DATE"));
					memberInfo.setPOSITIONAL_TITLES(JsonUtil.getString(jsonObject, "POSITIONAL_TITLES"));
					memberInfo.setQUALIFICATIONS(JsonUtil.getString(jsonObject, "QUALIFICATIONS"));
					memberInfo.setMIDDLEMAN(JsonUtil.getString(jsonObject, "MIDDLEMAN"));
					memberInfo.setMIDDLEMAN_ID(JsonUtil.getString(jsonObject, "MIDDLEMAN_ID"));
					memberInfo.setLOCK_DEV(JsonUtil.getString(jsonObject, "LOCK_DEV"));
					memberInfo.setOPERATOR(JsonUtil.getString(jsonObject, "OPERATOR"));
					memberInfo.setUPDATE_TIME(JsonUtil.getString(jsonObject, "UPDATE_TIME"));
					mMemberInfo.add(memberInfo);
				}
			}
		}
	}
}

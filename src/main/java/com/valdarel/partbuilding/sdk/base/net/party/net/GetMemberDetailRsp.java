/*
 * Maps the member-detail data object onto a MemberInfo through fastjson, matching keys to
 * MemberInfo field names.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.alibaba.fastjson.JSON;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONObject;

/**
 * 人员详情的响应(1031)：data 对象的键名同 MemberInfo 的字段名。
 */
public class GetMemberDetailRsp extends BaseResponseMsg {
	private MemberInfo mMemberInfo = null;

	public GetMemberDetailRsp() {
		setMsgno(Command_GetMemberDetail);
	}

	public MemberInfo getMemberInfo() {
		return mMemberInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		// Parsing happens only when isOK() reports success; otherwise getMemberInfo keeps
		// returning null.
		if (isOK()) {
			mMemberInfo = JSON.parseObject(jsonObject.toString(), MemberInfo.class);
		}
	}
}

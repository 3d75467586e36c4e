/*
 * Builds a list of ConversationRecordInfo from the reply array after the base parse. Each element
 * is mapped with TalkDetailRsp.parseRecord, so list and detail items share one key mapping. A null
 * array leaves the list null.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ConversationRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谈心谈话记录列表的响应(1012)：data 数组，每项 CONVERSATIONRECORD_ID、SUBJECT、FROM_USER、TO_USER、EVENT_TIME、ADDRESS。
 */
public class TalkRsp extends BaseResponseMsg {
	private List<ConversationRecordInfo> mConversationRecordInfoList = null;

	public TalkRsp() {
		setMsgno(Command_ConversationRecord);
	}

	public List<ConversationRecordInfo> getConversationRecordInfoList() {
		return mConversationRecordInfoList;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		super.parseData(jsonObjectArr);
		if (jsonObjectArr != null) {
			mConversationRecordInfoList = new ArrayList<ConversationRecordInfo>();
			for (int i = 0; i < jsonObjectArr.length(); i++) {
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
				// Null elements are skipped, so the list can be shorter than the array.
				if (jsonObject != null) {
					mConversationRecordInfoList.add(TalkDetailRsp.parseRecord(jsonObject));
				}
			}
		}
	}
}

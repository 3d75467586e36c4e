/*
 * Parses one talk record from the reply object after the base parse and exposes it through
 * getConversationRecordInfo. Two shared static helpers do the work: parseRecord maps the record
 * keys and calls parseAttachments. TalkRsp reuses parseRecord for each list element, and
 * ThoughtReportDetailRsp reuses parseAttachments.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ConversationRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谈心谈话记录详情的响应(1022)：data 对象，字段同列表，另有附件 ATTACHMENTS。
 */
public class TalkDetailRsp extends BaseResponseMsg {
	private ConversationRecordInfo mConversationRecordInfo = null;

	public TalkDetailRsp() {
		setMsgno(Command_ConversationRecordDetail);
	}

	public ConversationRecordInfo getConversationRecordInfo() {
		return mConversationRecordInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		super.parseData(jsonObject);
		// Guards the null case so parseRecord is never handed null; the field stays null instead.
		if (jsonObject != null) {
			mConversationRecordInfo = parseRecord(jsonObject);
		}
	}

	static ConversationRecordInfo parseRecord(JSONObject jsonObject) {
		ConversationRecordInfo info = new ConversationRecordInfo();
		info.mConversationRecordId = JsonUtil.getString(jsonObject, "CONVERSATIONRECORD_ID");
		info.mSubject = JsonUtil.getString(jsonObject, "SUBJECT");
		info.mFromUser = JsonUtil.getString(jsonObject, "FROM_USER");
		info.mToUser = JsonUtil.getString(jsonObject, "TO_USER");
		info.mEventTime = JsonUtil.getString(jsonObject, "EVENT_TIME");
		info.mAddress = JsonUtil.getString(jsonObject, "ADDRESS");
		// List and detail replies take the same path here, and elements without ATTACHMENTS get a
		// null list.
		info.mAttachmentList = parseAttachments(JsonUtil.getJSONArray(jsonObject, "ATTACHMENTS"));
		return info;
	}

	/**
	 * 附件数组(同会议详情的 ATTACHMENTS)，无附件时为 null
	 */
	static List<AttachmentInfo> parseAttachments(JSONArray attachArr) {
		// Returns null, not an empty list, for a missing or empty array; for example, [] gives
		// null, so callers must null-check.
		if (attachArr == null || attachArr.length() == 0) {
			return null;
		}
		List<AttachmentInfo> attachmentInfoList = new ArrayList<>();
		for (int j = 0; j < attachArr.length(); j++) {
			JSONObject attrJsonObj = JsonUtil.getJSONObject(attachArr, j);
			// Reads all eight attachment keys, more than the four read by GetFeedBackDetailRsp.
			// mAttach and mPreviewUrl stay null.
			AttachmentInfo attachmentInfo = new AttachmentInfo();
			attachmentInfo.mAttachmentsId = JsonUtil.getString(attrJsonObj, "ATTACHMENTS_ID");
			attachmentInfo.mObjectId = JsonUtil.getString(attrJsonObj, "OBJECT_ID");
			attachmentInfo.mOperator = JsonUtil.getString(attrJsonObj, "OPERATOR");
			attachmentInfo.mUploadTime = JsonUtil.getString(attrJsonObj, "UPLOAD_TIME");
			attachmentInfo.mFileType = JsonUtil.getString(attrJsonObj, "FILE_TYPE");
			attachmentInfo.mObjectType = JsonUtil.getString(attrJsonObj, "OBJECT_TYPE");
			attachmentInfo.mFileName = JsonUtil.getString(attrJsonObj, "FILE_NAME");
			attachmentInfo.mFileUrl = JsonUtil.getString(attrJsonObj, "FILE_URL");
			attachmentInfoList.add(attachmentInfo);
		}
		return attachmentInfoList;
	}
}

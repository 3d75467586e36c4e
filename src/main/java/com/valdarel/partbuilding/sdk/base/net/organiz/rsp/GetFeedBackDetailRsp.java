/*
 * Parses one feedback record from the reply object into a new FeedBackRecordInfo, which
 * getFeedBackRecordInfo returns; it stays null until parseData runs. Text fields map one to one
 * from upper-case keys. Attachments are built only when ATTACHMENTS is a non-empty array.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.FeedBackRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一条会议心得体会详情的返回：内容、回复及附件。
 */
public class GetFeedBackDetailRsp extends BaseResponseMsg {
    private FeedBackRecordInfo mFeedBackRecordInfo = null;

    public GetFeedBackDetailRsp() {
        setMsgno(Command_GetExperienceDetail);
    }

    public FeedBackRecordInfo getFeedBackRecordInfo() {
        return mFeedBackRecordInfo;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // A fresh object is made on every call, so a second parse replaces the earlier result
        // rather than merging with it.
        mFeedBackRecordInfo = new FeedBackRecordInfo();
        mFeedBackRecordInfo.mMeetingFeedBackId = JsonUtil.getString(jsonObject, "MEETINGFEEDBACK_ID");
        mFeedBackRecordInfo.mTitle = JsonUtil.getString(jsonObject, "TITLE");
        mFeedBackRecordInfo.mUserId = JsonUtil.getString(jsonObject, "USER_ID");
        mFeedBackRecordInfo.mUserName = JsonUtil.getString(jsonObject, "USER_NAME");
        mFeedBackRecordInfo.mFeedBackTime = JsonUtil.getString(jsonObject, "FEEDBACK_TIME");
        mFeedBackRecordInfo.mContent = JsonUtil.getString(jsonObject, "CONTENT");
        mFeedBackRecordInfo.mReplyOperator = JsonUtil.getString(jsonObject, "REPLY_OPERATOR");
        mFeedBackRecordInfo.mReplyTime = JsonUtil.getString(jsonObject, "REPLY_TIME");
        // REPLY_CONTENT goes into mReplayContent, the field's name as it stands.
        mFeedBackRecordInfo.mReplayContent = JsonUtil.getString(jsonObject, "REPLY_CONTENT");
        JSONArray attachArr = JsonUtil.getJSONArray(jsonObject, "ATTACHMENTS");
        // A missing or empty array leaves mAttachmentInfoList null rather than empty, so readers
        // must null-check it.
        if (attachArr != null && attachArr.length() > 0) {
            mFeedBackRecordInfo.mAttachmentInfoList = new ArrayList<>();
            for (int j = 0; j < attachArr.length(); j++) {
                JSONObject attrJsonObj = JsonUtil.getJSONObject(attachArr, j);
                // Only id, type, name and URL are read here; object, operator and upload time stay
                // null. TalkDetailRsp.parseAttachments, by contrast, reads all of them.
                AttachmentInfo attachmentInfo = new AttachmentInfo();
                attachmentInfo.mAttachmentsId = JsonUtil.getString(attrJsonObj, "ATTACHMENTS_ID");
                attachmentInfo.mFileType = JsonUtil.getString(attrJsonObj, "FILE_TYPE");
                attachmentInfo.mFileName = JsonUtil.getString(attrJsonObj, "FILE_NAME");
                attachmentInfo.mFileUrl = JsonUtil.getString(attrJsonObj, "FILE_URL");
                mFeedBackRecordInfo.mAttachmentInfoList.add(attachmentInfo);
            }
        }
    }
}

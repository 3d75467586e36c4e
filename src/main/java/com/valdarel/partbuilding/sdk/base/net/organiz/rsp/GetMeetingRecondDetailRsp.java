/*
 * Turns the detail object of one meeting record into a MeetingRecordInfo, including its attachment
 * list and its list of required attendees. parseData(JSONObject) is the only overload that fills
 * anything. It builds a new MeetingRecordInfo each time, so geMeetingRecordInfo returns null
 * before the first non-null object and a fresh instance after each parse. The array overload only
 * calls the base class, and the String overload is empty.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.MeetingRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The response tags itself through setMsgno in the constructor and keeps no state besides the
 * parsed record.
 */
public class GetMeetingRecondDetailRsp extends BaseResponseMsg {
    /**
     * 会议纪要详情
     */
    private MeetingRecordInfo mMeetingInfo =null;
    public GetMeetingRecondDetailRsp() {
        setMsgno(1016);
    }
    public MeetingRecordInfo geMeetingRecordInfo(){
        return mMeetingInfo;
    }
    @Override
    public void init(String result) {
        super.init(result);
    }
    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
    }
    @Override
    public void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);
        if (jsonObject != null) {
            mMeetingInfo =new MeetingRecordInfo();
             // CONTENT arrives base64-encoded and is decoded before storing; the other text fields
             // are stored as received.
             mMeetingInfo.mContent= Utils.base64Decode(JsonUtil.getString(jsonObject, "CONTENT"));
             mMeetingInfo.mMeetingRecordId=JsonUtil.getString(jsonObject, "MEETINGRECORD_ID");
             mMeetingInfo.mModeratorUserId=JsonUtil.getString(jsonObject, "MODERATOR_USER_ID");
             mMeetingInfo.mStartTime=JsonUtil.getString(jsonObject, "START_TIME");
             // SCORE is the only numeric field; -1 is the fallback handed to JsonUtil.getInt.
             mMeetingInfo.mScore=JsonUtil.getInt(jsonObject, "SCORE", -1);
             mMeetingInfo.mNeedApply=JsonUtil.getString(jsonObject, "NEED_APPLY");
             mMeetingInfo.mTypeSubject=JsonUtil.getString(jsonObject, "TYPE_SUBJECT");
             // MODERATOR fills both mModeratorName here and mModerator below.
             mMeetingInfo.mModeratorName=JsonUtil.getString(jsonObject, "MODERATOR");
             mMeetingInfo.mOperatprUserId=JsonUtil.getString(jsonObject, "OPERATOR_USER_ID");
             mMeetingInfo.mOperatrTime=JsonUtil.getString(jsonObject, "OPERATE_TIME");
             mMeetingInfo.mTypeId=JsonUtil.getString(jsonObject, "TYPE_ID");
             mMeetingInfo.mStatus=JsonUtil.getString(jsonObject, "STATUS");
             mMeetingInfo.mAttendResult=JsonUtil.getString(jsonObject, "ATTEND_RESULT");
             mMeetingInfo.mMeetingStatus=JsonUtil.getString(jsonObject, "MEETINGSTATUS");
             mMeetingInfo.mEndTime=JsonUtil.getString(jsonObject, "END_TIME");
             mMeetingInfo.mMeetingTitle=JsonUtil.getString(jsonObject, "MEETING_TITLE");
             mMeetingInfo.mOperator=JsonUtil.getString(jsonObject, "OPERATOR");
             mMeetingInfo.mSubjectId=JsonUtil.getString(jsonObject, "SUBJECT_ID");
             mMeetingInfo.mNeedFeedback=JsonUtil.getString(jsonObject, "NEED_FEEDBACK");
             mMeetingInfo.mTypeName=JsonUtil.getString(jsonObject, "TYPE_NAME");
             mMeetingInfo.mType=JsonUtil.getString(jsonObject, "TYPE");
             mMeetingInfo.mNeedAttend=JsonUtil.getString(jsonObject, "NEED_ATTEND");
             // This SIGN_ID belongs to the record itself and is distinct from the per-member
             // SIGN_ID values parsed below.
             mMeetingInfo.mSignIndex=JsonUtil.getString(jsonObject, "SIGN_INDEX");
             mMeetingInfo.mSignId=JsonUtil.getString(jsonObject, "SIGN_ID");
             // NEEDNAMES is read twice: as a string here, and as an array of member objects
             // further down for mMemberInfoList.
             mMeetingInfo.mNeedNames=JsonUtil.getString(jsonObject, "NEEDNAMES");
             mMeetingInfo.mModerator=JsonUtil.getString(jsonObject, "MODERATOR");
             // The meeting address comes from the SITE key.
             mMeetingInfo.mAddress=JsonUtil.getString(jsonObject, "SITE");
            // mAttachmentInfoList is created only when ATTACHMENTS holds at least one element; an
            // absent or empty array leaves it as MeetingRecordInfo set it.
            JSONArray attachArr = JsonUtil.getJSONArray(jsonObject, "ATTACHMENTS");
            if(attachArr!=null && attachArr.length()>0){
                mMeetingInfo.mAttachmentInfoList =new ArrayList<>();
                for(int j=0;j<attachArr.length();j++){
                    // Each element becomes one AttachmentInfo in array order, carrying the file
                    // name, type and URL along with its owner ids and upload time.
                    JSONObject attrJsonObj = JsonUtil.getJSONObject(attachArr, j);
                    AttachmentInfo attachmentInfo=new AttachmentInfo();
                    attachmentInfo.mAttachmentsId=JsonUtil.getString(attrJsonObj, "ATTACHMENTS_ID");
                    attachmentInfo.mObjectId=JsonUtil.getString(attrJsonObj, "OBJECT_ID");
                    attachmentInfo.mOperator=JsonUtil.getString(attrJsonObj, "OPERATOR");
                    attachmentInfo.mUploadTime=JsonUtil.getString(attrJsonObj, "UPLOAD_TIME");
                    attachmentInfo.mFileType=JsonUtil.getString(attrJsonObj, "FILE_TYPE");
                    attachmentInfo.mObjectType=JsonUtil.getString(attrJsonObj, "OBJECT_TYPE");
                    attachmentInfo.mFileName=JsonUtil.getString(attrJsonObj, "FILE_NAME");
                    attachmentInfo.mFileUrl=JsonUtil.getString(attrJsonObj, "FILE_URL");
                    mMeetingInfo.mAttachmentInfoList.add(attachmentInfo);
                }
            }

            // Members follow the same rule: the list exists only for a non-empty NEEDNAMES array,
            // with one MemberInfo per element in order.
            JSONArray membersArr = JsonUtil.getJSONArray(jsonObject, "NEEDNAMES");
            if(membersArr!=null && membersArr.length()>0){
                mMeetingInfo.mMemberInfoList=new ArrayList<>();
                for(int j=0;j<membersArr.length();j++){
                    JSONObject memberJsonObj = JsonUtil.getJSONObject(membersArr, j);

                    MeetingRecordInfo.MemberInfo memberInfo=new MeetingRecordInfo.MemberInfo();

                   // Each member keeps its own SIGN_ID and MEETING_ID alongside the user and
                   // department fields.
                   memberInfo.mDepartId=JsonUtil.getString(memberJsonObj, "DEPART_ID");
                   memberInfo.mMeetingAttendRecordId=JsonUtil.getString(memberJsonObj, "MEETINGATTENDRECORD_ID");
                   memberInfo.mUserId=JsonUtil.getString(memberJsonObj, "USER_ID");
                   memberInfo.mDepartName=JsonUtil.getString(memberJsonObj, "DEPART_NAME");
                   memberInfo.mSignId=JsonUtil.getString(memberJsonObj, "SIGN_ID");
                   memberInfo.mUserName=JsonUtil.getString(memberJsonObj, "USER_NAME");
                   memberInfo.mMeetingId=JsonUtil.getString(memberJsonObj, "MEETING_ID");
                    mMeetingInfo.mMemberInfoList.add(memberInfo);
                }
            }


        }

    }

    /**
     * Raw string data is ignored; only the JSON object form of the response fills this record.
     */
    @Override
    public void parseData(String dataString) {

    }
}

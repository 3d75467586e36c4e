/*
 * Fills one ChiefJudgeInfo from the detail object of a questionnaire record. The info is created
 * in the constructor and written in place by parseData(JSONObject). As a result the getter never
 * returns null, and a null object leaves the info at its initial values. The array overload only
 * calls the base class, and the String overload is empty.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChiefJudgeDetailRsp extends BaseResponseMsg {

    private ChiefJudgeInfo mChiefJudgeInfo = null;

    public ChiefJudgeDetailRsp() {
        setMsgno(1004);
        mChiefJudgeInfo = new ChiefJudgeInfo();
    }

    public ChiefJudgeInfo getChiefJudgeInfo() {
        return mChiefJudgeInfo;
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
        // A second parse writes over the same instance, so callers holding the returned info see
        // the new values.
        super.parseData(jsonObject);

         if (jsonObject != null) {

             mChiefJudgeInfo.mOperateTime=JsonUtil.getString(jsonObject, "OPERATE_TIME");
             mChiefJudgeInfo.mAnswerPerson=JsonUtil.getString(jsonObject, "ANSWERPERSON");
             mChiefJudgeInfo.mOpertatorName=JsonUtil.getString(jsonObject, "OPERTATOR_NAME");
             mChiefJudgeInfo.mQuestionnaterId=JsonUtil.getString(jsonObject, "QUESTIONNAIRE_ID");
             mChiefJudgeInfo.mTitle=JsonUtil.getString(jsonObject, "TITLE");
             mChiefJudgeInfo.mQuestionDesc=JsonUtil.getString(jsonObject, "QUESTION_DESC");
             mChiefJudgeInfo.mOperator=JsonUtil.getString(jsonObject, "OPERTATOR");
             mChiefJudgeInfo.mPublishStatus=JsonUtil.getString(jsonObject, "PUBLISH_STATUS");
             mChiefJudgeInfo.mObjectName=JsonUtil.getString(jsonObject, "OBJECT_NAME");
             mChiefJudgeInfo.mObjectId=JsonUtil.getString(jsonObject, "OBJECT_ID");
             mChiefJudgeInfo.mType=JsonUtil.getString(jsonObject, "TYPE");
             mChiefJudgeInfo.mEndTime=JsonUtil.getString(jsonObject, "END_TIME");
             mChiefJudgeInfo.mDepart=JsonUtil.getString(jsonObject, "DEPART");
             mChiefJudgeInfo.mDepart=JsonUtil.getString(jsonObject, "DEPART");
             // DEPART_NAME is read here but not by ChiefJudgeRsp's list parser;
             // ChiefJudgeDetailBeginRsp copies mDepartName from the info it is given.
             mChiefJudgeInfo.mDepartName=JsonUtil.getString(jsonObject, "DEPART_NAME");

         }

    }

    @Override
    public void parseData(String dataString) {

    }
}

/*
 * Parses a list of questionnaire records into ChiefJudgeInfo objects, one per usable array
 * element. It reads the same keys as ChiefJudgeDetailRsp except DEPART_NAME. Only
 * parseData(JSONArray) produces data. The list stays null until it receives a non-null array, and
 * each such call builds a fresh list instead of appending.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChiefJudgeRsp extends BaseResponseMsg {


    private List<ChiefJudgeInfo> mChiefJudgeInfoList = null;

    public ChiefJudgeRsp() {
        setMsgno(1003);
    }


    public List<ChiefJudgeInfo> getChiefJudgeInfoList() {
        return mChiefJudgeInfoList;
    }
    @Override
    public void init(String result) {
        super.init(result);
    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
        // A null array leaves any list from an earlier call in place, while an empty array yields
        // an empty list.
        if (jsonObjectArr != null) {
            mChiefJudgeInfoList = new ArrayList<ChiefJudgeInfo>();
            for (int i = 0; i < jsonObjectArr.length(); i++) {
                JSONObject jsonObject = null;
                // Elements that cannot be read as objects are logged and dropped, so positions in
                // the list need not match the array.
                try {
                    jsonObject = jsonObjectArr.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {

                    // A new instance per element keeps entries independent, so changing one list
                    // entry does not affect another.
                    ChiefJudgeInfo mChiefJudgeInfo = new ChiefJudgeInfo();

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
                    // No DEPART_NAME is read, so mDepartName on these entries holds whatever
                    // ChiefJudgeInfo starts with.
                    mChiefJudgeInfo.mDepart=JsonUtil.getString(jsonObject, "DEPART");
                    mChiefJudgeInfoList.add(mChiefJudgeInfo);
                }
            }
        }

    }

    @Override
    public void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);

    }

    @Override
    public void parseData(String dataString) {

    }
}

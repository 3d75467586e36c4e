/*
 * Turns the array of questions for one questionnaire into ChiefJudgeProblemsInfo objects. Each
 * carries its decoded title, its parsed option list, and the department and object names copied
 * from the ChiefJudgeInfo handed to the constructor. Only parseData(JSONArray) produces data: the
 * JSONObject overload just defers to the base class, and the String overload does nothing. Each
 * call to the array parser replaces the list, and getChiefJudgeProblemsInfoList returns null until
 * that parser has seen a non-null array.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeProblemsInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChiefJudgeDetailBeginRsp extends BaseResponseMsg {
    ChiefJudgeInfo chiefJudgeInfo;
    /**
     * 结果
     */
    private ArrayList<ChiefJudgeProblemsInfo> mChiefJudgeProblemsInfoList;
    /**
     * The info supplies mDepartName and mObjectName for every parsed question, so it must be
     * non-null whenever the array has usable entries.
     */
    public ChiefJudgeDetailBeginRsp(ChiefJudgeInfo chiefJudgeInfo) {
        setMsgno(1005);
        this.chiefJudgeInfo = chiefJudgeInfo;
    }

    public ArrayList<ChiefJudgeProblemsInfo> getChiefJudgeProblemsInfoList() {
        return mChiefJudgeProblemsInfoList;
    }

    @Override
    public void init(String result) {
        super.init(result);

    }

    @Override
    public void parseData(JSONArray jsonObjectArr) {
        super.parseData(jsonObjectArr);
        if (jsonObjectArr != null) {
            mChiefJudgeProblemsInfoList =new  ArrayList<ChiefJudgeProblemsInfo>();
            for (int i = 0; i < jsonObjectArr.length(); i++) {
                JSONObject jsonObject = null;
                // An element that cannot be read as an object is logged and skipped, so the list
                // may be shorter than the array.
                try {
                    jsonObject = jsonObjectArr.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    ChiefJudgeProblemsInfo chiefJudgeProblemsInfo=new ChiefJudgeProblemsInfo();
                    chiefJudgeProblemsInfo.mProblemsId=JsonUtil.getString(jsonObject, "PROBLEMS_ID");
                    chiefJudgeProblemsInfo.mWordTitle=JsonUtil.getString(jsonObject, "WORDTITLE");
                    chiefJudgeProblemsInfo.mQuestionNaireId=JsonUtil.getString(jsonObject, "QUESTIONNAIRE_ID");
                    // TITLE is base64-decoded, unlike the ids read above.
                    chiefJudgeProblemsInfo.mTitle= Utils.base64Decode(JsonUtil.getString(jsonObject, "TITLE"));
                     chiefJudgeProblemsInfo.mDepartName=chiefJudgeInfo.mDepartName;
                    chiefJudgeProblemsInfo.mObjectName=chiefJudgeInfo.mObjectName;

                    // OPTIONS arrives base64-encoded and decodes to a JSON array string, which is
                    // then parsed a second time.
                    String options = Utils.base64Decode(JsonUtil.getString(jsonObject, "OPTIONS"));
                    JSONArray optionArr = JsonUtil.string2JsonArray(options);
                    // mOptions is assigned only when that array parses and has elements; otherwise
                    // the question keeps whatever ChiefJudgeProblemsInfo starts with.
                    if(optionArr!=null && optionArr.length()>0){
                        chiefJudgeProblemsInfo.mOptions =new ArrayList<>();
                        for(int j=0; j<optionArr.length(); j++){
                            JSONObject jsonOptionObj = JsonUtil.getJSONObject(optionArr, j);
                            if(jsonOptionObj!=null){
                                ChiefJudgeProblemsInfo.OptionInfo optionObj=new ChiefJudgeProblemsInfo.OptionInfo();
                                // Option fields use lowercase keys, except QUESTION_ID, which is
                                // upper case.
                                optionObj.mContent=JsonUtil.getString(jsonOptionObj, "content");
                                optionObj.mContenttxt=JsonUtil.getString(jsonOptionObj, "contenttxt");
                                optionObj.mOption=JsonUtil.getString(jsonOptionObj, "option");
                                optionObj.mQuestionId=JsonUtil.getString(jsonOptionObj, "QUESTION_ID");
                                chiefJudgeProblemsInfo.mOptions.add(optionObj);
                            }
                        }
                    }
                    chiefJudgeProblemsInfo.mTYPE=JsonUtil.getString(jsonObject, "TYPE");
                    mChiefJudgeProblemsInfoList.add(chiefJudgeProblemsInfo);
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

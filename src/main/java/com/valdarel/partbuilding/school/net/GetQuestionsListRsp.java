/*
 * Parses the question-list reply: each element of the data array becomes one QuestionInfo, and its
 * options array is folded into a key-to-content map. The msgno 1046 set in the constructor is the
 * value TestTakingActivity switches on to read this reply.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.school.bean.QuestionInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取试卷题目
 * msgno:1046
 * url:app/auth/exam/getQuestionsList
 */
public class GetQuestionsListRsp extends BaseResponseMsg {

	private ArrayList<QuestionInfo> mQuestions = new ArrayList<QuestionInfo>();

	public GetQuestionsListRsp() {
		super();
		setMsgno(1046);
	}

	public ArrayList<QuestionInfo> getQuestions() {
		return mQuestions;
	}

	@Override
	public void parseData(JSONArray jsonObjectList) {
		for (int i = 0; i < jsonObjectList.length(); i++) {
			JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectList, i);
			QuestionInfo info = new QuestionInfo();
			info.mQuestionbankId = JsonUtil.getString(jsonObject, "questionbank_id");
			info.mTitle = JsonUtil.getString(jsonObject, "title");
			JSONArray options = JsonUtil.getJSONArray(jsonObject, "options");
			// Options go into the LinkedHashMap in array order; a repeated key keeps its first
			// position but takes the later content.
			for (int j = 0; j < options.length(); j++) {
				JSONObject option = JsonUtil.getJSONObject(options, j);
				info.mOptions.put(JsonUtil.getString(option, "key"), JsonUtil.getString(option, "content"));
			}
			mQuestions.add(info);
		}
	}
}

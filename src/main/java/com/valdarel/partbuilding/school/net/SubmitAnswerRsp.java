/*
 * Reads the submit-answer reply with msgno 1049 and keeps only its score, as text, for
 * TestTakingActivity to show.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 提交答卷
 * msgno:1049
 * url:app/auth/exam/submitAnswerOSExam
 * data 中的 score 为服务端判分的得分
 */
public class SubmitAnswerRsp extends BaseResponseMsg {

	/**
	 * Null until parseData runs.
	 */
	private String mScore;

	public SubmitAnswerRsp() {
		super();
		setMsgno(1049);
	}

	public String getScore() {
		return mScore;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		mScore = JsonUtil.getString(jsonObject, "score");
	}
}

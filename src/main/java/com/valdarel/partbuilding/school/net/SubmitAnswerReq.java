/*
 * Builds the answer submission for an exam as a JSON array body with one object per answered
 * question. Each object carries the paper id, the exam id, the question bank id and the answer.
 * The ids and the answer map are held until getRequestParams reads them, so every setter has to
 * run before it.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SubmitAnswerReq extends BaseRequest{

	public String url = "app/auth/exam/submitAnswerOSExam";
	
	/**试卷id
	 */
	private String testpaper_id;
	/**考试id
	 */
	private String exam_id;

	/**
	 * Maps each question bank id to its answer text. The map is held by reference, so changes made
	 * to it before the request is built are sent.
	 */
	private HashMap<String, String> mAnswers;
	
	public SubmitAnswerReq() {
		super(196688);
	}
	
	public String getTestpaper_id() {
		return testpaper_id;
	}

	public void setTestpaper_id(String testpaper_id) {
		this.testpaper_id = testpaper_id;
	}

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public void setAnswers(HashMap<String, String> mAnswers){
		this.mAnswers = mAnswers;
	}
	
	@Override
	public RequestParams getRequestParams() {
		super.getRequestParams();
		mParams.setUri(getBaseUrl() + url);

		JSONArray array = new JSONArray();

		// A null or empty map gives an array with no items as the body.
		if(mAnswers != null && mAnswers.size()>0){
			// HashMap iteration order is unspecified, so the items are not in the order in which
			// the answers were added.
			Iterator<Map.Entry<String, String>> iter = mAnswers.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry<String,String> entry = iter.next();
				String questionbank_id = entry.getKey();
				String answer = entry.getValue();
				// Example: {"q1":"对","q2":"B"} with paper p and exam e gives two items, with
				// answers "right" and "B", both carrying testpaper_id p and exam_id e.
				JSONObject item = JsonUtil
						.string2JsonObject("");
				JsonUtil.putString(item, "testpaper_id",this.testpaper_id );
				JsonUtil.putString(item, "exam_id", this.exam_id );
				// 判断题的“对”/“错”以 right/wrong 提交
				if("对".equals(answer))
					JsonUtil.putString(item, "answer", "right"   );
				else if("错".equals(answer))
					JsonUtil.putString(item, "answer", "wrong" );
				else
					JsonUtil.putString(item, "answer", answer);
				JsonUtil.putString(item, "questionbank_id", questionbank_id);
				array.put(item);
			}
		}

		mParams.setBodyContent(array.toString());
		return mParams;
	}

}

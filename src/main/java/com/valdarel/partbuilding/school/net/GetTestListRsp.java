/*
 * Parses the test-list reply with msgno 1044: each element of the data array goes through
 * parseTestInfo and is appended to mData in order.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.school.bean.TestInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取考试列表
 * msgno:1044
 * url:app/auth/exam/getExamList
 */
public class GetTestListRsp extends BaseResponseMsg {

	/**
	 * parseData appends without clearing, so entries accumulate if it is called more than once on
	 * one instance.
	 */
	private ArrayList<TestInfo> mData = new ArrayList<TestInfo>();

	public GetTestListRsp() {
		super();
		setMsgno(1044);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<TestInfo> getData() {
		return mData;
	}

	@Override
	public void parseData(JSONArray jsonObjectList) {
		for (int i = 0; i < jsonObjectList.length(); i++) {
			mData.add(parseTestInfo(JsonUtil.getJSONObject(jsonObjectList, i)));
		}
	}

	/**
	 * 一场考试的字段，考试详情(GetTestDetailRsp)同样使用
	 */
	public static TestInfo parseTestInfo(JSONObject jsonObject) {
		// Each key is read with JsonUtil.getString, so numeric fields such as pass_score and
		// total_score stay as text, and nothing is checked or converted here.
		TestInfo info = new TestInfo();
		info.mExamId = JsonUtil.getString(jsonObject, "exam_id");
		info.mTestpaperId = JsonUtil.getString(jsonObject, "testpaper_id");
		info.mName = JsonUtil.getString(jsonObject, "name");
		info.mStartTime = JsonUtil.getString(jsonObject, "start_time");
		info.mEndTime = JsonUtil.getString(jsonObject, "end_time");
		info.mPassScore = JsonUtil.getString(jsonObject, "pass_score");
		info.mTotalScore = JsonUtil.getString(jsonObject, "total_score");
		info.mRule = JsonUtil.getString(jsonObject, "rule");
		info.mCover = JsonUtil.getString(jsonObject, "cover");
		info.mScore = JsonUtil.getString(jsonObject, "score");
		return info;
	}
}

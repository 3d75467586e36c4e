/*
 * Parses the single-test reply with msgno 1045 into one TestInfo, through the same field mapping
 * the list reply uses.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.school.bean.TestInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import org.json.JSONObject;

/**
 * 获取考试详情
 * msgno:1045
 * url:app/auth/exam/getTestPaperDetail
 */
public class GetTestDetailRsp extends BaseResponseMsg {

	/**
	 * Null until parseData runs.
	 */
	private TestInfo mTestInfo;

	public GetTestDetailRsp() {
		super();
		setMsgno(1045);
	}

	public TestInfo getTestInfo() {
		return mTestInfo;
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		mTestInfo = GetTestListRsp.parseTestInfo(jsonObject);
	}
}

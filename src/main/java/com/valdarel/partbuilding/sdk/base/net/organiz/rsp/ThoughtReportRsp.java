/*
 * Parses the thought-report list response (message number from Command_ThoughtReport) into
 * ThoughtReportInfo objects. parseData first hands the array to the base class, then builds the
 * list item by item through ThoughtReportDetailRsp.parseReport.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.rsp;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ThoughtReportInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 思想汇报列表的响应(1011)：data 数组，每项 THOUGHTREPORT_ID、TITLE、REPORT_TIME、USER_NAME、CONTENT、DEPART_NAME。
 */
public class ThoughtReportRsp extends BaseResponseMsg {
	/**
	 * Stays null until parseData receives a non-null array; after that it holds one entry per
	 * object item.
	 */
	private List<ThoughtReportInfo> mThoughtReportInfoList = null;

	public ThoughtReportRsp() {
		setMsgno(Command_ThoughtReport);
	}

	public List<ThoughtReportInfo> getThoughtReportInfoList() {
		return mThoughtReportInfoList;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		super.parseData(jsonObjectArr);
		if (jsonObjectArr != null) {
			mThoughtReportInfoList = new ArrayList<ThoughtReportInfo>();
			for (int i = 0; i < jsonObjectArr.length(); i++) {
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
				// Items that are not JSON objects come back null from JsonUtil and are skipped, so
				// the list can be shorter than the array.
				if (jsonObject != null) {
					mThoughtReportInfoList.add(ThoughtReportDetailRsp.parseReport(jsonObject));
				}
			}
		}
	}
}

/*
 * Thought-report rows: the title is mTitle, and the second line is mUserName, three spaces, then
 * mFeedBackTime formatted by Utils.strToDateFormat.
 */
package com.valdarel.partbuilding.organiz.adapter;

import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ThoughtReportInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 思想汇报列表适配类：标题，提交人和提交时间
 */
public class ThoughtReportAdapter extends OrganizListAdapter<ThoughtReportInfo> {

	@Override
	protected String getTitle(ThoughtReportInfo info) {
		return info.mTitle;
	}

	@Override
	protected String getSecond(ThoughtReportInfo info) {
		return info.mUserName + "   " + Utils.strToDateFormat(info.mFeedBackTime);
	}
}

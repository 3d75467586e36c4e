/*
 * Questionnaire rows: the title is mTitle, and the second line is the survey target name, three
 * spaces, then mOperateTime formatted by Utils.strToDateFormat.
 */
package com.valdarel.partbuilding.organiz.adapter;

import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 问卷调查列表适配类：标题，调查对象和发布时间
 */
public class PartyChiefJudgeAdapter extends OrganizListAdapter<ChiefJudgeInfo> {

	@Override
	protected String getTitle(ChiefJudgeInfo info) {
		return info.mTitle;
	}

	@Override
	protected String getSecond(ChiefJudgeInfo info) {
		return info.mObjectName + "   " + Utils.strToDateFormat(info.mOperateTime);
	}
}

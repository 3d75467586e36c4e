/*
 * Heart-to-heart talk rows: the title is mSubject, and the second line is mFromUser, three spaces,
 * then mEventTime formatted by Utils.strToDateFormat.
 */
package com.valdarel.partbuilding.organiz.adapter;

import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ConversationRecordInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

/**
 * 谈心谈话记录列表适配类：主题，谈话人和时间
 */
public class PartyTalkAdapter extends OrganizListAdapter<ConversationRecordInfo> {

	@Override
	protected String getTitle(ConversationRecordInfo info) {
		return info.mSubject;
	}

	@Override
	protected String getSecond(ConversationRecordInfo info) {
		return info.mFromUser + "   " + Utils.strToDateFormat(info.mEventTime);
	}
}

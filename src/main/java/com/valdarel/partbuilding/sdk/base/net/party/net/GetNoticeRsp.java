/*
 * Turns the notice-list data array into NoticeDetailBean objects with fastjson.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.bean.party.NoticeDetailBean;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 获取通知公告列表的响应(1015)：data 数组中每项为一条 NoticeDetailBean。
 */
public class GetNoticeRsp extends BaseResponseMsg {
	private ArrayList<NoticeDetailBean> mNotice = null;

	public GetNoticeRsp() {
		setMsgno(Command_Get_Notice);
	}

	public ArrayList<NoticeDetailBean> getNotice() {
		return mNotice;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		// The array is turned back into text for fastjson; the anonymous TypeReference keeps the
		// ArrayList<NoticeDetailBean> element type, which a plain class literal cannot carry.
		mNotice = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<NoticeDetailBean>>(){});
	}
}

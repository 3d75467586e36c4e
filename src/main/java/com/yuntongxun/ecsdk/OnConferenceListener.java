package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.conference.ECConferenceNotification;

/**
 * Description 会议事件回调接口。需要在调用ECConferenceManager.setConferenceListener()设置
 */
public interface OnConferenceListener {
	/**
	 * 当收到会议更新回调时，需要调用拉取数据更新会议方法
	 * @param notification  大会通知事件
	 */
	void onReceivedConferenceNotification(ECConferenceNotification notification);
}

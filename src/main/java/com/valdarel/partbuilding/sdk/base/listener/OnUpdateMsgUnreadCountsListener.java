/*
 * Single no-argument callback used to ask for refreshed unread counts.
 */
package com.valdarel.partbuilding.sdk.base.listener;

/**
 * 刷新未读消息数的回调。
 */
public interface OnUpdateMsgUnreadCountsListener {
    void OnUpdateMsgUnreadCounts();
}

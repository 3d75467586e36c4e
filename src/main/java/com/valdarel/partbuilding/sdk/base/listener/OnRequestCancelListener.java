/*
 * Two callbacks: one for a cancel request, one for dismissal.
 */
package com.valdarel.partbuilding.sdk.base.listener;

/**
 * 请求进度框的回调：点击取消时 onCancelBack，进度框关闭时 onDismissBack。
 */
public interface OnRequestCancelListener {
    void onCancelBack();

    void onDismissBack();
}

/*
 * Callback receiving a clicked item's data as Object plus the clicked view.
 */
package com.valdarel.partbuilding.sdk.base.listener;

import android.view.View;

/**
 * 列表项点击回调：被点击项的数据和被点击的View。
 */
public interface OnItemViewClickListener {
    void onItemViewClick(Object data, View view);
}

/*
 * Single callback receiving the request code, the result code and the result Intent after a page
 * returns.
 */
package com.valdarel.partbuilding.sdk.base.listener;

import android.content.Intent;

/**
 * 页面返回结果回调，按请求码登记在 ActivityManager.getRequestCodeOutsideMap() 中。
 */
public interface OnActivityResultListener {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}

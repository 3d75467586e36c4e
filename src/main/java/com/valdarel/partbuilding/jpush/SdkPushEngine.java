/*
 * Starts JPush and registers the saved login user id as this device's push alias; both calls are
 * static and share no state.
 */
package com.valdarel.partbuilding.jpush;

import android.content.Context;

import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：初始化，并以登录用户的id(偏好 user_name)为别名。
 */
public class SdkPushEngine {
    //设置别名的请求序号
    private static final int ALIAS_SEQUENCE = 1;

    /**
     * Must run before setAlias so the push SDK is ready.
     */
    public static void initPush(Context context) {
        JPushInterface.init(context);
    }

    /**
     * 未登录过(没有保存的用户id)时不设置
     */
    public static void setAlias(Context context) {
        // The id comes from the user_name preference, which defaults to an empty string when no
        // one has logged in.
        String alias = Utils.getPreference(context, "user_name", "");
        if (StringUtils.areNotEmpty(alias)) {
            // Each alias request reuses sequence number 1.
            JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
        }
    }
}

/*
 * Thin wrapper over android.util.Log for the messaging module, with tags built under the common
 * "IM" prefix.
 */
package com.valdarel.partbuilding.im.utils;

import android.util.Log;

/**
 * 即时通讯模块的日志。
 */
public class LogUtil {

    private static final String TAG = "IM";

    public static String getLogUtilsTag(Class<?> cls) {
        // For IMUtil.class this gives "IM.IMUtil".
        return TAG + "." + cls.getSimpleName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        // The one-argument form logs under the bare "IM" tag.
        Log.e(TAG, msg);
    }
}

package com.yuntongxun.ecsdk.core.log;

import android.util.Log;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the SDK's log (android.util.Log), tags "ECSDK.<class>".
 */
public class Logger {

    public static String getTag(Class<?> cls) {
        return "ECSDK." + cls.getSimpleName();
    }

    public static String tag(Class<?> cls) {
        return getTag(cls);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

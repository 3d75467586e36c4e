/*
 * Process-wide registry built lazily on the first getScreenManager call: a stack of live
 * activities whose last element counts as current, plus a map from request code to result listener
 * that callers read and write directly.
 */
package com.valdarel.partbuilding.sdk.base.manage;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity 创建时入栈、销毁时出栈，栈顶为当前Activity；
 * 另保存按请求码登记的 OnActivityResultListener(BaseActivity.onActivityResult 回调)。
 */
public class ActivityManager {
    private static ActivityManager mInstance = null;
    private Stack<Activity> mActivityStack = new Stack<>();
    //请求码 -> OnActivityResultListener
    private Map<Integer, Object> mRequestCodeOutsideMap = new HashMap<>();

    private ActivityManager() {
    }

    public static ActivityManager getScreenManager() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        // Duplicates are allowed; an activity pushed twice appears twice, and popActivityOut
        // removes only its first occurrence.
        mActivityStack.add(activity);
    }

    /**
     * 出栈(不结束该Activity)
     */
    public void popActivityOut(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 当前(栈顶)Activity，栈空时为null
     */
    public Activity currentActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.lastElement();
    }

    /**
     * Returns the live map; values are typed Object, so readers must cast them to the listener
     * type.
     */
    public Map<Integer, Object> getRequestCodeOutsideMap() {
        return mRequestCodeOutsideMap;
    }
}

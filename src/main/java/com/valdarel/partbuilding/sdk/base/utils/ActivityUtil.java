/*
 * Offers two Activity helpers: one hides the title bar in the way the activity type needs, and one
 * returns to the login page through ARouter.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.sdk.base.config.AppConfig;

/**
 * Activity相关操作。
 */
public class ActivityUtil {

    /**
     * 去掉标题栏，须在 setContentView 之前调用
     */
    public static void setNoTitle(Activity activity) {
        // AppCompat activities manage their own action bar, so the request must go through
        // supportRequestWindowFeature; plain activities set the window feature directly.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 回到登录页：按路由打开登录页并清空任务栈，只留登录页
     */
    public static void gotoLoginActivity(Activity activity) {
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so both
        // flags are set.
        ARouter.getInstance().build(AppConfig.RouterPath.PARTBUILDING_LOGIN_LOGINACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity);
    }
}

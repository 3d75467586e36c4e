/*
 * Holds one static helper that asks an activity's window to drop its title bar.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

import android.app.Activity;
import android.view.Window;

/**
 * 选图模块的界面工具。
 */
public class ActivityUtil {

    /**
     * 不显示系统标题栏(在 setContentView 之前调用)
     */
    public static void setNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}

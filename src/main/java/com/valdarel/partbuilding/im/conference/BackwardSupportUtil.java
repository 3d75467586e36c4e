/*
 * Static helpers for string checks and pixel conversions based on the display density.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;

/**
 * 会议用到的字符串、号码和尺寸工具。
 */
public class BackwardSupportUtil {

    public static boolean isNullOrNil(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全是数字
     */
    public static boolean number(String str) {
        // An empty string fails because at least one digit is required.
        return str != null && str.matches("\\d+");
    }

    /**
     * 是否手机号(1开头的11位数字)
     */
    public static boolean isMobileNO(String str) {
        // Needs exactly eleven digits with a leading 1, checked against the whole string.
        return str != null && str.matches("1\\d{10}");
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int fromDPToPix(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

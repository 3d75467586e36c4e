/*
 * Looks up a string resource by its id through the given context's resources.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

import android.content.Context;

/**
 * 选图模块的工具。
 */
public class Utils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}

/*
 * Forwards to Utils.hideKeyboard, which hides the soft keyboard through the view's window token.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import android.view.View;

/**
 * 软键盘工具
 */
public class KeyBoardTool {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        Utils.hideKeyboard(view);
    }
}

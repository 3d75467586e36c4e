package com.valdarel.partbuilding.im.utils;

import android.widget.Toast;

import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;

/**
 * 即时通讯模块的提示(应用上下文的 Toast)。
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        Toast.makeText(CCPAppManager.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}

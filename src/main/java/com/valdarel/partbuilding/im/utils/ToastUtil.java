/*
 * Shows short toasts through the application context from CCPAppManager, so callers need no
 * Activity. A call from a background thread is re-posted to the main thread.
 */
package com.valdarel.partbuilding.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;

/**
 * 即时通讯模块的提示(应用上下文的 Toast)；在其他线程调用时交给主线程显示。
 */
public class ToastUtil {

    public static void showMessage(final String msg) {
        // On a thread without a looper, myLooper() is null, which also differs from the main
        // looper, so that thread takes the posting path too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The re-entry now runs on the main thread, so it passes the check and shows
                    // the toast.
                    showMessage(msg);
                }
            });
            return;
        }
        Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        // The resource is resolved on the calling thread, before any hop to the main thread.
        showMessage(CCPAppManager.getContext().getString(resId));
    }
}

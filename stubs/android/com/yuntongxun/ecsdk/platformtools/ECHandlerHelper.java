package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): runs work on the main thread
 * (now or after a delay) or on a new worker thread.
 */
public class ECHandlerHelper {

    public void postRunnOnThead(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void postRunnOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

/*
 * Removes the ongoing calling notification by passing its fixed id to ECNotificationManager.
 */
package com.valdarel.partbuilding.im.msg.manager.smallwindow;

import android.content.Context;

import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;

/**
 * 通话中的通知。
 */
public class CallNotificationMgr {

    public static void cancelNotification(Context context) {
        ECNotificationManager.cancelCCPNotification(ECNotificationManager.NOTIFICATION_ID_CALLING);
    }
}

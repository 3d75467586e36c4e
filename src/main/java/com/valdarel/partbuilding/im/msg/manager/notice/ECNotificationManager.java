/*
 * Posts and cancels the app's two IM notifications through the system NotificationManager: a
 * new-message notification under id 0x1001 and an ongoing calling notification under id 1. Both
 * use the "im" channel, which getNotificationManager creates on API 26 and above before every use.
 * Each kind reuses its fixed id, so a new post replaces the previous one of that kind. Tapping the
 * message notification sends a broadcast limited to this package. Tapping the calling notification
 * opens the Intent supplied by VoiceMeetingService.
 */
package com.valdarel.partbuilding.im.msg.manager.notice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 即时通讯的通知：新消息(点击时发出 &lt;包名&gt;.rlyimpressderectpush.click 广播，由 ImPushReceiver
 * 把应用带到前台)和通话中(点击时回到通话界面)。
 */
public class ECNotificationManager {

    /**
     * The fixed ids are what cancelCCPNotification must be given to remove each notification kind.
     */
    public static final int NOTIFICATION_ID_MESSAGE = 0x1001;
    public static final int NOTIFICATION_ID_CALLING = 1;
    private static final String CHANNEL_ID = "im";

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static ECNotificationManager sInstance;

    public static ECNotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ECNotificationManager();
        }
        return sInstance;
    }

    private static NotificationManager getNotificationManager() {
        Context context = CCPAppManager.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Repeating this on every call keeps the channel in place; creating a channel with an
        // existing id only updates its name.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.valdarel_im_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /**
     * 新消息通知(同一会话内的新消息替换上一条)
     */
    public void showNewMessageNotification(String title, String text) {
        Context context = CCPAppManager.getContext();
        Intent click = new Intent(context.getPackageName() + ".rlyimpressderectpush.click");
        // Setting the package limits delivery to this app's own receivers.
        click.setPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT));
        // The fixed id means the latest message replaces whatever message notification is showing.
        getNotificationManager().notify(NOTIFICATION_ID_MESSAGE, builder.build());
    }

    /**
     * 去掉新消息通知
     */
    public void forceCancelNotification() {
        cancelCCPNotification(NOTIFICATION_ID_MESSAGE);
    }

    /**
     * Static, so callers such as CallNotificationMgr can cancel without getting the instance.
     */
    public static void cancelCCPNotification(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * 通话中的常驻通知，点开时回到通话界面
     */
    public static void showCallingNotification(ECVoIPCallManager.CallType callType) {
        Context context = CCPAppManager.getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        VoiceMeetingService.getInstance().getCallIntent(context), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(context.getString(callType == ECVoIPCallManager.CallType.VIDEO
                        ? R.string.valdarel_im_notification_video_calling : R.string.valdarel_im_notification_voice_calling))
                .setOngoing(true);
        getNotificationManager().notify(NOTIFICATION_ID_CALLING, builder.build());
    }
}

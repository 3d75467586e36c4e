/*
 * Handles JPush broadcast intents, choosing the behaviour by the intent action. A registration
 * broadcast stores the registration id in a static field. A received notification records the
 * "type" and "object_id" values from its JSON extras into static fields. An opened notification
 * first brings the app's task forward or launches StartActivity with the extras, then posts a
 * PushMessageEvent on the default EventBus. The static fields are shared by every receiver
 * instance and are overwritten by each notification that carries the matching keys.
 */
package com.valdarel.partbuilding.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdarel.partbuilding.im.receiver.ImPushReceiver;
import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	/**
	 * Last "type" read from a notification's extras; if a later extra lacks the key, the previous
	 * value stays and is reused in the next posted event.
	 */
	public static String type = null;
	public static String mChannelId = null;
	public static String meeting_id = null;


	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		JsonUtil.string2JsonObject("");

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			// Registration id kept in a static field so it outlives this short-lived receiver
			// instance.
			mChannelId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			String notifyTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			String notifyContent = bundle.getString("cn.jpush.android.ALERT");
			String msgId = bundle.getString("cn.jpush.android.MSG_ID");
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			// Extras are parsed only when present; the isNull checks leave the previous static
			// values in place when a key is absent or JSON null.
			if (!TextUtils.isEmpty(extra)) {
				try {
					JSONObject object = new JSONObject(extra);
					if (!object.isNull("type")) {
						type = object.getString("type");
					}
					if (!object.isNull("object_id")) {
						meeting_id = object.getString("object_id");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			//拿到notification的title和内容
			String notifyTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			String notifyContent = bundle.getString("cn.jpush.android.ALERT");
			String msgId = bundle.getString("cn.jpush.android.MSG_ID");
			String extra = bundle.getString("cn.jpush.android.EXTRA");

			// A tracked current activity means the app already has a running task, so that task is
			// brought forward only if the app is not in the foreground; otherwise StartActivity is
			// launched with the raw extras under "pushContent".
			Activity topActivity = ActivityManager.getScreenManager().currentActivity();
			if (null != topActivity) {
				if (!isAppTop(context, context.getPackageName())) {
					putAppToFront(context);
				}
			} else {

				Intent intent2 = new Intent();
				// NEW_TASK is required because the receiver's context is not an activity.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.setClassName(context.getPackageName(), "com.valdarel.partbuilding.activity.StartActivity"); //要启动的activity类的全名
				intent2.putExtra("pushContent", extra);
				context.startActivity(intent2);
			}

			if (!TextUtils.isEmpty(extra)) {
				try {
					JSONObject object = new JSONObject(extra);
					if (!object.isNull("type")) {
						type = object.getString("type");
					}
					// Unlike "type", a missing "object_id" throws here; the catch below then skips
					// posting the event.
					meeting_id = object.getString("object_id");
					if (meeting_id != null && meeting_id.length() > 0) {

						// The event is posted only for a non-empty id, carrying whatever type is
						// currently stored.
						EventBus.getDefault().post(new PushMessageEvent(type, meeting_id));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
		}
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}

	private void putAppToFront(Context context) {
		android.app.ActivityManager manager = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 20 running tasks; the first whose top activity is in this package triggers
		// moving the tracked activity's task to the front, and the break stops after that one
		// match.
		List<android.app.ActivityManager.RunningTaskInfo> task_info = manager.getRunningTasks(20);
		for (int i = 0; i < task_info.size(); i++) {
			if (context.getPackageName().equals(task_info.get(i).topActivity.getPackageName())) {
				Activity topActivity = ActivityManager.getScreenManager().currentActivity();
				if (null != topActivity) {
					manager.moveTaskToFront(topActivity.getTaskId(), android.app.ActivityManager.MOVE_TASK_WITH_HOME);
				}
				break;
			}
		}
	}

	/**
	 * Foreground check delegated to ImPushReceiver so both receivers use the same test.
	 */
	public boolean isAppTop(Context context, String packageName) {
		return ImPushReceiver.isAppTop(context, packageName);
	}


}

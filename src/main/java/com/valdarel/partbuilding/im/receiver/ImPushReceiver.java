/*
 * Brings the app forward when a notification-click broadcast arrives whose action is the package
 * name plus a fixed suffix, compared ignoring case. If the app's own ActivityManager singleton
 * tracks a current activity and isAppTop reports the process is not in the foreground,
 * putAppToFront relaunches that activity. With no tracked activity, StartActivity is started
 * instead. Broadcasts with other actions are only logged.
 */
package com.valdarel.partbuilding.im.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;

import java.util.List;

public class ImPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.e("接收到广播了", action);
		if(action.equalsIgnoreCase(context.getApplicationInfo().packageName + ".rlyimpressderectpush.click")){
			Activity activity = ActivityManager.getScreenManager().currentActivity();
			if(activity != null){
				if(!isAppTop(context, context.getPackageName())){    //不显示在最前面
	                putAppToFront(context);  //后台转前台显示
	            }
			}else{
				Intent it = new Intent();
				// A receiver's context is not an Activity, so Android requires NEW_TASK to start
				// an activity from it.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClassName(context.getPackageName(), "com.valdarel.partbuilding.activity.StartActivity");
				context.startActivity(it);
			}
			
		}
	}
	
	
	/*
	 * 将application切换为前端显示
	 * 
	 * */
	private void putAppToFront(Context ctx) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 20 running tasks are inspected.
        List<android.app.ActivityManager.RunningTaskInfo> task_info = activityManager.getRunningTasks(20);
        // The first listed task whose top activity is in this package triggers a relaunch of the
        // tracked current activity.
        for (int i = 0; i < task_info.size(); i++) {
            if (ctx.getPackageName().equals(task_info.get(i).topActivity.getPackageName())) {
                System.out.println("后台  " + task_info.get(i).topActivity.getClassName()); //获得当前最前面的Activity
                Activity topActivity = com.valdarel.partbuilding.sdk.base.manage.ActivityManager.getScreenManager().currentActivity();
                if (topActivity != null) {
                	Intent it = new Intent(Intent.ACTION_VIEW, null, topActivity, topActivity.getClass()); 
                	// Combined with NEW_TASK, this brings the app's existing task forward rather
                	// than stacking a fresh copy on top of it.
                	it.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                	topActivity.startActivity(it);
                    topActivity.setVisible(true); 
                }
                // The loop stops at the first matching task even when no current activity is
                // tracked.
                break;
            } 
        }
	}
	
	/**
	 * Static, so it needs only a context, and it checks any package name passed in, not only this
	 * app's.
	 */
	public static boolean isAppTop(Context ctx, String packageName) {
        boolean isTop = false;
        android.app.ActivityManager am = (android.app.ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // The process named after the package must be in the foreground; no match counts as not on top.
        List<android.app.ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : list) {
                if (packageName.equals(info.processName)) {
                    // The result is assigned rather than returned, so if several processes share
                    // the name, the last one listed decides.
                    isTop = info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return isTop;
    }
}

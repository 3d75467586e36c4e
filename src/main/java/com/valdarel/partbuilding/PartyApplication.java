/*
 * Application entry point that sets up the app's libraries when the process starts. These are
 * crash reporting, xUtils, ARouter, shared utilities and global state, the IM and push engines,
 * the download manager and the Baidu map SDK. It extends MultiDexApplication so classes outside
 * the main dex can load. The IM and push engines are reached by reflection, so their failures,
 * including a missing class, are caught and ignored silently.
 */
package com.valdarel.partbuilding;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.valdarel.partbuilding.download.DefaultNotifier;
import com.valdarel.partbuilding.download.DownloadManager;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;

import org.xutils.x;

public class PartyApplication extends MultiDexApplication {

    /**
     * Application context stored in onCreate before initBugly, which reads a preference through
     * it.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Gives Glide's view targets their own tag id, so their stored requests do not clash with
        // other setTag uses on the same views.
        ViewTarget.setTagId(R.id.valdarel_im_image_ids_selectTag);
        initBugly();
        initXutils();
        initRouter();
        Utils.init(this);
        // Global must be set up before the download path is set below, because that path comes
        // from Global.getVideoCacheFile().
        Global.getInstance().init(this);
        initIm(this);
        //推送
        initPush(this);
        //下载模块
        DownloadManager.getInstance().initialize(this, 3);
        //设置默认缓存目录
        DownloadManager.setDownLoadPath(Global.getInstance().getVideoCacheFile().getAbsolutePath());
        DownloadManager.getInstance().setDownloadNotifier(new DefaultNotifier(this));

        SDKInitializer.initialize(this);
    }

    /**
     * 初始化IM
     */
    private void initIm(Context context) {
        try {
            String className = "com.valdarel.partbuilding.im.engine.SdkIMEngine";
            Class<?> aClass = Class.forName(className);
            Method declaredMethod = aClass.getMethod("imInit", Context.class);
            declaredMethod.setAccessible(true);

            // The Class object is passed as the receiver, which Method.invoke ignores when imInit
            // is static.
            declaredMethod.invoke(aClass, context);
        } catch (Exception e) {
        }
    }


    /**
     * 初始化推送
     */
    private void initPush(Context context) {
        try {
            String className = "com.valdarel.partbuilding.jpush.SdkPushEngine";
            Class<?> aClass = Class.forName(className);
            Method declaredMethod = aClass.getMethod("initPush", Context.class);
            declaredMethod.setAccessible(true);

            declaredMethod.invoke(aClass, context);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        try {
            // Uses "default_user" when no user name is stored, so crash reports always carry some
            // user id.
            String curUserId = Utils.getPreference(mContext, "user_name_me", "default_user");
            CrashReport.setUserId(curUserId);
            BuglyStrategy strategy = new BuglyStrategy();
            strategy.setAppVersion(Utils.getSoftwareVersion(getApplicationContext()));
            strategy.setAppChannel("partbuildingby");
            // The false argument turns off Bugly debug mode.
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化xutils框架
     */
    private void initXutils() {
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    /**
     * 初始化arouter路由
     */
    private void initRouter() {
        //初始化路由框架
        ARouter.init(this);
    }

}

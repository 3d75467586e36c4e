/*
 * Tinker-compatible form of the application class: a loader Application hosts this
 * DefaultApplicationLike, so patches delivered through Bugly Beta can replace its code. Setup is
 * split across two callbacks. onBaseContextAttached installs MultiDex and Tinker and sets up
 * utilities, global state, IM, push, downloads and the Baidu map SDK. onCreate then stores the
 * context and starts crash reporting, xUtils and ARouter. IM and push are loaded by reflection,
 * and any exception from either is caught.
 */
package com.valdarel.partbuilding;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.valdarel.partbuilding.download.DefaultNotifier;
import com.valdarel.partbuilding.download.DownloadManager;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.x;

public class PartyApplicationLike extends DefaultApplicationLike {
    public static final String TAG = PartyApplicationLike.class.getSimpleName();
    /**
     * Null until onCreate runs. initBugly reads preferences through it, so onCreate sets it first.
     */
    private static Context mContext;
    /**
     * Static, so its entries last as long as the process; HashMap gives no synchronization of its
     * own.
     */
    public static Map<String, Object> mHashMap = new HashMap<>();

    /**
     * Returns null when called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * The arguments come from the Tinker loader and are passed to the base class unchanged.
     */
    public PartyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed on the base context before any other setup, so classes in
        // secondary dex files can load for the steps that follow.
        MultiDex.install(base);
        //安装tinker
        Beta.installTinker(this);
        // Runs after Beta.installTinker to set Beta's automatic patch flags and the listener that
        // logs each patch stage.
        initTinker();
        //初始化配置工具类
        Utils.init(getApplication());
        // Runs before onCreate, so mContext is still null here and getApplication() is passed
        // directly. Global must be ready before the download path below is read from it.
        Global.getInstance().init(getApplication());
        initIm(getApplication());
        //推送
        initPush(getApplication());
        //下载模块
        DownloadManager.getInstance().initialize(getApplication(), 3);
        //设置默认缓存目录
        DownloadManager.setDownLoadPath(Global.getInstance().getVideoCacheFile().getAbsolutePath());
        DownloadManager.getInstance().setDownloadNotifier(new DefaultNotifier(getApplication()));
        SDKInitializer.initialize(getApplication());

    }

    /**
     * 初始化ARouter
     */

    private void initRouter() {
        ARouter.init(getApplication());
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
            // is static. Any failure is swallowed without logging.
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
            // Unlike initIm, a push setup failure is printed.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initBugly, which reads the stored user name through mContext.
        mContext = getApplication();
        // Gives Glide's view targets their own tag id, so their stored requests do not clash with
        // other setTag uses on the same views.
        ViewTarget.setTagId(R.id.valdarel_im_image_ids_selectTag);
        initBugly();
        initXutils();
        initRouter();
    }

    /**
     * 初始化xutils框架
     */
    private void initXutils() {
        x.Ext.init(getApplication());
        x.Ext.setDebug(false);
    }

    private void initTinker() {
        // Patches are downloaded and applied without user action, and the user is told when a
        // restart is needed.
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = true;
        // Each listener method only writes a debug log under the "tinker" tag and does not change
        // how patching runs.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                String patchFileString = "补丁下载地址" + patchFile;
                Log.d("tinker", patchFileString);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percent is savedLength * 100 / totalLength in long arithmetic, with 0 used
                // when totalLength is 0 to avoid dividing by zero. For example, 512 of 2048 bytes
                // logs 25%.
                String progressString = "补丁下载地址" + String.format(Locale.getDefault(),
                        "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength));
                Log.d("tinker", progressString);
            }

            @Override
            public void onDownloadSuccess(String msg) {
                String downloadSuccessString = "补丁下载成功";
                Log.d("tinker", downloadSuccessString);
            }

            @Override
            public void onDownloadFailure(String msg) {
                String failureString = "补丁下载失败";

                Log.d("tinker", failureString);
            }

            @Override
            public void onApplySuccess(String msg) {
                String successString = "补丁应用成功";
                Log.d("tinker", successString);
            }

            @Override
            public void onApplyFailure(String msg) {
                String failureString = "补丁应用失败";
                Log.d("tinker", failureString);
            }

            @Override
            public void onPatchRollback() {
                Log.d("tinker", "onPatchRollback()");
            }
        };

        //设置是否为开发设备
        Bugly.setIsDevelopmentDevice(getApplication(), false);
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        try {
            // Uses "default_user" when no user name is stored. mContext must already be set, which
            // onCreate does before calling this.
            String curUserId = Utils.getPreference(mContext, "user_name_me", "default_user");
            CrashReport.setUserId(curUserId);
            BuglyStrategy strategy = new BuglyStrategy();
            strategy.setAppVersion(Utils.getSoftwareVersion(getApplication()));
            strategy.setAppChannel("partbuildingby");
            // The false argument turns off Bugly debug mode.
            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false, strategy);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Holds process-wide download settings. One lazily created instance holds the application context,
 * a fixed-size thread pool and a notifier, while the default save directory is a static field that
 * can be set without an instance. The pool exists only after initialize is called; until then
 * mExecutorService is null.
 */
package com.valdarel.partbuilding.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：应用启动时设置下载线程数(线程池大小)、默认保存目录和下载通知。
 */
public class DownloadManager {
    private static DownloadManager mInstance = null;
    //默认保存目录
    private static String mDownLoadPath;
    private Context mContext;
    private ExecutorService mExecutorService;
    private DefaultNotifier mDownloadNotifier;

    private DownloadManager() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still get the same
     * instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    /**
     * @param threadCount 同时下载的线程数
     */
    public void initialize(Context context, int threadCount) {
        this.mContext = context.getApplicationContext();
        this.mExecutorService = Executors.newFixedThreadPool(threadCount);
    }

    public static void setDownLoadPath(String downLoadPath) {
        mDownLoadPath = downLoadPath;
    }

    public void setDownloadNotifier(DefaultNotifier notifier) {
        this.mDownloadNotifier = notifier;
    }
}

/*
 * A download notifier that is handed to DownloadManager; it keeps only the application context of
 * the context it was built with.
 */
package com.valdarel.partbuilding.download;

import android.content.Context;

/**
 * 下载通知的默认实现，交给 DownloadManager 使用。
 */
public class DefaultNotifier {
    private Context mContext;

    public DefaultNotifier(Context context) {
        this.mContext = context.getApplicationContext();
    }
}

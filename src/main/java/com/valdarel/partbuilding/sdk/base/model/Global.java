/*
 * Holds app-wide state in a lazily created singleton: init stores the Context and resolves the
 * root storage directory, which the other path helpers build on. The root sits under the app's
 * external files directory, is cached after the first non-empty result, and its folder is created
 * on demand. Media center and thumbnail paths come from appending fixed segments to that root.
 */
package com.valdarel.partbuilding.sdk.base.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import java.io.File;

public class Global {
    private static Context mContext;
    private static Global mInstance = null;

    private String mAppRootPath = "";

    private static final String MEDIA_CENTER_SPACE = "MediaCenter";

    public static Global getInstance() {
        if (mInstance == null) {
            mInstance = new Global();
        }
        return mInstance;
    }

    /**
     * 初期化
     */
    public void init(Context context) {
        // Must run before getRootPath or getExternalFilesDirPath, because both end up reading this
        // static context.
        mContext = context;
        getRootPath();
    }

    public Context getContext() {
        return mContext;
    }

    public int getVersionCode() {
        // Falls back to 1 when no context is set or the package lookup fails.
        int versionCode = 1;
        try {
            if (mContext != null) {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getRootPath() {
        if (StringUtils.isEmpty(mAppRootPath)) {
            String userPath = getExternalFilesDirPath();
            if (!StringUtils.isEmpty(userPath)) {
                // For example, an external dir of /data/files yields /data/files/partbuilding/,
                // and the trailing slash is what lets the media center helpers append segments
                // directly.
                mAppRootPath = userPath + "/partbuilding/";
            }
            File file = new File(mAppRootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return mAppRootPath;
    }

    public File getVideoCacheFile() {
        String videoPath = getRootPath() + File.separator + "videocache" + File.separator;
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        return videoFile;
    }

    /**
     * 图片缩略图根路径
     */
    public static String getMediaCenterPicThumbPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMediaCenterRootPath(context));
        sb.append("picThumb");
        sb.append("/");
        return sb.toString();
    }

    /**
     * 媒体中心根路径
     */
    public static String getMediaCenterRootPath(Context context) {
        StringBuilder sb = new StringBuilder();
        // With that root this builds /data/files/partbuilding/MediaCenter/, and the thumbnail
        // helper extends it to .../MediaCenter/picThumb/.
        sb.append(Global.getInstance().getRootPath());
        sb.append(MEDIA_CENTER_SPACE);
        sb.append(System.getProperty("file.separator"));

        return sb.toString();
    }

    public String getExternalFilesDirPath() {
        File dir = mContext.getExternalFilesDir(null);
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return null;
    }

}

/*
 * Builds the messaging storage paths under the directory Utils.getSysDirectory returns for
 * im_files, with image, voice and file subfolders. initFileAccess creates all three folders. The
 * path getters only compute strings. The camera path also makes sure the image folder exists
 * before returning.
 */
package com.valdarel.partbuilding.im.msg.user;

import android.os.Environment;

import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.io.File;

/**
 * 即时通讯的文件目录(应用目录下 im_files)：图片、语音、文件。
 */
public class FileAccessor {

    public static final String IM_FILES = "im_files";

    /**
     * 建立各目录
     */
    public static void initFileAccess() {
        // mkdirs also creates a missing im_files parent. Its return value is ignored, so an
        // existing folder and a failure both pass silently.
        new File(getImagePathName()).mkdirs();
        new File(getVoicePathName()).mkdirs();
        new File(getFilePathName()).mkdirs();
    }

    public static boolean isExistExternalStore() {
        // A card mounted read-only reports a different state, so this returns false for it.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getImagePathName() {
        return Utils.getSysDirectory(IM_FILES) + "/image";
    }

    public static String getVoicePathName() {
        return Utils.getSysDirectory(IM_FILES) + "/voice";
    }

    public static String getFilePathName() {
        return Utils.getSysDirectory(IM_FILES) + "/file";
    }

    /**
     * 拍照保存的文件(以当前时间命名)
     */
    public static File getTackPicFilePath() {
        File dir = new File(getImagePathName());
        // Created here as well, so a photo can be saved even when initFileAccess has not run.
        dir.mkdirs();
        // Only the path is built; no file is created on disk.
        return new File(dir, Utils.getDateTimeFilename() + ".jpg");
    }
}

/*
 * Reads device facts from Settings.Secure and Build for reporting at login.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息(登录时上报)。
 */
public class DeviceUtils {

    /**
     * 设备标识：系统的 ANDROID_ID
     */
    public static String getEsnString(Context context) {
        String esn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; it is mapped to an empty string so callers never get null here.
        return esn == null ? "" : esn;
    }

    /**
     * 手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 系统API版本号
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}

/*
 * Writes an ECPreferenceSettings value into the shared preferences supplied by CCPAppManager. The
 * typed putter is chosen from the value's runtime class, and the write is then either committed
 * right away or applied in the background.
 */
package com.valdarel.partbuilding.im.msg.preference;

import android.content.SharedPreferences;

import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 即时通讯偏好设置的读写(应用的 SharedPreferences)。
 */
public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return CCPAppManager.getSharePreference();
    }

    /**
     * 保存设置项；值须为 String、Boolean、Integer、Long 或 Float
     *
     * @param commit true 时同步写入
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // A null value matches no branch and ends in the exception.
        if (value instanceof String) {
            editor.putString(setting.getId(), (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(setting.getId(), (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(setting.getId(), (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(setting.getId(), (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(setting.getId(), (Float) value);
        } else {
            // E.g. a Double 1.5 lands here. The editor is neither committed nor applied, so
            // nothing is written.
            throw new InvalidClassException("unsupported preference value " + value);
        }
        if (commit) {
            // commit blocks until the data is written and returns a result, which is ignored here;
            // apply writes in the background.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}

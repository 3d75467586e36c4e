/*
 * Formats dates as text with the default locale and time zone. Each call builds its own
 * SimpleDateFormat, which is not thread-safe, so no formatter is shared.
 */
package com.valdarel.partbuilding.sdk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具。
 */
public class DateUtil {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * 精确到分钟：yyyy-MM-dd HH:mm
     */
    public static String getMinuteByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}

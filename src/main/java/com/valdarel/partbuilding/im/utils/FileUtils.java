/*
 * Formats a byte count for display, with 1024 steps and one decimal place.
 */
package com.valdarel.partbuilding.im.utils;

import java.text.DecimalFormat;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 文件大小的显示：B、KB、MB
     */
    public static String formatFileLength(long length) {
        // The decimal separator follows the default locale.
        DecimalFormat format = new DecimalFormat("#0.0");
        // For example, 1023 gives "1023B", 1536 gives "1.5KB" and 1048576 gives "1.0MB". Negative
        // values also fall here and print as bytes.
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return format.format(length / 1024.0) + "KB";
        }
        return format.format(length / (1024.0 * 1024.0)) + "MB";
    }
}

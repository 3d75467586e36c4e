/*
 * Provides null-or-empty checks on CharSequence. Whitespace counts as content, so " " is not
 * empty.
 */
package com.valdarel.partbuilding.sdk.base.utils;

/**
 * 字符串判空工具。
 */
public class StringUtils {

    /**
     * null 或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 非null且长度大于0
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 非null且长度大于0
     */
    public static boolean areNotEmpty(CharSequence str) {
        // Gives the same result as isNotEmpty for one value.
        return !isEmpty(str);
    }
}

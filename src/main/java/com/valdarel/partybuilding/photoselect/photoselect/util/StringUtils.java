/*
 * Reports whether a string is non-null and has at least one character.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

/**
 * 选图模块的字符串工具。
 */
public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}

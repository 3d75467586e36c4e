/*
 * Keeps one process-wide current User in a static field, replaced by each setCurUser call.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

/**
 * 交流模块的当前用户。
 */
public class DatasUtil {
    private static User curUser;

    public static void setCurUser(User user) {
        curUser = user;
    }
}

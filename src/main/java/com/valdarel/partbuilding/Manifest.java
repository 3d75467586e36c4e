/*
 * Holds the app's custom permission name strings under its package prefix. They cover listening
 * for messages, incoming call notices and JPush custom messages.
 */
package com.valdarel.partbuilding;

public final class Manifest {
    public static final class permission {
        /**
         * 通讯消息监听权限
         */
        public static final String RECEIVE_MSG = "com.valdarel.partbuilding.by.permission.RECEIVE_MSG";
        /**
         * 来电通知权限
         */
        public static final String INCOMING_CALL = "com.valdarel.partbuilding.by.permission.INCOMING_CALL";

        /**
         * JPush 自定义消息 权限
         */
        public static final String JPUSH_MESSAGE = "com.valdarel.partbuilding.by.permission.JPUSH_MESSAGE";

    }
}

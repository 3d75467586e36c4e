/*
 * Holds three fixed int constants, one each for public-account follow changes, group cards and
 * group notices.
 */
package com.valdarel.partbuilding.im.model;

public class ECCircumscription {
    /**
     * 关注公众号 取消关注公众号
     */
    public static final int ACCONT = 32;

    /**
     * 群名片
     */
    public static final int GROUP_CARD = 16;


    /**
     * 群公告
     */
    public static final int GROUP_NOTICE = 160;
}

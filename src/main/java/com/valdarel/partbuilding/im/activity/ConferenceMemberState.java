/*
 * Integer bit flags describing a conference member's state. Each nonzero constant is a single
 * distinct bit, from 0x0001 to 0x0800, with 0x0008 and 0x0020 skipped. This lets states be
 * combined with OR and tested with AND. OFFLINE_STATE is zero, so it can only mean that no other
 * bit is set.
 */
package com.valdarel.partbuilding.im.activity;

/**
 * 会议成员状态
 */

public class ConferenceMemberState {

    /**
     * 离线
     */
    public static final int OFFLINE_STATE = 0x0000;

    /**
     * 在线
     */
    public static final int ONLINE_STATE = 0x0001;

    /**
     * 语音通话中
     */
    public static final int SPEAKING_STATE = 0x0002;

    /**
     * 视频通话
     */
    public static final int VIDEO_STATE = 0x0004;

    /**
     * 共享状态
     */
    public static final int WBSSSHARE_STATE = 0x0010;

    /**
     * 允许发言状态
     */
    public static final int AllOW_SPEAKING_STATE = 0x0040;

    /**
     * 会议成员是侦听状态
     */
    public static final int LISTEN_STATE = 0x0080;

    /**
     * 音视频在线状态
     */
    public static final int MEDIA_ONLINE_STATE = 0x0100;

    /**
     * These three constants carry on the single-bit sequence above MEDIA_ONLINE_STATE, so each can
     * be set alongside the earlier flags without overlap.
     */
    public static final int REFUSE_STATE = 0x0200; // 点名邀请拒绝
    public static final int INVITE_ING = 0x0400; // 点名邀请中
    public static final int HANG_UP = 0x0800; // 挂断

}

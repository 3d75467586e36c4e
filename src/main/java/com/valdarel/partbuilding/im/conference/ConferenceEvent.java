package com.valdarel.partbuilding.im.conference;

/**
 * Event codes. The fields are not final, so they cannot be used as switch case labels.
 */
public class ConferenceEvent {

    /** 开启视频流事件 */
    public static int VAR_CAPTURE_START = 18601;
    /** 关闭本地视频流 */
    public static int VAR_CAPTURE_STOP = 18602;
    /** 再次邀请进入多方通话 */
    public static int VAR_RE_INVITE = 18603;
    /** 初始化多方通话 */
    public static int VAR_CONFERENCE_INIT = 18604;
    /** 加入多方通话 */
    public static int VAR_JOIN = 18605;
    /** 退出多方通话 */
    public static int VAR_EXIT = 18606;
    /** 删除多方通话 */
    public static int VAR_DELETE = 18607;
    /** 移除多方通话成员 */
    public static int VAR_REMOVE_MEMBER = 18608;
    /** 多方通话禁言事件 */
    public static int VAR_SPEAK_OPT = 18609;
    /** 多方通话拒绝邀请 */
    public static int VAR_REJECT_INVITE = 18610;

    /** 请求帧 */
    public static int VAR_VIDEO_FRAME_ACTION = 18611;
    /** 视频权限 */
    public static int VAR_VIDEO_PERMISSION = 18612;
    /** 开启视频 **/
    public static int VAR_VIDEO_OPEN_ACTION = 18613;
    /** 关闭视频 **/
    public static int VAR_VIDEO_ClOSE_ACTION = 18614;

    /** 取消多方通话邀请进入 */
    public static int VAR_CUT = 18615;
}

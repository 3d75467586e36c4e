/*
 * Groups the enum types used by the conference API. Some enums carry explicit integer codes passed
 * to their constructors, while others rely only on declaration order. For the latter, ordinal()
 * and name() are their only values, so reordering or renaming constants changes what dependent
 * code sees. One example is the account type name that ECAccountInfo writes into a Parcel and
 * reads back with valueOf.
 */
package com.yuntongxun.ecsdk;

/**
 * 会议属性定义.
 */
public class ECConferenceEnums {

    /**
     * 媒体操作行为
     */
    public static enum ECControlMediaAction {
        /**更改媒体流（拨）**/
        ECControlMediaAction_MoreChange(-1),
        /**(音频)禁止收听**/
        ECControlMediaAction_CloseListen(0x00),
        /**(音频)开始收听**/
        ECControlMediaAction_OpenListen(0x01),
        /**(音频)禁止发言**/
        ECControlMediaAction_CloseSpeak(0x02),
        /**(音频)开始发言**/
        ECControlMediaAction_OpenSpeak(0x03),
        /**取消看视频**/
        ECControlMediaAction_CloseLookVideo(0x0A),
        /**看视频**/
        ECControlMediaAction_OpenLookVideo(0x0B),
        /**禁止视频上传**/
        ECControlMediaAction_StopPublish(0x0C),
        /**视频上传**/
        ECControlMediaAction_PublishVideo(0x0D),
        /**取消看屏幕**/
        ECControlMediaAction_CloseLookScreen(0x14),
        /**看屏幕**/
        ECControlMediaAction_OpenLookScreen(0x15),
        /**禁止屏幕上传**/
        ECControlMediaAction_CloseScreen(0x16),
        /**屏幕上传**/
        ECControlMediaAction_OpenScreen(0x17),
        /**设置角色**/
        ECControlMediaAction_SetRole(0x32),
        /**设置昵称**/
        ECControlMediaAction_UserInfo(0x33);

        /**
         * Holds the code each action was declared with, and getValue returns it; for example,
         * ECControlMediaAction_OpenSpeak gives 3. Codes fall in groups per medium: audio 0x00 to
         * 0x03, camera video 0x0A to 0x0D, screen 0x14 to 0x17, then role and nickname at 0x32 and
         * 0x33. Within each group, every close action is one below its matching open action.
         */
        public int price;
        ECControlMediaAction(int price) {
            this.price = price;
        }

        public final int getValue(){
            return price;
        }
    }

    /***
     * 发言模式
     */
    public static enum ECConferenceVoiceMode {
        /**强制静音，成员只能收听背景音**/
        ECConferenceVoiceMode_OnlyBackground,
        /**自由组会，成员可以进行语音通话**/
        ECConferenceVoiceMode_All,
        /**纯背景音**/
        ECConferenceVoiceMode_None,
        /**自由组会，成员只能收听提示音**/
        ECConferenceVoiceMode_OnlyPrompt
    }

    /**
     * 该枚举用户描述创建会议中的会议描述类型
     */
    public static enum ECConfAbstractType {
        /**个人可见会议描述*/
        ECConfAbstractType_Private,
        /**公共可见会议描述*/
        ECConfAbstractType_Public
    }

    public static enum ECConferenceNotificationType {
        ECConferenceNotificationType_Delete(1),
        ECConferenceNotificationType_Join(2),
        ECConferenceNotificationType_Quit(3),
        ECConferenceNotificationType_KickOut(4),
        ECConferenceNotificationType_MemberInfo(5),
        ECConferenceNotificationType_Invite(6),
        ECConferenceNotificationType_Update(17),
        ECConferenceNotificationType_MediaControl(22);

        /**
         * Codes are not contiguous, so they differ from ordinal().
         * ECConferenceNotificationType_Update has ordinal 6 but code 17, and
         * ECConferenceNotificationType_MediaControl has ordinal 7 but code 22. No accessor is
         * declared for the code.
         */
        private int value;
        ECConferenceNotificationType(int value){
            this.value = value;
        }
    }

    /**
     * 会议删除事件通知类型
     */
    public static enum ECConferenceDeleteNotificationType {
        /**用户主动删除*/
        ECCONTROL_DELCONF_BYUSER(60),
        /**空闲验证时删除*/
        ECCONTROL_DELCONF_BYIDLECONF(61),
        /**超出其他限制被删除*/
        ECCONTROL_DELCONF_BYEXCEEDLIMIT(62),
        /**与资源服务器发生异常（资源服务器默认删除）*/
        ECCONTROL_DELCONF_BYCONFLICTINCONFROOMERROR(63),
        /**版本冲突删除*/
        ECCONTROL_DELCONF_BYCONFLICTINCONFROOMPRIVATE(64),
        /**产品发布conf*/
        ECCONTROL_DELCONF_BYCONFLICTINCONFROOMORGPUB(65);

        /**
         * Codes run from 60 to 65 in declaration order, so each equals ordinal() plus 60;
         * ECCONTROL_DELCONF_BYEXCEEDLIMIT has ordinal 2 and code 62. No accessor is declared for
         * the code.
         */
        private int value;
        ECConferenceDeleteNotificationType(int value){
            this.value = value;
        }
    }

    /**
     * 媒体源通知类型
     */
    public static enum ECConferenceSourceType {
        /**视频源*/
        ECConferenceSourceType_Video,
        /**共享源*/
        ECConferenceSourceType_Screen
    }

    public static enum  ECRecordAction {
        /**开始录制会议声音**/
        ECRecordAction_RecordSound(0x00),
        /**停止录制会议声音**/
        ECRecordAction_StopSound(0x01),
        /**开始录制会议视频**/
        ECControlMediaAction_RecordCameraVideo(0x0A),
        /**停止录制会议视频**/
        ECControlMediaAction_StopCameraVideo(0x0B),
        /**开始录制会议屏幕**/
        ECControlMediaAction_RecordScreenVideo(0x14),
        /**停止录制会议屏幕**/
        ECControlMediaAction_StopScreenVideo(0x15);

        /**
         * Start and stop pairs sit one apart: sound at 0x00 and 0x01, camera video at 0x0A and
         * 0x0B, screen at 0x14 and 0x15. These are the same bases as the audio, video and screen
         * groups of ECControlMediaAction.
         */
        private int value;
        ECRecordAction(int value) {
            this.value = value;
        }

        public final int getValue(){
            return this.value;
        }
    }
    /**
     * 会议类型
     */
    public static enum ECConferenceType {
        /**临时会议**/
        ECConferenceType_Temporary,
        /**永久会议**/
        ECConferenceType_Permanent,
        /**预定会议**/
        ECConferenceType_Reservation,
    }

    /**
     * 会议搜索类型
     */
    public static enum ECSearchType {
        SELF,
        JOINED,
        ABOUT,
    }

    /**
     * 会议账号类型
     */
    public static enum ECAccountType {
        /**普通账号，使用手机号码替代**/
        ECAccountType_PhoneNumber,
        /**普通账号，使用appid+userid替代**/
        ECAccountType_AppNumber;
    }


}

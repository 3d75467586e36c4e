/*
 * Each constant pairs a SharedPreferences key with a default, which is either an empty String or
 * Boolean true. getDefaultValue returns Object, so readers cast it to the type the key is saved
 * with.
 */
package com.valdarel.partbuilding.im.msg.preference;

/**
 * 即时通讯的偏好设置项：键和默认值。
 */
public enum ECPreferenceSettings {

    /** 被@的消息 */
    SETTINGS_AT("com.valdarel.partbuilding.setting_at", ""),
    /** 当前正在聊天的联系人 */
    SETTING_CHATTING_CONTACTID("com.valdarel.partbuilding.chatting_contactid", ""),
    /** 自定义视频分辨率(宽*高*模式) */
    SETTINGS_RATIO_CUSTOM("com.valdarel.partbuilding.ratio_custom", ""),
    /** 群聊中显示成员名称 */
    SETTINGS_SHOW_CHATTING_NAME("com.valdarel.partbuilding.show_chatting_name", true);

    /**
     * The SharedPreferences key; IMChattingHelper reads SETTING_CHATTING_CONTACTID by this key.
     */
    private final String mId;
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}

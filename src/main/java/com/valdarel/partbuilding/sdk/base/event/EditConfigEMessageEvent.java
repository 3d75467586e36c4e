/*
 * Pairs a fixed text with an editable field type that stays null until setType. Each enum constant
 * holds a lowercase key, so GROUPNOTICE.getType() gives groupnotice and GROUPENAME.getType() gives
 * groupname.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 群组资料的修改结果(名称或公告)：编辑页以路由参数 editconfigtype(类型的字符串)打开，保存后带回新值。
 */
public class EditConfigEMessageEvent {

    public enum EditConfigEMessageType {
        GROUPNOTICE("groupnotice"), GROUPENAME("groupname");

        private final String mType;

        EditConfigEMessageType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    private final String mMessage;
    private EditConfigEMessageType mType;

    public EditConfigEMessageEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public EditConfigEMessageType getType() {
        return mType;
    }

    public void setType(EditConfigEMessageType type) {
        mType = type;
    }
}

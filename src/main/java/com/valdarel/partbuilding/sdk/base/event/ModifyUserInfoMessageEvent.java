/*
 * Carries one text value and the profile field it belongs to, one of four enum types; the
 * constructor sets only the text, so getType is null until setType. Being Serializable, it can go
 * into a Bundle.
 */
package com.valdarel.partbuilding.sdk.base.event;

import java.io.Serializable;

/**
 * 个人信息的一项(电话、民族、职称、介绍人)：打开输入页时带去当前值，输入页保存后以同样的类型带回新值。
 */
public class ModifyUserInfoMessageEvent implements Serializable {

    public enum ModifyUserInfoMessageType {
        PHONE, NATION, POSITIONAL_TITLES, MIDDLEMAN
    }

    private String mMessage;
    private ModifyUserInfoMessageType mType;

    public ModifyUserInfoMessageEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public ModifyUserInfoMessageType getType() {
        return mType;
    }

    public void setType(ModifyUserInfoMessageType type) {
        mType = type;
    }
}

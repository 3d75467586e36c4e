/*
 * Carries one text value plus the group field it belongs to; the constructor sets only the text,
 * so getType returns null until setType is called. Being Serializable, it can be put into a
 * Bundle.
 */
package com.valdarel.partbuilding.sdk.base.event;

import java.io.Serializable;

/**
 * 新建群组的一项(名称、公告)：打开输入页时带去当前值，输入页保存后以同样的类型带回新值。
 */
public class CreateGroupMessageEvent implements Serializable {

    public enum CreateGroupInfoMessageType {
        GROUPENAME, GROUPNOTICE
    }

    private String mMessage;
    private CreateGroupInfoMessageType mType;

    public CreateGroupMessageEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public CreateGroupInfoMessageType getType() {
        return mType;
    }

    public void setType(CreateGroupInfoMessageType type) {
        mType = type;
    }
}

/*
 * Immutable event whose text and process type are both fixed at construction; receivers branch on
 * getType.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 聊天处理事件：清空聊天记录、退出群组。
 */
public class ProcessMessageEvent {

    public enum ProcessMessageType {
        CLEARMESSAGE, QUITGROUP
    }

    private final String mMessage;
    private final ProcessMessageType mType;

    public ProcessMessageEvent(String message, ProcessMessageType type) {
        mMessage = message;
        mType = type;
    }

    public ProcessMessageType getType() {
        return mType;
    }
}

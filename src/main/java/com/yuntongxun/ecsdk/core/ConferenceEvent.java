/*
 * Wraps one PushMessage; name() returns the runtime class's simple name, so each subclass reports
 * its own.
 */
package com.yuntongxun.ecsdk.core;

/**
 * 会议推送消息事件
 */
public class ConferenceEvent {

    /**
     * 会议内部推送的消息对象
     */
    private PushMessage pushMsgInner;

    public ConferenceEvent(PushMessage msg) {
        this.pushMsgInner = msg;
    }

    public PushMessage getPushMsgInner() {
        return pushMsgInner;
    }

    public String name() {
        return this.getClass().getSimpleName();
    }
}

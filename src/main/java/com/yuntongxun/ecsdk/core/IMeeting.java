package com.yuntongxun.ecsdk.core;

/**
 * Has a single abstract method, so it can be implemented as a lambda.
 */
public interface IMeeting {
    /**
     * 回调
     * 
     * @param pushMessage
     */
    void call(PushMessage pushMessage);
}

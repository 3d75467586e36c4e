/*
 * Holds an EventCallback for conference events. notifyUI checks the callback and logs, and destory
 * clears it, so later notifyUI calls log an error and return.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.log.Logger;

/**
 * 会议事件订阅者
 */
public class ConfenenceEventSubscriber {

    public static final String TAG = Logger.getTag(ConfenenceEventSubscriber.class);

    /**
     * 事件回调
     */
    private EventCallback callback;

    /**
     * Hidden, so every subscriber is built through the constructor that takes a callback.
     */
    private ConfenenceEventSubscriber() {
    }

    public ConfenenceEventSubscriber(EventCallback callback) {
        this.callback = callback;
        Logger.debug(TAG, "init ConfenenceEventSubscriber");
    }


    public void destory() {
        this.callback = null;
    }

    /**
     * 通知UI发布
     */
    public void notifyUI(ConferenceEvent event) {
        if(this.callback == null) {
            Logger.error(TAG, "notify ui error callback is null");
            return ;
        }
        Logger.debug(TAG, "notify ui in ConfenenceEventSubscriber");
    }

}

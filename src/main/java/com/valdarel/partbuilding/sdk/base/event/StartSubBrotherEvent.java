/*
 * Adds nothing to StartBrotherEvent; only its runtime type tells it apart.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 由子页面自己打开页面的事件：发出它的页面收到后 start(targetFragment)，MainFragment 不再处理。
 */
public class StartSubBrotherEvent extends StartBrotherEvent {

    public StartSubBrotherEvent() {
    }
}

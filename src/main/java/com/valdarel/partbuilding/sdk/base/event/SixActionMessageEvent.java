/*
 * Holds the given list reference, not a copy, so sender and receivers share one ArrayList and a
 * change by either side is seen by the other.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;

import java.util.ArrayList;

/**
 * 六大行动数据事件：首页打开六大行动页面前发出。
 */
public class SixActionMessageEvent {
    private ArrayList<SixactionInfo> message;

    public SixActionMessageEvent(ArrayList<SixactionInfo> message) {
        this.message = message;
    }

    public ArrayList<SixactionInfo> getMessage() {
        return message;
    }
}

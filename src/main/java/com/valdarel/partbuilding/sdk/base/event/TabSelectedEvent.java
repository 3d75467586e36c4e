/*
 * Carries the reselected tab position in a public, mutable int field.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 底部标签被再次点击(重选)的事件，position 为标签位置。
 */
public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}

/*
 * Public mutable fields carry a prompt text and an integer purpose code to receivers.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 请求重新定位的事件：message 为提示文字，type 为定位用途(结果以同样的 mType 返回)。
 */
public class LocationRefreshMessageEvent {
    public String message;
    public int type;

    public LocationRefreshMessageEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }
}

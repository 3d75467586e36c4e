package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a user-defined state (e.g.
 * "left the chat") sent to the peer and not shown as a message.
 */
public class ECUserStateMessageBody extends ECMessageBody {
    private final String message;

    public ECUserStateMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

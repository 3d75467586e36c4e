package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): receives, on the main thread,
 * each message the IM cloud delivers to the logged-in user.
 */
public interface OnChatReceiveListener {
    void OnReceivedMessage(ECMessage msg);
}

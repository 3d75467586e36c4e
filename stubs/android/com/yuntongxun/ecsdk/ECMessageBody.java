package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the content of a message.
 */
public abstract class ECMessageBody {
}

package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a short video file.
 */
public class ECVideoMessageBody extends ECFileMessageBody {
}

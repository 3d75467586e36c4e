package com.yuntongxun.ecsdk.conference;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a conference was ended.
 */
public class ECConferenceDeleteNotification extends ECConferenceNotification {
}

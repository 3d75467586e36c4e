package com.yuntongxun.ecsdk.conference;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a member left a conference.
 */
public class ECConferenceQuitNotification extends ECConferenceNotification {
    public ECAccountInfo member;
}

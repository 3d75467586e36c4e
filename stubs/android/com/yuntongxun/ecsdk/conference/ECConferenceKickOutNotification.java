package com.yuntongxun.ecsdk.conference;

import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

import java.util.List;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): members were removed from a conference.
 */
public class ECConferenceKickOutNotification extends ECConferenceNotification {
    public List<ECConferenceMemberInfo> kickedMembers;
}

package com.yuntongxun.ecsdk.conference;

import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

import java.util.List;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): members' media state changed (action) in a conference.
 */
public class ECConferenceMemberInfoNotification extends ECConferenceNotification {
    public ECConferenceEnums.ECControlMediaAction action;
    private List<ECConferenceMemberInfo> members;

    public List<ECConferenceMemberInfo> getMembers() {
        return members;
    }
}

package com.yuntongxun.ecsdk.conference;

import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

import java.util.List;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): members joined a conference.
 */
public class ECConferenceJoinNotification extends ECConferenceNotification {
    private List<ECConferenceMemberInfo> membersList;

    public List<ECConferenceMemberInfo> getMembersList() {
        return membersList;
    }

    public void setMembersList(List<ECConferenceMemberInfo> membersList) {
        this.membersList = membersList;
    }
}

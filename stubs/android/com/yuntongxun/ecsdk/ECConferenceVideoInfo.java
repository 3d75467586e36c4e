package com.yuntongxun.ecsdk;

import android.view.View;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a member's video in a conference and the view it is shown in.
 */
public class ECConferenceVideoInfo {
    private String conferenceId;
    private View view;
    private ECAccountInfo member;
    private ECConferenceEnums.ECConferenceSourceType sourceType;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setMember(ECAccountInfo member) {
        this.member = member;
    }

    public void setSourceType(ECConferenceEnums.ECConferenceSourceType sourceType) {
        this.sourceType = sourceType;
    }
}

package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): which conference to join, with its password.
 */
public class ECConferenceJoinInfo {
    private String conferenceId;
    private String password;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    String getConferenceId() {
        return conferenceId;
    }

    String getPassword() {
        return password;
    }
}

package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): whether a user is logged in to
 * the IM cloud.
 */
public class ECUserState {
    private final String userId;
    private final boolean online;

    public ECUserState(String userId, boolean online) {
        this.userId = userId;
        this.online = online;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }
}

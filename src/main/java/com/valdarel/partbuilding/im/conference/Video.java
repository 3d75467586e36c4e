/*
 * Mutable pair of an account string and an outCall flag, with getters and setters and no checks.
 */
package com.valdarel.partbuilding.im.conference;

/**
 * 要加入视频会议的人：账号，是否外呼(电话)。
 */
public class Video {

    private String account;
    private boolean outCall;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isOutCall() {
        return outCall;
    }

    public void setOutCall(boolean outCall) {
        this.outCall = outCall;
    }
}

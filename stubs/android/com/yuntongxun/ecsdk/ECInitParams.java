package com.yuntongxun.ecsdk;

import android.text.TextUtils;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): what a login to the IM cloud
 * needs: the user's account, the app's key and token, the auth type and the login mode.
 */
public class ECInitParams {
    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private String userid;
    private String appKey;
    private String token;
    private LoginAuthType authType = LoginAuthType.NORMAL_AUTH;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginAuthType getAuthType() {
        return authType;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public LoginMode getMode() {
        return mode;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    /** False when the account, key or token is missing. */
    public boolean validate() {
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token);
    }
}

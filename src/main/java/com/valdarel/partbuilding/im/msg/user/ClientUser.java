/*
 * Holds the logged-in user's identity and credentials. SDKCoreHelper.init reads the user ID, app
 * key, token and auth type from it to build the SDK login parameters. The user ID is fixed at
 * construction; the other fields stay null or 0 until set.
 */
package com.valdarel.partbuilding.im.msg.user;

import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 登录即时通讯的用户：账号(用户ID)、名称、应用的 AppKey/Token、鉴权方式和协议版本。
 */
public class ClientUser {

    /**
     * There is no setter, so a different account needs a new ClientUser.
     */
    private String userId;
    private String userName;
    private String appKey;
    private String appToken;
    private ECInitParams.LoginAuthType loginAuthType;
    private int pVersion;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}

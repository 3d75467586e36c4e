/*
 * Holds one user's login data as plain strings: account, password, a separate hidden password, and
 * flags for remembering the password or account, auto-login, offline login, last login time and an
 * auto-login validity value; two helpers turn two of the flags into booleans.
 */
package com.valdarel.partbuilding.im.bean.person;

import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

/**
 * 个人信息
 */
public class PersonInfo {
    private String account;
    private String password;
    private String hidePassword;

    /**
     * 是否记住密码
     */
    private String isallowrememberpasswd = "2";
    /**
     * 是否记住账号
     */
    private String isallowrememberuser;
    private String isautologin;

    public String getClientAutologinValidtime() {
        return clientAutologinValidtime;
    }

    public void setClientAutologinValidtime(String clientAutologinValidtime) {
        this.clientAutologinValidtime = clientAutologinValidtime;
    }

    /**
     * Public, so callers may read or write it directly as well as through the accessors above; it
     * defaults to "-1", and lastLoginTime below defaults to "0".
     */
    public String clientAutologinValidtime = "-1";
    public String lastLoginTime = "0";

    private String offlinelogin = "0";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsallowrememberpasswd() {
        return isallowrememberpasswd;
    }

    public void setIsallowrememberpasswd(String isallowrememberpasswd) {
        this.isallowrememberpasswd = isallowrememberpasswd;
    }

    public String getIsallowrememberuser() {
        return isallowrememberuser;
    }

    public void setIsallowrememberuser(String isallowrememberuser) {
        this.isallowrememberuser = isallowrememberuser;
    }

    public String getIsautologin() {
        return isautologin;
    }

    public void setIsautologin(String isautologin) {
        this.isautologin = isautologin;
    }

    /**
     * True only for the exact, case-sensitive string "true"; null, empty, "TRUE" or "1" all give
     * false.
     */
    public boolean isAutoLogin() {
        return StringUtils.isNotEmpty(isautologin) && "true".equals(isautologin);
    }

    /**
     * True only when the flag is exactly "2"; because the field starts as "2", a new instance
     * reports true until the setter changes it, and null or empty gives false.
     */
    public boolean isAllowRememberPasswd() {
        return StringUtils.isNotEmpty(isallowrememberpasswd) ? isallowrememberpasswd.equals("2") : false;
    }

    public String getHidePassword() {
        return hidePassword;
    }

    public void setHidePassword(String hidePassword) {
        this.hidePassword = hidePassword;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setOfflinelogin(String offlinelogin) {
        this.offlinelogin = offlinelogin;
    }

    public String getOfflinelogin() {
        return offlinelogin;
    }
}

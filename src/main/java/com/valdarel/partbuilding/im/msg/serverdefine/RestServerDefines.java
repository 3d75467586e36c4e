/*
 * Login constants: normal authentication, and forced login as a value of the mode type that
 * SDKCoreHelper.init takes.
 */
package com.valdarel.partbuilding.im.msg.serverdefine;

import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 即时通讯登录的鉴权方式和登录模式。
 */
public class RestServerDefines {

    public static final ECInitParams.LoginAuthType LOGIN_TYPE = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public static final ECInitParams.LoginMode LOGIN_MODE = ECInitParams.LoginMode.FORCE_LOGIN;
}

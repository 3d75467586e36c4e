/*
 * init reads the logged-in user from CCPAppManager and validates the login parameters. It then
 * registers this helper, IMChattingHelper and VoIPCallHelper with the SDK and logs in. The SDK
 * answers through onConnectState, which records the state and broadcasts it. mConnect holds the
 * last known state for getConnectState, and logout marks it failed before the SDK finishes.
 */
package com.valdarel.partbuilding.im.msg.sdkcore;

import android.content.Context;
import android.content.Intent;

import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.user.ClientUser;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 即时通讯SDK的登录和连接状态：以 CCPAppManager 的登录用户登录，收到的消息交给 IMChattingHelper，通话事件交给 VoIPCallHelper。
 * 连接结果以广播 ACTION_SDK_CONNECT 通知，附 error：200 成功，-1 登录参数有误，其余为SDK的错误码。
 */
public class SDKCoreHelper implements ECDevice.OnECDeviceConnectListener {

    public static final String ACTION_SDK_CONNECT = "com.valdarel.partbuilding.Intent_Action_SDK_CONNECT";

    /**
     * Private and created lazily; callers use only the static methods.
     */
    private static SDKCoreHelper sInstance;
    /**
     * Set by init before anything broadcasts, so notifyConnect must not run before init.
     */
    private Context mContext;
    /**
     * Starts as CONNECT_FAILED so the state reads as not connected before any init.
     */
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

    private static SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    public static void init(Context context, ECInitParams.LoginMode mode) {
        SDKCoreHelper helper = getInstance();
        // The application context is kept instead of the caller's, which may be an activity that
        // goes away.
        helper.mContext = context.getApplicationContext();
        ClientUser user = CCPAppManager.getClientUser();
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user.getUserId());
        params.setAppKey(user.getAppKey());
        params.setToken(user.getAppToken());
        params.setAuthType(user.getLoginAuthType());
        params.setMode(mode);
        // Invalid parameters end here with a -1 broadcast. No listeners are registered and no
        // login is tried.
        if (!params.validate()) {
            helper.mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
            helper.notifyConnect(-1);
            return;
        }
        helper.mConnect = ECDevice.ECConnectState.CONNECTING;
        // Listeners are set before login so that no connect result or incoming message arrives
        // without a handler.
        ECDevice.setOnDeviceConnectListener(helper);
        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
        VoIPCallHelper.init();
        ECDevice.login(helper.mContext, params);
    }

    /**
     * 退出登录，完成后回调 listener
     */
    public static void logout(boolean isNotice, ECDevice.OnLogoutListener listener) {
        // Marked failed at once; the SDK reports its completion only to listener.
        getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.logout(listener);
    }

    public static ECGroupManager getECGroupManager() {
        return ECDevice.getECGroupManager();
    }

    public static ECVoIPCallManager getVoIPCallManager() {
        return ECDevice.getECVoIPCallManager();
    }

    public static ECDevice.ECConnectState getConnectState() {
        return getInstance().mConnect;
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        mConnect = state;
        // On success the broadcast code is ECError.SUCCESS; for any other state it is the SDK
        // error's code.
        notifyConnect(state == ECDevice.ECConnectState.CONNECT_SUCCESS ? ECError.SUCCESS : error.errorCode);
    }

    private void notifyConnect(int error) {
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", error);
        mContext.sendBroadcast(intent);
    }
}

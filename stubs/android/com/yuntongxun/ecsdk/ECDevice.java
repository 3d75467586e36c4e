package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONObject;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the device's link to the IM
 * cloud (see ECCloud): login with the user's account and the app's key and token (the connect
 * listener hears CONNECT_SUCCESS, or CONNECT_FAILED with the cloud's code, ECError.NETWORK when it
 * can't be reached), logout, and the managers. Calls go through the cloud too (VoIPCallCloud, its
 * devices VoIPCallDevices), and so do conferences (ECConferenceCloud).
 */
public class ECDevice {
    public enum ECConnectState {
        CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnGetUserStateListener {
        void onGetUserState(ECError error, ECUserState state);
    }

    private static final ECChatManager chatManager = new ECChatManager();
    private static final ECConferenceCloud conferenceManager = new ECConferenceCloud();
    private static OnECDeviceConnectListener connectListener;

    /** Where the IM cloud is (the stand-in server's API root). */
    public static void setServerAddress(String url) {
        ECCloud.server = url;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        ECCloud.receiver = listener;
    }

    /** Logs in on a worker thread; the connect listener hears the outcome on the main thread. */
    public static void login(Context context, final ECInitParams params) {
        ECCloud.context = context.getApplicationContext();
        final int gen = ++ECCloud.generation;
        ECCloud.session = null;
        ECCloud.call("im/login", ECCloud.fields("USER_ID", params.getUserid(),
                "APP_KEY", params.getAppKey(), "APP_TOKEN", params.getToken()), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                if (gen != ECCloud.generation) {
                    return;
                }
                int code = reply == null ? ECError.NETWORK : reply.optInt("code");
                if (code == ECError.SUCCESS) {
                    ECCloud.session = reply.optJSONObject("data").optString("SESSION");
                    ECCloud.userId = params.getUserid();
                    ECCloud.startPolling(gen);
                    VoIPCallCloud.startPolling(gen);
                }
                if (connectListener != null) {
                    connectListener.onConnectState(code == ECError.SUCCESS ? ECConnectState.CONNECT_SUCCESS
                            : ECConnectState.CONNECT_FAILED, ECCloud.error(reply));
                }
            }
        });
    }

    /** Ends the session (the cloud forgets it) and tells the listener on the main thread. */
    public static void logout(OnLogoutListener listener) {
        final String session = ECCloud.session;
        ECCloud.generation++;
        ECCloud.session = null;
        if (session != null) {
            new ECHandlerHelper().postRunnOnThead(new Runnable() {
                @Override
                public void run() {
                    ECCloud.post("im/logout", ECCloud.fields("SESSION", session), null);
                }
            });
        }
        if (listener != null) {
            final OnLogoutListener l = listener;
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    l.onLogout();
                }
            });
        }
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return VoIPCallCloud.INSTANCE;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return VoIPCallDevices.INSTANCE;
    }

    public static ECConferenceManager getECConferenceManager() {
        return conferenceManager;
    }

    public static ECMeetingManager getECMeetingManager() {
        return conferenceManager;
    }

    public static void setAudioMode(int mode) {
    }

    public static ECGroupManager getECGroupManager() {
        return new ECGroupManager();
    }

    /** Asks the cloud whether a user is logged in. */
    public static void getUserState(final String userId, final OnGetUserStateListener listener) {
        ECCloud.call("im/userState", ECCloud.fields("USER_ID", userId), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                int code = reply == null ? ECError.NETWORK : reply.optInt("code");
                listener.onGetUserState(new ECError(code, null), code != ECError.SUCCESS ? null
                        : new ECUserState(userId, reply.optJSONObject("data").optBoolean("ONLINE")));
            }
        });
    }
}

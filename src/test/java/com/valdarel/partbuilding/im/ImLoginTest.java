/*
 * Checks that logging in also connects the user to the cloud messaging service, and that each way
 * that connection can fail still lands on the main screen with its own toast. Each failure case
 * resets the fake server, breaks one thing, logs in, checks the screen, toast and connect state,
 * then closes every screen and blanks the stored login password before the next case.
 */
package com.valdarel.partbuilding.im;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImLoginTest extends AppTest {

    @Test
    public void loginAlsoLogsTheUserInToTheImCloudThenOpensMain() {
        assertTrue(logIn() instanceof MainActivity);
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        // A row keyed by the user's id shows the server side recorded the session, not only the
        // client's connect state.
        assertNotNull("the cloud holds the user's session", server.store.find("im_sessions", "USER_ID", "1"));
    }

    @Test
    public void eachImLoginFailureShowsItsToastAndMainStillOpens() {
        // The empty USER_ID is expected to give the parameter-error toast with code -1, unlike the
        // account and network cases below.
        imLoginShows("即时通讯登录参数有误(-1)",
                () -> server.store.find("users", "LOGIN_NAME", "zhangsan").put("USER_ID", ""));
        imLoginShows("即时通讯登录失败，请检查账号",
                () -> server.store.table("im_accounts").remove(server.store.find("im_accounts", "USER_ID", "1")));
        // A token that differs from the app's gives the same account toast as a missing account.
        imLoginShows("即时通讯登录失败，请检查账号",
                () -> server.store.single("im_app").put("APP_TOKEN", "another-token"));
        imLoginShows("即时通讯登录失败，请检查网络",
                () -> shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null));
    }

    private void imLoginShows(String toast, Runnable breakIt) {
        // Resetting first keeps the previous case's fault from leaking into this one.
        server.reset();
        breakIt.run();
        typeLogin(start(), "zhangsan", "123456");
        // Main must still open: the messaging failure does not block the app login.
        assertTrue(AppDriver.follow(10000) instanceof MainActivity);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, SDKCoreHelper.getConnectState());
        AppDriver.closeAll();
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_password", "");
    }
}

/*
 * Drives the login screen against the test server. The seeded account opens the main screen and
 * saves its credentials, name, id and token in preferences. A wrong password shows the server's
 * message and stays on login. Empty fields show their own toasts and start nothing. Each test
 * reaches login through start(), which grants every permission, and fills the fields with
 * typeLogin.
 */
package com.valdarel.partbuilding;

import android.app.Activity;

import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void seededAccountOpensMainAndSavesThePrefs() {
        Activity login = start();
        typeLogin(login, "zhangsan", "123456");
        assertTrue(AppDriver.follow(10000) instanceof MainActivity);
        // The login screen must finish itself once the main screen starts.
        assertTrue(login.isFinishing());
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("zhangsan", Utils.getPreference(app, "login_username", ""));
        assertEquals("123456", Utils.getPreference(app, "login_password", ""));
        assertEquals("张三", Utils.getPreference(app, "user_name_me", ""));
        assertEquals("1", Utils.getPreference(app, "user_name", ""));
        // The saved token must equal the one GlobalSet holds, and the next check rules out both
        // being empty.
        assertEquals(GlobalSet.getUserInfo().getToken(), Utils.getPreference(app, "User_Token", ""));
        assertFalse(GlobalSet.getUserInfo().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity login = start();
        typeLogin(login, "zhangsan", "654321");
        AppDriver.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A null from nextStarted shows that no activity was launched after the failed attempt.
        assertNull(AppDriver.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsShowTheirToast() {
        Activity login = start();
        typeLogin(login, "", "123456");
        assertEquals(login.getString(R.string.partbuidling_login_usernamenull_str), ShadowToast.getTextOfLatestToast());
        typeLogin(login, "zhangsan", "");
        assertEquals(login.getString(R.string.partbuidling_login_pwdnull_str), ShadowToast.getTextOfLatestToast());
        // Neither empty case may start an activity.
        assertNull(AppDriver.nextStarted());
    }
}

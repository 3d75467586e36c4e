/*
 * Covers the splash screen. After its 2.5 s delay it asks for the permissions still missing in an
 * NSPermissionDialog, then opens login with the module tree loaded. A saved account logs in by
 * itself to the main screen, while a saved wrong password lands on login with the server's
 * message. Tests that go past the splash use start(), which grants every permission; the
 * permission test launches the splash itself with only location granted.
 */
package com.valdarel.partbuilding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.Manifest;
import android.view.View;

import com.valdarel.partbuilding.activity.StartActivity;
import com.valdarel.partbuilding.dialog.NSPermissionDialog;
import com.valdarel.partbuilding.login.activity.LoginActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private static Activity splash() {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
    }

    @Test
    public void splashAsksForTheMissingPermissionsThenOpensLogin() {
        // Only the two location permissions are granted, so the dialog must hide the location row
        // and show the storage and phone rows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity splash = splash();
        // No dialog may exist before time is advanced, which proves the request comes only after
        // the splash delay.
        assertNull("nothing is asked before the splash ends", ShadowDialog.getLatestDialog());
        AppDriver.advance(2500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NSPermissionDialog && dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_location).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_storage).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_phone).getVisibility());

        // Taps the dialog's open button and then grants whatever the splash requested, so startup
        // can go on to login.
        AppDriver.click(splash, splash.getString(R.string.valdarel_open));
        AppDriver.grantRequested(splash);
        assertTrue(AppDriver.follow(5000) instanceof LoginActivity);
        assertFalse("the module tree is read", GlobalSet.getModuleInfoList().isEmpty());
    }

    @Test
    public void savedAccountLogsInByItself() {
        // With a username and password already saved in preferences, start() must land on the main
        // screen without stopping at login.
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_username", "lisi");
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_password", "123456");
        assertTrue(start() instanceof MainActivity);
        assertEquals("李四", GlobalSet.getUserInfo().getResUserName());
        // The app's token must be the one the server stored for that user.
        assertEquals(server.store.find("users", "LOGIN_NAME", "lisi").getString("TOKEN"), GlobalSet.getUserInfo().getToken());
    }

    @Test
    public void savedAccountWithAWrongPasswordGoesToLogin() {
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_username", "lisi");
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_password", "wrong");
        assertTrue(start() instanceof LoginActivity);
        // The server's message for the failed automatic login must still be the latest toast.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}

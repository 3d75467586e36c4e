package com.valdarel.partbuilding;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarel.partbuilding.activity.StartActivity;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which starts fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void resetServer() {
        server = TestPartyApplication.server;
        server.reset();
        GlobalSet.setUserInfo(null);
    }

    @After
    public void closeActivities() {
        AppDriver.closeAll();
    }

    protected static void grantAllPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The start with every permission granted, up to the screen after the splash. */
    protected static Activity start() {
        grantAllPermissions();
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        AppDriver.advance(2500);
        return AppDriver.follow(5000);
    }

    /** Types the account and password on the login screen and taps login. */
    protected static void typeLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.partbuilding_login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.partbuilding_login_et_password)).setText(password);
        login.findViewById(R.id.partbuilding_login_button).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    /** From the start through the login screen with a seeded account to the main screen. */
    protected static Activity logIn() {
        typeLogin(start(), "zhangsan", "123456");
        Activity main = AppDriver.follow(10000);
        assertNotNull("the main screen opens after login", main);
        return main;
    }

    /** The text a view below root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

package com.valdarel.partbuilding;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app from the manifest's launcher activity under Robolectric, with the
 * stand-in server (started by TestPartyApplication), grants the permissions as a user would, logs
 * in with -Daccount/-Dpassword (a seeded account by default) and prints what each screen shows.
 * Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("stand-in server: " + TestPartyApplication.server.baseUrl());
        Activity activity = AppDriver.launch(launch);
        System.out.println(AppDriver.screen(activity));
        AppDriver.advance(2500);
        System.out.println(AppDriver.screen(activity));
        if (AppDriver.click(activity, activity.getString(R.string.valdarel_open))) {
            AppDriver.grantRequested(activity);
        }
        for (Activity next; (next = AppDriver.follow(5000)) != null; activity = next) {
            AppDriver.waitFor(() -> false, 1000);
            System.out.println(AppDriver.screen(next));
            EditText account = next.findViewById(R.id.partbuilding_login_et_account);
            if (account != null) {
                account.setText(System.getProperty("account", "zhangsan"));
                ((EditText) next.findViewById(R.id.partbuilding_login_et_password)).setText(System.getProperty("password", "123456"));
                System.out.println(AppDriver.screen(next));
                next.findViewById(R.id.partbuilding_login_button).performClick();
            }
        }
    }
}

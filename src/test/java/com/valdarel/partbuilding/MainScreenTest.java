/*
 * Checks the main screen after login. The bottom bar holds one tab per module in GlobalSet, and
 * the first tab's fragment is the ARouter destination of the first module's route, also after
 * recreation. A newer server version is offered, downloaded and handed to an install intent, while
 * an equal version gives the "newest" toast from About. A reply after a server reset sends the
 * user back to login, and the push registration id reaches the server. Dialogs are found through
 * Robolectric's ShadowDialog, and views by a recursive search of the tree.
 */
package com.valdarel.partbuilding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.about.fragment.FragmentAbout;
import com.valdarel.partbuilding.login.activity.LoginActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.mine.MineAppTest;
import com.valdarel.partbuilding.sdk.base.dialog.download.DownLoadingDialog;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    /** The update offer, also when the home tab's loading dialog was shown after it. */
    private static Dialog updateDialog() {
        // Waits up to 5 s for a showing dialog with tv_ok. If none appears it falls back to the
        // latest dialog, so a caller that needs the offer must itself check for tv_ok.
        AppDriver.waitFor(() -> shownUpdateDialog() != null, 5000);
        return shownUpdateDialog() != null ? shownUpdateDialog() : ShadowDialog.getLatestDialog();
    }

    private static Dialog shownUpdateDialog() {
        // Scans every dialog shown so far and skips the closed ones. The tv_ok button marks the
        // update offer, so a loading dialog shown later doesn't hide it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_ok) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given class, the root
     * included. For a view that isn't a ViewGroup, the instanceof check in the loop condition ends
     * the loop at once.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mainShowsTheTabsOfTheModuleTree() {
        MainActivity main = (MainActivity) logIn();
        MainFragment mainFragment = main.findFragment(MainFragment.class);
        ViewGroup bar = mainFragment.getView().findViewById(R.id.partbuilding_main_bottomBar);
        int tabs = GlobalSet.getModuleInfoList().size();
        assertTrue(tabs > 0);
        assertEquals(tabs, bar.getChildCount());
        Fragment first = mainFragment.getChildFragmentManager().getFragments().get(0);
        // Builds the route that the first module's code maps to. completion fills in its
        // destination class, so it can be compared with the fragment actually shown.
        Postcard route = ARouter.getInstance().build(GlobalSet.getRouterPathByCode(GlobalSet.getModuleInfoList().get(0).getCode()));
        LogisticsCenter.completion(route);
        assertEquals(route.getDestination(), first.getClass());
        assertTrue(first.isVisible());

        // A fresh main activity is set up and then recreated, as after a configuration change, to
        // show that the tabs survive. It is closed at the end.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        ViewGroup restoredBar = again.get().findFragment(MainFragment.class).getView().findViewById(R.id.partbuilding_main_bottomBar);
        assertEquals("a recreated main screen keeps its tabs", tabs, restoredBar.getChildCount());
        again.close();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedIntoTheAppFolder() throws Exception {
        Activity main = logIn();
        Dialog offer = updateDialog();
        assertNotNull("a newer version on the server is offered", offer.findViewById(R.id.tv_ok));
        offer.findViewById(R.id.tv_ok).performClick();
        // A one-element array lets the lambda store the progress dialog it finds, since locals
        // captured by a lambda must be effectively final.
        Dialog[] progress = new Dialog[1];
        assertTrue(AppDriver.waitFor(() -> (progress[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof DownLoadingDialog).findFirst().orElse(null)) != null, 1000));

        Intent install = null;
        // Polls in 100 ms steps, for up to 10 s of wall-clock time, until the app starts an
        // activity, which is expected to be the install intent.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            AppDriver.waitFor(() -> false, 100);
            install = AppDriver.nextStarted();
        }
        assertNotNull("the downloaded package is opened for install", install);
        // Once the install intent has started, the dialog's progress bar must read 100 and the
        // dialog must be closed.
        assertEquals(100, ((ProgressBar) find(progress[0].getWindow().getDecorView(), ProgressBar.class)).getProgress());
        assertTrue(!progress[0].isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(Global.getInstance().getRootPath(), "partbuilding.apk");
        // The intent's path is compared after collapsing double slashes, so a root path that ends
        // in a slash still matches.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath().replace("//", "/"));
        // The file on disk must match the server's package byte for byte.
        assertArrayEquals(stubserver.Store.bytes("stubserver/files/apk/partbuilding.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionOnAboutSaysItIsTheNewest() {
        // Sets the server's VERSION to 1.0.0, which this test expects the app to treat as not
        // newer, so no offer should appear.
        server.store.single("appinfo").put("VERSION", "1.0.0");
        Activity main = logIn();
        AppDriver.waitFor(() -> false, 500);
        // Passes if no dialog was shown at all, or if the last one lacks tv_ok and so is not the
        // update offer.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) == null);
        FragmentAbout about = MineAppTest.openRow(main, "关于", FragmentAbout.class);
        about.getView().findViewById(R.id.party_about_update).performClick();
        AppDriver.waitFor(() -> main.getString(R.string.party_about_app_info_new).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(main.getString(R.string.party_about_app_info_new), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyWithAnExpiredTokenGoesBackToLogin() {
        Activity main = logIn();
        updateDialog().dismiss();
        // The test relies on this reset to drop the token the app got at login, so the next
        // request's reply reports it as expired.
        server.reset();
        FragmentAbout about = MineAppTest.openRow(main, "关于", FragmentAbout.class);
        about.getView().findViewById(R.id.party_about_update).performClick();
        // The About update check is the request that receives the expired-token reply. The app
        // must then open login and show the expiry toast.
        assertTrue(AppDriver.follow(5000) instanceof LoginActivity);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRegistrationIdReachesTheServer() {
        logIn();
        String user = "zhangsan";
        // Registration can finish after login, so the test waits until the seeded user's
        // CHANNEL_ID is set on the server. It then compares that value with the registration id
        // the app keeps in its preferences.
        AppDriver.waitFor(() -> server.store.find("users", "LOGIN_NAME", user).getString("CHANNEL_ID") != null, 5000);
        String channel = server.store.find("users", "LOGIN_NAME", user).getString("CHANNEL_ID");
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", 0).getString("registration_id", null), channel);
    }
}

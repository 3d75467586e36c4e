package com.valdarel.partbuilding.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.home.fragment.FragmentHome;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Helpers for the home area's tests: the home tab after login, finding and tapping what a screen
 * shows, and the pages the app opens over the tabs.
 */
public abstract class HomeAreaTest extends AppTest {

    /** Logs in and waits until the home tab shows the server's news categories. */
    protected static MainActivity home() {
        MainActivity main = (MainActivity) logIn();
        assertTrue(AppDriver.waitFor(() -> find(main.getWindow().getDecorView(), "时政要闻") != null, 10000));
        return main;
    }

    protected static FragmentHome homeFragment(MainActivity main) {
        return main.findFragment(MainFragment.class).findChildFragment(FragmentHome.class);
    }

    /** The shown TextView whose text is text, or null. */
    protected static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or icon showing text (the nearest view that handles clicks) and runs what it posted. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    /** Waits for the page of this class that the app opened over the tabs. */
    protected static <T extends Fragment> T opened(MainActivity main, Class<T> page) {
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(page.getName()) != null, 5000);
        T fragment = page.cast(main.getSupportFragmentManager().findFragmentByTag(page.getName()));
        assertNotNull(page.getSimpleName() + " opened", fragment);
        return fragment;
    }
}

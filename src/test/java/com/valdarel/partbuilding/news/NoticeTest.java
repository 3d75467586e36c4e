/*
 * Opens the notices from the home tab and checks that FragmentNotice loads its list page by page,
 * from 20 to 22 rows. A tapped notice must open an H5webViewActivity whose WebView gets the whole
 * notice page, with the author shown before the time.
 */
package com.valdarel.partbuilding.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.HomeAreaTest;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.party.activity.H5webViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends HomeAreaTest {

    @Test
    public void noticesArePagedAndOneOpensWithItsWholePage() {
        MainActivity main = home();
        tap(homeFragment(main).getView(), "通知公告");
        FragmentNotice notices = opened(main, FragmentNotice.class);
        RecyclerView list = notices.getView().findViewById(R.id.base_recycler);
        // The wait's result is ignored; the assertEquals after it reports the real count if 20 is
        // never reached.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000);
        assertEquals(20, list.getAdapter().getItemCount());
        notices.getHandler().sendEmptyMessage(12308); // load more, as pulling up does
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 22, 5000);
        assertEquals(22, list.getAdapter().getItemCount());

        tap(list, "通知第1号");
        Activity page = AppDriver.follow(5000);
        assertTrue(page instanceof H5webViewActivity);
        WebView webView = page.findViewById(R.id.webView);
        // The notice page reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // such call holds the page.
        AppDriver.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null, 5000);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        // the whole page (it holds '#' colours before the text), the author before the time
        assertTrue(loaded.data.contains("通知第1号：请各支部按时参加学习。"));
        // The author must be found and must come before the time. If the time were missing,
        // indexOf would give -1 and the check would fail.
        int author = loaded.data.indexOf("张三");
        assertTrue(author >= 0 && author < loaded.data.indexOf("2019-02-28 08:00:00"));
    }
}

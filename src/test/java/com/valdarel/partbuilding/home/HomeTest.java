/*
 * Checks the home tab after login. Banner taps open either an in-app news page or a web link page,
 * and a banner removed on the server shows the server's message. The six-action ticker leads to
 * the list of six actions and to one action's detail. Tags from the server join the icon grid and
 * open their news category. Banners are read only after the server has been quiet for 300 ms,
 * because their request may come after the home tab's other calls.
 */
package com.valdarel.partbuilding.home;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.TestPartyApplication;
import com.valdarel.partbuilding.home.fragment.FragmentPartyDues;
import com.valdarel.partbuilding.home.fragment.FragmentSixaction;
import com.valdarel.partbuilding.home.fragment.FragmentSixactionDetail;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.news.NewsClassFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeAreaTest {

    private static ImageView bannerImage(MainActivity main) {
        // the banners come with the home tab's other calls, maybe after its news tags
        AppDriver.waitFor(() -> TestPartyApplication.server.quietFor(300), 5000);
        // The test takes the carousel's first child as the image now shown; after the clock
        // advances, that same child shows a later banner.
        Banner banner = homeFragment(main).getView().findViewById(R.id.home_banner);
        return (ImageView) banner.getChildAt(0);
    }

    @Test
    public void bannerTapsOpenTheShownBannersPageOrLink() {
        MainActivity main = home();
        bannerImage(main).performClick();
        Activity page = AppDriver.follow(5000);
        assertTrue(page instanceof H5webViewNewsDetailActivity);
        // The first banner's page loads its HTML with loadDataWithBaseURL, so the check looks at
        // the loaded text rather than a URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("学习贯彻党的二十大精神"));

        // the second banner has no image: the carousel's second image is the third banner, a web link
        AppDriver.advance(3000);
        bannerImage(main).performClick();
        FragmentPartyDues link = opened(main, FragmentPartyDues.class);
        String url = shadowOf((WebView) link.getView().findViewById(R.id.valdarel_web_link_webview)).getLastLoadedUrl();
        // The link must point at the local test server on any port and end with the dues page
        // path.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/file/web/dues.html"));
    }

    @Test
    public void aBannerGoneFromTheServerShowsTheServersMessage() {
        MainActivity main = home();
        // Banner 1 is removed after the home tab has loaded, so the tap's request fails with
        // 轮播图不存在 and no activity starts.
        server.store.table("banners").remove(server.store.find("banners", "BANNER_ID", "1"));
        bannerImage(main).performClick();
        AppDriver.waitFor(() -> "轮播图不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("轮播图不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppDriver.nextStarted());
    }

    @Test
    public void sixActionTickerOpensTheActionsAndOnesDetail() {
        MainActivity main = home();
        View home = homeFragment(main).getView();
        TextSwitcher ticker = home.findViewById(R.id.valdarel_home_banner_textswitcher);
        // Each poll moves the clock on by 2 s so the switcher can rotate in its first title, and
        // the loop ends once the current view has text.
        assertTrue(AppDriver.waitFor(() -> {
            AppDriver.advance(2000);
            return ((TextView) ticker.getCurrentView()).getText().length() > 0;
        }, 5000));
        home.findViewById(R.id.valdarel_home_sixmajoractions_title_layout).performClick();
        ListView actions = opened(main, FragmentSixaction.class).getView().findViewById(R.id.valdarel_home_sixaction_list);
        assertEquals(6, actions.getAdapter().getCount());
        // The list items are the action titles, and index 1 holds the second action.
        assertEquals("（二）堡垒引领行动", actions.getAdapter().getItem(1));

        // Clicks position 1 without a view. The detail page's title bar must show that same title,
        // with two content items and two targets.
        actions.performItemClick(null, 1, 1);
        View detail = opened(main, FragmentSixactionDetail.class).getView();
        assertEquals("（二）堡垒引领行动", ((TextView) detail.findViewById(R.id.shop_mine_topbar_centertitle)).getText().toString());
        GridView contents = detail.findViewById(R.id.valdarel_home_sixaction_detail_content);
        assertEquals(2, contents.getAdapter().getCount());
        ListView targets = detail.findViewById(R.id.valdarel_home_sixaction_detail_target);
        assertEquals(2, targets.getAdapter().getCount());
    }

    @Test
    public void serverTagsJoinTheGridAndOpenTheirNewsCategory() {
        MainActivity main = home();
        View grid = homeFragment(main).getView();
        // The icon is reached through the label's parent, and the server tag 党建先锋 must use the
        // tzgg drawable.
        ImageView tagIcon = (ImageView) ((View) find(grid, "党建先锋").getParent()).findViewById(R.id.home_grid_item_icon);
        assertEquals(R.drawable.tzgg, shadowOf(tagIcon.getDrawable()).getCreatedFromResId());
        tap(grid, "时政要闻");
        // Tapping 时政要闻 must open the news category whose module id is 201.
        assertEquals("201", opened(main, NewsClassFragment.class).mModuleInfo.getId());
    }
}

/*
 * Drives the news categories of the home tab. A category opens as a NewsClassFragment whose
 * ViewPager holds tabs, and each tab is a paged list whose rows open a post rendered in a WebView.
 * The category's publish icon starts a post editor, and a post saved there shows first in the
 * communication feed. category taps the home tile and waits until the pager has an adapter, since
 * the tabs can only be read after that. The last two tests check that a post page opened with an
 * expired token leads back to login, and how list image addresses are resolved against
 * Constants.WEB_PREVIEW_BASEURL.
 */
package com.valdarel.partbuilding.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.moments.MomentsPublishActivity;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.HomeAreaTest;
import com.valdarel.partbuilding.login.activity.LoginActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.news.net.NewsListBean;
import com.valdarel.partbuilding.sdk.base.app.Constants;

import android.view.ViewGroup;
import android.widget.TextView;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.communication.FragmentCommunication;
import com.valdarel.partbuilding.communication.FragmentCommunicationNew;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends HomeAreaTest {

    private static NewsClassFragment category(MainActivity main, String name) {
        tap(homeFragment(main).getView(), name);
        NewsClassFragment category = opened(main, NewsClassFragment.class);
        // This wait is not asserted, so a pager that never gets an adapter shows up as a failure
        // in the caller's next lookup.
        AppDriver.waitFor(() -> ((ViewPager) category.getView().findViewById(R.id.news_layout_viewPager)).getAdapter() != null, 5000);
        return category;
    }

    @Test
    public void aCategoryShowsItsTabsPagedPostsAndAPostsPage() {
        MainActivity main = home();
        NewsClassFragment category = category(main, "时政要闻");
        assertTrue(find(category.getView(), "国内要闻") != null && find(category.getView(), "地方动态") != null);

        // The first fragment in the child manager is taken as the first tab, 国内要闻.
        NewsFragment tab = (NewsFragment) category.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = tab.getView().findViewById(R.id.base_recycler);
        // The wait's result is ignored, and the assertEquals after it reports the actual count
        // when the wait times out.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
        tab.getHandler().sendEmptyMessage(12327); // load more, as pulling up does
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000);
        assertEquals(12, list.getAdapter().getItemCount());

        tap(list, "国内要闻第1条");
        Activity post = AppDriver.follow(5000);
        // The post page loads its HTML through loadDataWithBaseURL, so the shadow's last such call
        // holds the post's text.
        AppDriver.waitFor(() -> shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("国内要闻第1条的正文"));
    }

    @Test
    public void publishingAPostStoresItForTheFeed() {
        MainActivity main = home();
        NewsClassFragment category = category(main, "时政要闻");
        View publishIcon = category.getView().findViewById(R.id.shop_mine_img_search);
        assertTrue(publishIcon.isShown());
        publishIcon.performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(MomentsPublishActivity.class.getName(), intent.getComponent().getClassName());
        Activity publish = AppDriver.launch(intent);

        // A first attempt with empty content is refused with a toast. The second attempt, after
        // text is entered, finishes the editor.
        AppDriver.click(publish, "发布");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.moments_publish_content)).setText("今天参加了主题党日");
        AppDriver.click(publish, "发布");
        AppDriver.waitFor(publish::isFinishing, 5000);
        assertTrue(publish.isFinishing());

        // The stored post carries the category code 2011, the logged-in account's id and name, the
        // next SOCIAL_ID, and empty comment and like arrays.
        JSONObject post = server.store.find("social", "CONTENT", "今天参加了主题党日");
        assertEquals("2011", post.getString("CLASSIFY"));
        assertEquals("1", post.getString("USER_ID"));
        assertEquals("张三", post.getString("USER_NAME"));
        assertEquals("13", post.getString("SOCIAL_ID"));
        assertTrue(post.getJSONArray("comments").isEmpty() && post.getJSONArray("praises").isEmpty());

        main.onBackPressed(); // back from the category to the tabs
        ViewGroup bar = main.findViewById(R.id.partbuilding_main_bottomBar);
        bar.getChildAt(2).performClick(); // 通讯, pulled down: the feed shows the post first
        RecyclerView feed = main.findFragment(MainFragment.class).findChildFragment(FragmentCommunication.class)
                .findChildFragment(FragmentCommunicationNew.class).getView().findViewById(R.id.party_communic_main_recy);
        // Pulling the feed down refreshes it, so the new post is loaded as its first row.
        com.valdarel.partbuilding.school.SchoolTest.pull(feed, true);
        assertTrue(AppDriver.waitFor(() -> feed.getChildCount() > 0 && "今天参加了主题党日".equals(
                ((TextView) feed.getChildAt(0).findViewById(R.id.social_content)).getText().toString()), 5000));
    }

    @Test
    public void aPostsPageWithAnExpiredTokenGoesBackToLogin() {
        home();
        AppDriver.waitFor(() -> false, 1000); // the home tab's own requests end first
        // The server is reset only after the home tab's requests have ended, so only the post
        // page's request meets the expired token and leads to the login screen.
        server.reset();
        AppDriver.launch(H5webViewNewsDetailActivity.getStartUpIntent(RuntimeEnvironment.getApplication(), "详情", "3001", ""));
        assertTrue(AppDriver.follow(5000) instanceof LoginActivity);
    }

    @Test
    public void listImagesKeepHttpsAddressesAndResolveRelativeOnes() {
        // An address that is already https is kept as it is, while a relative one is prefixed, so
        // "/a.png" becomes WEB_PREVIEW_BASEURL + "/a.png". Both are checked through fastjson
        // parsing into IMGLISTBean and getSrc.
        assertEquals("https://img.example/a.png",
                JSON.parseObject("{\"src\":\"https://img.example/a.png\"}", NewsListBean.IMGLISTBean.class).getSrc());
        assertEquals(Constants.WEB_PREVIEW_BASEURL + "/a.png",
                JSON.parseObject("{\"src\":\"/a.png\"}", NewsListBean.IMGLISTBean.class).getSrc());
    }
}

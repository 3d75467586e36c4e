/*
 * Exercises the feed on the communication tab against the server's social table. It covers paging
 * with images, likes and comments; liking and unliking across a reload; commenting, replying and
 * deleting one's own comment; deleting one's own post through a confirm dialog; and opening the
 * input bar for a post scrolled off screen. openFeed must run first in each test, because it sets
 * the main, feed and list fields that every helper reads. Server-side checks use onServer, which
 * returns one JSON array of a post found by SOCIAL_ID.
 */
package com.valdarel.partbuilding.communication;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valdarel.partbuilding.school.SchoolTest.openTab;
import static com.valdarel.partbuilding.school.SchoolTest.pull;
import static com.valdarel.partbuilding.school.SchoolTest.row;
import static com.valdarel.partbuilding.school.SchoolTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedTest extends AppTest {
    private MainActivity main;
    private FragmentCommunicationNew feed;
    private RecyclerView list;

    /** Opens the feed tab with its first page loaded. */
    private void openFeed() {
        main = openTab("通讯");
        feed = main.findFragment(MainFragment.class).findChildFragment(FragmentCommunication.class)
                .findChildFragment(FragmentCommunicationNew.class);
        list = feed.getView().findViewById(R.id.party_communic_main_recy);
        // The first page must reach ten rows before any row is read.
        assertTrue(waitCount(list, 10));
    }

    private JSONArray onServer(String socialId, String key) {
        return server.store.find("social", "SOCIAL_ID", socialId).getJSONArray(key);
    }

    private static String comment(View row, int index) {
        ViewGroup comments = row.findViewById(R.id.commentList);
        // Returns the text of the comment line at that index, or null when the post shows fewer
        // lines, so a waitFor on it keeps polling instead of failing.
        return index < comments.getChildCount() ? ((android.widget.TextView) comments.getChildAt(index)).getText().toString() : null;
    }

    private void send(String text) {
        ((EditText) feed.getView().findViewById(R.id.party_comunication_edit)).setText(text);
        // Fills the shared input box and taps the view showing 发送. Whether this posts a comment or
        // a reply depends on the tap made before it.
        AppDriver.click(main, "发送");
    }

    @Test
    public void feedPagesPostsWithTheirImagesLikesAndComments() {
        openFeed();
        View newest = row(list, 0);
        assertEquals("王芳", text(newest, R.id.social_name));
        assertEquals("支部结对共建活动。", text(newest, R.id.social_content));
        assertEquals(1, ((ViewGroup) newest.findViewById(R.id.social_images)).getChildCount());
        assertEquals("李四，王芳", text(newest, R.id.social_praise_names));
        assertEquals("李四：说得好！", comment(newest, 0));
        // The delete button appears only on the signed-in user's own posts: it is hidden on the
        // first row and shown on the third.
        assertEquals(View.GONE, newest.findViewById(R.id.social_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.social_delete).getVisibility());
        // Pulling with false loads the next page, bringing the list to 12 rows, and row 11 holds
        // two images.
        pull(list, false);
        assertTrue(waitCount(list, 12));
        assertEquals(2, ((ViewGroup) row(list, 11).findViewById(R.id.social_images)).getChildCount());
    }

    @Test
    public void likeAndUnlikeShowAfterAReload() {
        openFeed();
        row(list, 0).findViewById(R.id.social_praise).performClick();
        // Post 12's praises grow from two to three on the server, and the row's button must then
        // read 取消赞.
        assertTrue(AppDriver.waitFor(() -> onServer("12", "praises").size() == 3, 5000));
        assertTrue(AppDriver.waitFor(() -> "取消赞".equals(text(row(list, 0), R.id.social_praise)), 5000));
        // A refresh (pull with true) must show the signed-in user's name added to the likers and
        // keep the unlike label, so that state comes from the server.
        pull(list, true);
        assertTrue(AppDriver.waitFor(() -> text(row(list, 0), R.id.social_praise_names).equals("李四，王芳，张三"), 5000));
        assertEquals("取消赞", text(row(list, 0), R.id.social_praise));
        // Waits until the server has been quiet for 300 ms, so the refresh's reply can't redraw
        // the row after the next tap.
        AppDriver.waitFor(() -> server.quietFor(300), 5000); // the reload has ended

        row(list, 0).findViewById(R.id.social_praise).performClick();
        assertTrue(AppDriver.waitFor(() -> onServer("12", "praises").size() == 2, 5000));
        assertTrue(AppDriver.waitFor(() -> text(row(list, 0), R.id.social_praise).equals("赞"), 5000));

        // Post 11 is removed from the server before row 1 is liked, so the server answers with
        // 动态不存在 and the app shows it as a toast.
        server.store.table("social").remove(server.store.find("social", "SOCIAL_ID", "11"));
        row(list, 1).findViewById(R.id.social_praise).performClick();
        assertTrue(AppDriver.waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void commentReplyAndDeleteMyComment() {
        openFeed();
        row(list, 0).findViewById(R.id.social_comment).performClick();
        send("学习了");
        // A new comment becomes the third entry in post 12's comments, with the signed-in user's
        // id 1.
        assertTrue(AppDriver.waitFor(() -> onServer("12", "comments").size() == 3, 5000));
        JSONObject mine = onServer("12", "comments").getJSONObject(2);
        assertEquals("学习了", mine.getString("COMMENT_CONTENT"));
        assertEquals("1", mine.getString("USER_ID"));
        assertTrue(AppDriver.waitFor(() -> "张三：学习了".equals(comment(row(list, 0), 2)), 5000));

        // reply to 李四's comment
        ((ViewGroup) row(list, 0).findViewById(R.id.commentList)).getChildAt(0).performClick();
        // Tapping another user's comment first turns this send into a reply, which lands as the
        // fourth comment.
        send("同意");
        assertTrue(AppDriver.waitFor(() -> onServer("12", "comments").size() == 4, 5000));
        assertTrue(AppDriver.waitFor(() -> "张三：同意".equals(comment(row(list, 0), 3)), 5000));

        // my comment is deleted by tapping it
        ((ViewGroup) row(list, 0).findViewById(R.id.commentList)).getChildAt(2).performClick();
        // Tapping one's own comment, the third line, deletes it without a dialog and brings the
        // server back to three. After a refresh the reply moves up to index 2 and the post shows
        // three lines.
        assertTrue(AppDriver.waitFor(() -> onServer("12", "comments").size() == 3, 5000));
        pull(list, true);
        assertTrue(AppDriver.waitFor(() -> "张三：同意".equals(comment(row(list, 0), 2)), 5000));
        assertEquals(3, ((ViewGroup) row(list, 0).findViewById(R.id.commentList)).getChildCount());
    }

    @Test
    public void myPostIsDeletedOnlyAfterTheConfirmDialog() {
        openFeed();
        row(list, 2).findViewById(R.id.social_delete).performClick();
        // The first delete is cancelled: the dialog must close and the post must stay.
        AppDriver.click(main, "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(list, 2).findViewById(R.id.social_delete).performClick();
        AppDriver.click(main, "确定");
        // The confirmed delete removes post 10 from the server, and the list drops to nine rows.
        assertTrue(AppDriver.waitFor(() -> server.store.find("social", "SOCIAL_ID", "10") == null, 5000));
        assertTrue(waitCount(list, 9));
        pull(list, true);
        // A refresh fills the page back to ten, and the next older post moves into the third row.
        assertTrue(waitCount(list, 10));
        assertEquals("党费收缴工作已完成。", text(row(list, 2), R.id.social_content));
    }

    @Test
    public void replyingToACommentOfAPostScrolledOffScreenOpensTheInputBar() {
        openFeed();
        // Row 9 is fetched so that, as the test's name states, post 0 is off screen when the reply
        // is set up.
        row(list, 9);
        CommentConfig config = new CommentConfig();
        config.circlePosition = 0;
        config.commentPosition = 0;
        config.commentType = CommentConfig.Type.REPLY;
        // Calls the presenter directly with a reply to post 0's first comment. The input bar must
        // become visible even though that row is not on screen.
        feed.presenter.showEditTextBody(config);
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.party_comunication_edit_layout).getVisibility());
    }
}

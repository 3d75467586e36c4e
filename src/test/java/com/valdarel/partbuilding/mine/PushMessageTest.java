/*
 * Drives the message inbox opened from the mine tab. The inbox loads its messages page by page and
 * marks an opened message read in server.store. Each message opens by its type: an alarm dialog, a
 * news post activity, a meeting detail or a theme activity's detail. inbox waits for the first
 * page of 10 rows. open clicks a bound row, and readStatus reads a message's query_status straight
 * from the store. The second test deletes a message from the store before opening it, so the
 * mark-read request fails and the error toast is shown.
 */
package com.valdarel.partbuilding.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.dialog.NormalDialog;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.pushmessage.fragment.PushMessageFragment;

import com.valdarel.partbuilding.organiz.fragment.PartyCourseTypeDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushMessageTest extends MineAppTest {

    private static RecyclerView inbox(MainActivity main) {
        PushMessageFragment inbox = openRow(main, "消息通知", PushMessageFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.valdarel_pushmessage_list_recy);
        // The first page holds 10 messages; pulling up in the test adds the remaining 2, for 12.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10, 5000));
        return list;
    }

    private static void open(RecyclerView list, int position) {
        bind(list, position).itemView.performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    private String readStatus(String pushId) {
        // The tests take a query_status of "1" to mean read.
        return server.store.find("push_messages", "push_id", pushId).getString("query_status");
    }

    @Test
    public void inboxPagesMarksOpenedMessagesReadAndOpensThemByType() {
        MainActivity main = logInAs("zhangsan");
        RecyclerView list = inbox(main);
        pullUp((ViewGroup) list.getParent(), list);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));

        // Row 3 is the alarm-type message with push_id 9. Opening it shows a NormalDialog and
        // hides the row's unread marker as INVISIBLE, not GONE.
        assertEquals("警情：节日安全提醒", text(bind(list, 3).itemView, R.id.valdarel_pushmessage_list_tittle_text));
        open(list, 3);
        assertTrue("the alarm dialog", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NormalDialog && d.isShowing()));
        assertTrue(AppDriver.waitFor(() -> "1".equals(readStatus("9"))
                && bind(list, 3).itemView.findViewById(R.id.valdarel_pushmessage_list_first_tip).getVisibility() == View.INVISIBLE, 5000));

        // Row 2 is a news post: it starts H5webViewNewsDetailActivity with the post id "303" in
        // the Notice_Id extra.
        open(list, 2);
        Intent post = AppDriver.nextStarted();
        assertEquals(H5webViewNewsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("303", post.getStringExtra("Notice_Id"));

        // Row 0 (push_id 12) opens a meeting detail inside the main screen. Back plus 1000 ms of
        // app time close it before row 1 opens a theme activity's meeting.
        open(list, 0);
        assertTrue(AppDriver.waitFor(() -> "1".equals(readStatus("12")), 5000));
        assertTrue("the meeting detail opens", AppDriver.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PartyCourseTypeDetailFragment && f.isVisible()), 5000));
        assertTrue(AppDriver.waitFor(() -> AppDriver.screen(main).contains("会议主题：2019年第二季度支部党员大会"), 5000));
        main.onBackPressed();
        AppDriver.advance(1000);
        open(list, 1);
        assertTrue("a theme activity opens its meeting", AppDriver.waitFor(() -> AppDriver.screen(main).contains("活动主题：植树主题党日"), 5000));
    }

    @Test
    public void aFailedMarkReadIsShown() {
        RecyclerView list = inbox(logInAs("zhangsan"));
        // With message 12 gone from the store, the mark-read request for row 0 fails, and its
        // message is shown as a toast.
        server.store.table("push_messages").remove(server.store.find("push_messages", "push_id", "12"));
        open(list, 0);
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("消息不存在"), 5000));
    }
}

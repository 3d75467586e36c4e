/*
 * Drives the points screen opened from the mine tab against the rows held in server.store. The
 * records tab and the ranking tab each show a list that loads page after page, and likes on
 * ranking rows change the shown counts. openPoints logs in and follows the tapped row to the
 * PointsActivity. list finds a tab's RecyclerView by fragment tag and waits for an exact row
 * count. row and like bind a position before reading or clicking it, so rows off screen can be
 * used too. Tests seed the store before openPoints, so the screen's first requests already see the
 * seeded rows.
 */
package com.valdarel.partbuilding.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.points.activity.PointsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointsTest extends MineAppTest {

    /** The points screen opened from the mine tab, and one of its tabs' lists once it shows rows. */
    private static PointsActivity openPoints() {
        // The activity the row starts is taken from AppDriver.follow with a 5000 ms limit and must
        // be a PointsActivity.
        openRow(logInAs("zhangsan"), "我的积分", null);
        Activity points = AppDriver.follow(5000);
        assertTrue(points instanceof PointsActivity);
        return (PointsActivity) points;
    }

    private static RecyclerView list(PointsActivity points, String code, int rows) {
        // Each tab is looked up by its fragment tag, so the code strings must match the tags the
        // screen gives its tabs; an unknown tag gives null, and the next line then throws.
        Fragment tab = points.getSupportFragmentManager().findFragmentByTag(code);
        RecyclerView list = tab.getView().findViewById(R.id.base_recycler);
        // The wait is for an exact count, not a minimum, so a page that loads too many or too few
        // rows fails here after 5000 ms.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == rows, 5000));
        return list;
    }

    private static String row(RecyclerView list, int position, int... ids) {
        // The position is bound first so the row's views hold that row's data. The texts of the
        // ids are then joined with single spaces, e.g. name, time and score give "发表学习心得
        // 2019-02-28 20:00:00 20分".
        View row = bind(list, position).itemView;
        StringBuilder out = new StringBuilder();
        // A space is added only once out has text, so an empty first text adds no leading space.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(text(row, id));
        return out.toString();
    }

    private static void like(RecyclerView list, int position) {
        bind(list, position).itemView.findViewById(R.id.range_like).performClick();
    }

    /** Adds members with low scores to the ranking, so that it has more than one page. */
    private void addMembers(int count) {
        // New members get USER_IDs from 100 and scores 0 to count-1, which sit below the seeded
        // scores of 120 and 95. With 25 added, the ranking holds 28 members, and with its header
        // row that is 29 rows: 21 on the first page, 29 after one more page.
        for (int i = 0; i < count; i++) {
            JSONObject user = new JSONObject();
            user.put("USER_ID", String.valueOf(100 + i));
            user.put("USER_NAME", "党员" + i);
            user.put("SCORE", String.valueOf(i));
            user.put("HEADER_PIC", "");
            server.store.insert("users", user, null);
            JSONObject stat = new JSONObject();
            stat.put("USER_ID", String.valueOf(100 + i));
            // Each member gets both a users row and a score_statistics row with the same USER_ID.
            server.store.insert("score_statistics", stat, "own_score_statistics_id");
        }
    }

    @Test
    public void myRecordsAndTheRankingWithMeFirstAndLikesThatChangeTheCounts() {
        PointsActivity points = openPoints();
        RecyclerView records = list(points, "partbuilding_mine_me_points_list", 4);
        assertEquals("发表学习心得 2019-02-28 20:00:00 20分", row(records, 0, R.id.list_name, R.id.list_time, R.id.list_score));

        AppDriver.click(points, "排行");
        RecyclerView ranking = list(points, "partbuilding_mine_me_points_range", 4);
        // Row 0 is the header with the logged-in user's own rank. Members follow from row 1, each
        // with rank, name, score and like count.
        assertEquals("张三 我的排名：第1名 120", row(ranking, 0, R.id.range_name, R.id.range_hint, R.id.range_score));
        assertEquals("1 张三 120 2", row(ranking, 1, R.id.range_no, R.id.range_name, R.id.range_score, R.id.range_like));
        assertEquals("2 李四 95 0", row(ranking, 2, R.id.range_no, R.id.range_name, R.id.range_score, R.id.range_like));
        // The second click on the same row takes the like back (1 back to 0). Each click waits for
        // the shown count, so one round trip ends before the next click starts.
        like(ranking, 2);
        assertTrue("liked", AppDriver.waitFor(() -> "1".equals(row(ranking, 2, R.id.range_like)), 5000));
        like(ranking, 2);
        assertTrue("unliked", AppDriver.waitFor(() -> "0".equals(row(ranking, 2, R.id.range_like)), 5000));
        assertTrue(server.store.table("score_parises").size() == 2);

        // The back arrow is found inside the ranking tab's own layout, yet clicking it finishes
        // the whole activity.
        points.getSupportFragmentManager().findFragmentByTag("partbuilding_mine_me_points_range").getView()
                .findViewById(R.id.shop_mine_img_backmenu).performClick();
        assertTrue("the back arrow closes the points screen", points.isFinishing());
    }

    @Test
    public void moreRecordsLoadPageAfterPage() {
        // These 45 records plus the 4 seeded ones make 49. Pages of 20 then give 20, 40 and
        // finally 49 rows.
        for (int i = 0; i < 45; i++) {
            JSONObject record = new JSONObject();
            record.put("USER_ID", "1");
            record.put("score_name", "每日学习");
            record.put("score", 1);
            record.put("create_time", "2018-12-01 08:00:00");
            server.store.insert("score_records", record, "score_record_id");
        }
        PointsActivity points = openPoints();
        RecyclerView records = list(points, "partbuilding_mine_me_points_list", 20);
        // The list's parent is the refresh layout that pullUp drags.
        ViewGroup refresh = (ViewGroup) records.getParent();
        pullUp(refresh, records);
        assertTrue(AppDriver.waitFor(() -> records.getAdapter().getItemCount() == 40, 5000));
        pullUp(refresh, records);
        assertTrue("the third page follows the second", AppDriver.waitFor(() -> records.getAdapter().getItemCount() == 49, 5000));
    }

    @Test
    public void aLikeOnTheFirstPageShowsAfterMorePagesWereLoaded() {
        addMembers(25);
        PointsActivity points = openPoints();
        AppDriver.click(points, "排行");
        RecyclerView ranking = list(points, "partbuilding_mine_me_points_range", 21);
        pullUp((ViewGroup) ranking.getParent(), ranking);
        assertTrue(AppDriver.waitFor(() -> ranking.getAdapter().getItemCount() == 29, 5000));
        // Position 2 is still 李四 after the second page was appended, and the like must update that
        // row from 0 to 1.
        like(ranking, 2);
        assertTrue(AppDriver.waitFor(() -> "李四 1".equals(row(ranking, 2, R.id.range_name, R.id.range_like)), 5000));
    }
}

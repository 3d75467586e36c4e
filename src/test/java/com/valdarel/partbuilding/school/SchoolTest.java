/*
 * Exercises the party-school tab against the stub server: the paged course list, learning records
 * sent when the activity resumes, and the exam list, exam detail and exam-taking screens. openTab
 * logs in and picks a bottom tab. row, pull and waitCount drive a RecyclerView, and they are
 * public static so OrganizTest can reuse pull. The paging tests share one pattern: wait for the
 * first page's count, pull up to append the next page, then pull down to refresh back to the first
 * page's count.
 */
package com.valdarel.partbuilding.school;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.TestPartyApplication;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.school.activity.TestDetailActivity;
import com.valdarel.partbuilding.school.activity.TestListActivity;
import com.valdarel.partbuilding.school.activity.TestTakingActivity;
import com.valdarel.partbuilding.school.fragment.FragmentCourse;
import com.valdarel.partbuilding.school.fragment.FragmentCourseDetail;
import com.valdarel.partbuilding.school.fragment.FragmentSchool;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchoolTest extends AppTest {

    /** Logs in (no newer version on offer) and taps the bottom tab labelled name. */
    public static MainActivity openTab(String name) {
        // Puts version 1.0.0 into appinfo before logIn, as OrganizTest's setup also does.
        TestPartyApplication.server.store.single("appinfo").put("VERSION", "1.0.0");
        MainActivity main = (MainActivity) logIn();
        ViewGroup bar = main.findViewById(R.id.partbuilding_main_bottomBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each tab is a ViewGroup whose second child is its label. Every tab whose label
            // matches is clicked, and nothing is clicked when no label matches.
            if (((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString().equals(name)) {
                bar.getChildAt(i).performClick();
            }
        }
        // Gives the tab switch 100 ms through AppDriver.advance before returning.
        AppDriver.advance(100);
        return main;
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout, so the 100 ms advance lets it run before
        // findViewByPosition looks for the row.
        list.scrollToPosition(position);
        AppDriver.advance(100);
        return ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    /** Drags a finger over a list's refresh layout: down at its top (refresh) or up at its end (load more). */
    public static void pull(RecyclerView list, boolean down) {
        // Brings the end being pulled into view first: row 0 for a refresh, or the last position
        // (count minus 1) for loading more.
        row(list, down ? 0 : list.getAdapter().getItemCount() - 1);
        // Treats the list's direct parent as the refresh layout that receives the drag.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A downward pull drags y from 50 to 300 through 175, and an upward pull drags from 300 to
        // 50 through 175. The events are 10 ms apart, so the layout sees a moving finger.
        float from = down ? 50 : 300, to = down ? 300 : 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, to, 0));
    }

    public static boolean waitCount(RecyclerView list, int count) {
        // Returns the wait's outcome instead of asserting, so callers wrap it in assertTrue.
        return AppDriver.waitFor(() -> list.getAdapter().getItemCount() == count, 5000);
    }

    private static RecyclerView courseList(MainActivity main) {
        // The course list sits two fragment levels below MainFragment: first FragmentSchool, then
        // FragmentCourse.
        FragmentCourse course = main.findFragment(MainFragment.class).findChildFragment(FragmentSchool.class)
                .findChildFragment(FragmentCourse.class);
        return course.getView().findViewById(R.id.party_course_recy);
    }

    @Test
    public void courseListPagesRefreshesAndLoadsMore() {
        RecyclerView list = courseList(openTab("党校"));
        // First page ten. Loading more appends two for twelve, and a refresh replaces them with
        // the first page, back to ten.
        assertTrue(waitCount(list, 10));
        assertEquals("党章党规学习", text(row(list, 0), R.id.course_title));
        assertEquals("学习人数：21", text(row(list, 0), R.id.course_time));
        pull(list, false);
        assertTrue(waitCount(list, 12));
        assertEquals("党员先锋作用", text(row(list, 11), R.id.course_title));
        pull(list, true);
        assertTrue(waitCount(list, 10));
    }

    @Test
    public void aLessonReadInTheDetailIsRecordedAndItsProgressShowsInTheList() {
        MainActivity main = openTab("党校");
        RecyclerView list = courseList(main);
        assertTrue(waitCount(list, 10));
        row(list, 0).performClick();
        AppDriver.waitFor(() -> main.findFragment(FragmentCourseDetail.class) != null, 5000);
        LinearLayout catalogue = main.findFragment(FragmentCourseDetail.class).getView().findViewById(R.id.course_detail_catalogue);
        // Six catalogue rows: child 0 is the chapter heading and child 1 its first section, at 0%.
        assertTrue(AppDriver.waitFor(() -> catalogue.getChildCount() == 6, 5000));
        assertEquals("第1章 基础知识", text(catalogue.getChildAt(0), R.id.course_catalogue_name));
        assertEquals("第1节 党章党规学习要点(1)", text(catalogue.getChildAt(1), R.id.course_catalogue_name));
        assertEquals("0%", text(catalogue.getChildAt(1), R.id.course_catalogue_progress));

        catalogue.getChildAt(1).performClick();
        // Opening a section starts H5webViewNewsDetailActivity, which AppDriver.follow returns.
        assertTrue(AppDriver.follow(5000) instanceof H5webViewNewsDetailActivity);
        // back from the lesson while the upload fails: the record is kept
        boolean[] failed = {false};
        // The upload route now throws, so the next attempt fails. failed records that the route
        // was reached.
        server.route("app/auth/course/reportLearnRecord", r -> {
            failed[0] = true;
            throw new IllegalStateException("server down");
        });
        // The pause and resume of MainActivity lead to the upload attempt for the pending learning
        // record.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // After the failure the record stays in FragmentCourse.mLearnRecordContent, still
        // non-empty.
        assertTrue(AppDriver.waitFor(() -> failed[0] && !"".equals(FragmentCourse.mLearnRecordContent), 5000));
        // Registering SchoolApi again puts back the working upload route.
        new SchoolApi().register(server);
        // resumed again: the kept record is sent
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // One stored record, for catalogue entry 111 at progress 100, shows the kept record was
        // sent once.
        AppDriver.waitFor(() -> server.store.table("learn_records").size() == 1, 5000);
        JSONObject record = server.store.table("learn_records").getJSONObject(0);
        assertEquals("111", record.getString("coursecatelogue_id"));
        assertEquals(100, record.getIntValue("progress"));
        // back on the list, reloaded from its first page (not the page after it): the course is a quarter learnt
        main.onBackPressed();
        // Polls because the list reloads after the back press. Row 0 must reach 25%.
        assertTrue(AppDriver.waitFor(() -> text(row(list, 0), R.id.course_progerss).equals("学习进度：25%"), 5000));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    private static TestListActivity examList() {
        MainActivity main = openTab("党校");
        // Taps the view with this text on the school tab and follows the started exam list, which
        // must reach twenty rows.
        AppDriver.click(main, "考试");
        TestListActivity exams = AppDriver.follow(5000);
        RecyclerView list = exams.findViewById(R.id.base_recycler);
        assertTrue(waitCount(list, 20));
        return exams;
    }

    @Test
    public void examListPagesAndRefreshesAfterLoadingMore() {
        RecyclerView list = examList().findViewById(R.id.base_recycler);
        assertEquals("第1期党章党规测试", text(row(list, 0), R.id.test_item_name));
        // Loading more adds two rows to the first twenty.
        pull(list, false);
        assertTrue(waitCount(list, 22));
        // the load-more spinner stops, so a refresh runs again
        pull(list, true);
        assertTrue(waitCount(list, 20));
    }

    @Test
    public void anExamIsAnsweredAndTheServerMarksIt() {
        TestListActivity exams = examList();
        row(exams.findViewById(R.id.base_recycler), 0).performClick();
        TestDetailActivity detail = AppDriver.follow(5000);
        // The detail fills after a load, so the test waits on the pass-mark line before reading
        // the title.
        assertTrue(AppDriver.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.test_standard_value).equals("60分及格(满分100分)"), 5000));
        assertEquals("第1期党章党规测试", text(detail.getWindow().getDecorView(), R.id.test_title_value));

        AppDriver.click(detail, "开始考试");
        TestTakingActivity taking = AppDriver.follow(5000);
        LinearLayout questions = taking.findViewById(R.id.test_taking_questions);
        // Ten children in the question container, read below as five pairs.
        assertTrue(AppDriver.waitFor(() -> questions.getChildCount() == 10, 5000));
        AppDriver.click(taking, "提交答卷");
        // Submitting with nothing answered is refused with a toast.
        assertTrue(AppDriver.waitFor(() -> "请先作答再提交".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // right: A, B; wrong: D; judge right: 对; judge wrong: 对 (the key is 错)
        String[] picks = {"A. 党的全国代表大会和它所产生的中央委员会", "B. 一年", "D. 每年", "对", "对"};
        for (int i = 0; i < picks.length; i++) {
            // Child 2*i+1 is the RadioGroup of question i: i = 0 gives child 1 and i = 4 gives
            // child 9, the last of the ten. The even children are not touched.
            RadioGroup group = (RadioGroup) questions.getChildAt(2 * i + 1);
            for (int j = 0; j < group.getChildCount(); j++) {
                // Clicks the radio button whose text equals the pick, if there is one.
                if (((TextView) group.getChildAt(j)).getText().toString().equals(picks[i])) group.getChildAt(j).performClick();
            }
        }
        AppDriver.click(taking, "提交答卷");
        // The three right picks of five score 60. The score is shown on the taking screen and
        // stored on the server under exam 1.
        assertTrue(AppDriver.waitFor(() -> text(taking.getWindow().getDecorView(), R.id.test_taking_score).equals("得分：60"), 5000));
        assertEquals("60", server.store.find("exam_scores", "exam_id", "1").getString("score"));

        RecyclerView list = exams.findViewById(R.id.base_recycler);
        // A refresh of the exam list, still open behind the taking screen, brings the new score
        // into row 0.
        pull(list, true);
        assertTrue(AppDriver.waitFor(() -> text(row(list, 0), R.id.test_item_score).equals("得分：60"), 5000));
    }
}

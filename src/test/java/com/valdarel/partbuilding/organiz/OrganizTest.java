/*
 * Drives the organisation-life screens of a logged-in MainActivity against the stub server held in
 * server.store, and checks both what each screen shows and what the server stores after a submit.
 * Every test reaches its first screen through open, which finds a ModuleInfo by name in the global
 * module tree and invokes BaseFragment.startModule on the MainFragment by reflection. Later
 * screens are reached with tap and click, which wait for a new fragment under its class-name tag.
 * Lists are read only after list has waited for the expected row count and laid the RecyclerView
 * out, because view holders exist only for laid-out rows.
 */
package com.valdarel.partbuilding.organiz;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.organiz.adapter.PartyChiefJudgeDetailBeginAdapter;
import com.valdarel.partbuilding.organiz.fragment.PartyAidLogDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyAidLogtFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyChiefJudgeDetailBeginFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyChiefJudgeDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyChiefJudgeFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyNewAidLogFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyNewThoughtReportFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyTalkDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyTalkFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyThoughtReportDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyThoughtReportFragment;
import com.valdarel.partbuilding.school.SchoolTest;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseFragment;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeProblemsInfo;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.NineImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Organisation life: questionnaires, talks, thought reports and aid logs, opened from the module
 * tree the way a module tile opens them (startModule on the tab that holds them).
 */
public class OrganizTest extends AppTest {
    /**
     * Set before each test; open, shown, click and tap all look fragments up in its support
     * fragment manager.
     */
    private MainActivity main;

    /**
     * Runs before every test. It puts version 1.0.0 into the stub server's appinfo row before
     * logIn, the same step SchoolTest.openTab takes, and keeps the logged-in activity for the
     * helpers.
     */
    @Before
    public void logInWithoutUpdateOffer() {
        server.store.single("appinfo").put("VERSION", "1.0.0");
        main = (MainActivity) logIn();
    }

    // ---- questionnaires

    @Test
    public void questionnaireIsAnsweredAndTheAnswersAreStored() {
        // Waits until the questionnaire list holds exactly two rows, then checks their titles in
        // adapter order.
        RecyclerView list = list(open("问卷调查", PartyChiefJudgeFragment.class), R.id.party_chief_judge_recy, 2);
        assertEquals(Arrays.asList("2019年度党员民主评议", "支部书记述职评议"), titles(list, R.id.party_organiz_list_item_tittle_text));

        PartyChiefJudgeDetailFragment detail = tap(list, 0, PartyChiefJudgeDetailFragment.class);
        // The detail fills its fields after a load, so the test waits for a non-empty title before
        // it reads the two date lines.
        AppDriver.waitFor(() -> text(detail, R.id.partbuilding_course_detail_title).length() > 0, 5000);
        assertEquals("李四  2019-12-20 09:00", text(detail, R.id.partbuilding_course_detail_start_date));
        assertEquals("截止时间：2019-12-31 18:00", text(detail, R.id.partbuilding_course_detail_end_date));

        PartyChiefJudgeDetailBeginFragment begin = click(detail, R.id.partbuilding_course_detail_begin, PartyChiefJudgeDetailBeginFragment.class);
        // Four rows: position 0 is the header naming the person judged, and positions 1 to 3 are
        // the three questions.
        RecyclerView questions = list(begin, R.id.party_chief_judge_detail_begin_recy, 4);
        assertEquals("被评价人：李四", text(questions.getChildAt(0), R.id.party_chief_judge_begin_header_name_text));
        // Option indexes 0, 1 and 2 on questions 1, 2 and 3 are stored by the server as letters,
        // so answers("1") later joins them to A,B,C.
        answer(questions, 1, 0);
        answer(questions, 2, 1);
        answer(questions, 3, 2);
        begin.getView().findViewById(R.id.party_chief_judge_detail_begin_submit).performClick();
        // A successful submit pops the answer screen, so isRemoving turning true marks the end of
        // the round trip before the toast is read.
        AppDriver.waitFor(() -> begin.isRemoving(), 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("A,B,C", answers("1"));
    }

    @Test
    public void anUnansweredQuestionIsRefusedAndAnAnsweredQuestionnaireOnce() {
        PartyChiefJudgeFragment listScreen = open("问卷调查", PartyChiefJudgeFragment.class);
        // Opens the second questionnaire. Its answer screen has two rows: the header and a single
        // question.
        PartyChiefJudgeDetailFragment detail = tap(list(listScreen, R.id.party_chief_judge_recy, 2), 1, PartyChiefJudgeDetailFragment.class);
        AppDriver.waitFor(() -> text(detail, R.id.partbuilding_course_detail_title).length() > 0, 5000);
        PartyChiefJudgeDetailBeginFragment begin = click(detail, R.id.partbuilding_course_detail_begin, PartyChiefJudgeDetailBeginFragment.class);
        RecyclerView questions = list(begin, R.id.party_chief_judge_detail_begin_recy, 2);
        View submit = begin.getView().findViewById(R.id.party_chief_judge_detail_begin_submit);

        // The refusal of an empty answer sheet is already in place when the click returns, since
        // no wait comes before the assertion. The toast names the unanswered question.
        submit.performClick();
        assertEquals("请回答：述职报告是否全面客观", ShadowToast.getTextOfLatestToast());

        // A prior answer row for user 1 on questionnaire 2, put straight into the store, makes the
        // next submit a repeat. The row has no ANSWER, so answers skips it.
        JSONObject done = new JSONObject();
        done.put("USER_ID", "1");
        done.put("QUESTIONNAIRE_ID", "2");
        server.store.insert("questionnaire_answers", done, null);
        answer(questions, 1, 0);
        submit.performClick();
        // This refusal only appears after the submit has run, so the test polls for the toast,
        // unlike the immediate one above.
        AppDriver.waitFor(() -> "您已提交过该问卷".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("您已提交过该问卷", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps the answer screen open and adds no answer row, so answers("2") is
        // the empty string.
        assertFalse(begin.isRemoving());
        assertEquals("", answers("2"));
    }

    @Test
    public void aRecycledQuestionRowShowsAndMarksItsOwnOptions() {
        // Builds the adapter data by hand. The first problem gets four options and the second gets
        // two, because problems is empty only on the first pass.
        List<ChiefJudgeProblemsInfo> problems = new ArrayList<>();
        for (String title : new String[]{"<p>Q1</p>", "<p>Q2</p>"}) {
            ChiefJudgeProblemsInfo problem = new ChiefJudgeProblemsInfo();
            problem.mTitle = title;
            problem.mOptions = new ArrayList<>();
            for (int i = 0; i < (problems.isEmpty() ? 4 : 2); i++) {
                problem.mOptions.add(new ChiefJudgeProblemsInfo.OptionInfo());
            }
            problems.add(problem);
        }
        PartyChiefJudgeDetailBeginAdapter adapter = new PartyChiefJudgeDetailBeginAdapter();
        adapter.setDataList(problems);
        FrameLayout parent = new FrameLayout(main);
        // One holder is bound to row 0 and then rebound to row 1, the way RecyclerView reuses a
        // row. The grid must then show row 1's two options, not row 0's four.
        CommonHolder<ChiefJudgeProblemsInfo> row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        AdapterView<?> grid = row.itemView.findViewById(R.id.party_chief_judge_begin_item_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking option 1 of the rebound grid must mark only the second problem's option. The
        // first problem's option at the same index stays unselected.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertTrue(problems.get(1).mOptions.get(1).mIsSelect);
        assertFalse(problems.get(0).mOptions.get(1).mIsSelect);
    }

    // ---- talks

    @Test
    public void talksArePagedAndADetailShowsItsPhotosAndAttachments() {
        PartyTalkFragment talks = open("谈心谈话", PartyTalkFragment.class);
        // The first page holds ten talks. Pulling the refresh layout up loads the next page, which
        // adds one more for eleven.
        RecyclerView list = list(talks, R.id.party_talk_recy, 10);
        pullUp(talks.getView().findViewById(R.id.party_talk_refresh));
        list(talks, R.id.party_talk_recy, 11);
        assertEquals("张三   2019-12-18 15:00", titles(list, R.id.party_organiz_list_item_second_text).get(0));

        PartyTalkDetailFragment detail = tap(list, 0, PartyTalkDetailFragment.class);
        // Waits for the detail's title to load before reading any of its fields.
        AppDriver.waitFor(() -> text(detail, R.id.party_talk_detail_title).length() > 0, 5000);
        assertEquals("主题：年度思想交流", text(detail, R.id.party_talk_detail_title));
        assertEquals("谈话对象：李四", text(detail, R.id.party_talk_detail_from_user));
        assertEquals("谈话地点：支部活动室", text(detail, R.id.party_talk_detail_address));
        NineImageView photos = detail.getView().findViewById(R.id.party_talk_detail_photo_nineImageView);
        // The detail's nine-image view holds one child, and its attachment grid lists two entries.
        assertEquals(1, photos.getChildCount());
        AdapterView<?> attachments = detail.getView().findViewById(R.id.party_talk_detail_attachment_gridView);
        assertEquals(2, attachments.getAdapter().getCount());
    }

    // ---- thought reports

    @Test
    public void aNewThoughtReportShowsInTheListAndItsDetail() {
        PartyThoughtReportFragment reports = open("思想汇报", PartyThoughtReportFragment.class);
        // Two reports exist before the add, so reaching three rows after the submit shows the new
        // report arrived.
        RecyclerView list = list(reports, R.id.party_thought_report_meeting_recy, 2);
        PartyNewThoughtReportFragment add = click(reports, R.id.party_thought_report_meeting_fab, PartyNewThoughtReportFragment.class);
        ((EditText) add.getView().findViewById(R.id.party_new_thought_report_title)).setText("年终思想汇报");
        ((EditText) add.getView().findViewById(R.id.party_new_thought_report_content)).setText("认真对照检查。");
        add.getView().findViewById(R.id.party_new_thought_report_submit).performClick();
        // The add screen is popped once the submit succeeds. The list then reloads to three rows,
        // with the new report at position 0.
        AppDriver.waitFor(() -> add.isRemoving(), 5000);
        list(reports, R.id.party_thought_report_meeting_recy, 3);
        assertEquals("年终思想汇报", titles(list, R.id.party_organiz_list_item_tittle_text).get(0));

        PartyThoughtReportDetailFragment detail = tap(list, 0, PartyThoughtReportDetailFragment.class);
        AppDriver.waitFor(() -> text(detail, R.id.party_thought_report_detail_title).length() > 0, 5000);
        assertEquals("汇报内容：认真对照检查。", text(detail, R.id.party_thought_report_detail_content));
        // Neither the department nor the submitter was typed into the form, yet both lines come
        // back filled.
        assertEquals("所在部门：第一党支部", text(detail, R.id.party_thought_report_detail_depart_name));
        assertEquals("提交人：张三", text(detail, R.id.party_thought_report_detail_username));
    }

    // ---- aid logs

    @Test
    public void aidLogAndPovertyNewsListTheirOwnTypes() {
        // The same fragment class serves two modules, and each lists only its own two entries,
        // newer date first.
        PartyAidLogtFragment log = open("帮扶日志", PartyAidLogtFragment.class);
        assertEquals(Arrays.asList("赵大爷   2019-12-12 17:00", "钱大姐   2019-11-20 16:00"),
                titles(list(log, R.id.party_aid_log_recy, 2), R.id.party_aid_log_fragment_item_second_text));
        // Closes the first screen so that shown picks up the second module's fragment. While the
        // first is still resumed under the same class-name tag, shown could return it instead.
        close(log);
        PartyAidLogtFragment news = open("脱贫动态", PartyAidLogtFragment.class);
        // The news variant hides the add button that the aid-log variant shows.
        assertEquals(View.GONE, news.getView().findViewById(R.id.party_aid_log_fab).getVisibility());
        RecyclerView list = list(news, R.id.party_aid_log_recy, 2);
        assertEquals(Arrays.asList("东村   2019-12-01 10:00", "西村   2019-10-08 10:00"),
                titles(list, R.id.party_aid_log_fragment_item_second_text));
        // every entry deleted: a refresh empties the list
        server.store.table("aid_logs").clear();
        // Uses SchoolTest.pull, which drags downward on the list's parent. list then waits for the
        // count to reach zero.
        SchoolTest.pull(list, true);
        list(news, R.id.party_aid_log_recy, 0);
    }

    @Test
    public void anAidLogDetailShowsEachRowAttachmentsAndImages() {
        // Opens the first of the two aid logs listed.
        PartyAidLogDetailFragment detail = tap(list(open("帮扶日志", PartyAidLogtFragment.class), R.id.party_aid_log_recy, 2),
                0, PartyAidLogDetailFragment.class);
        AppDriver.waitFor(() -> text(detail, R.id.party_aid_log_theme).length() > 0, 5000);
        assertEquals("帮扶单位：第一党支部", text(detail, R.id.party_aid_log_support_unit));
        assertEquals("帮扶人员：张三、李四", text(detail, R.id.party_aid_log_support_personnel));
        assertEquals("职务：第一书记", text(detail, R.id.party_aid_log_position));
        assertEquals("帮扶主题：冬季送温暖", text(detail, R.id.party_aid_log_theme));
        AdapterView<?> attachments = detail.getView().findViewById(R.id.party_aid_log_detail_attachment_gridView);
        assertEquals(2, attachments.getAdapter().getCount());
        // The attachment grid lists two files, and the multi-image view holds one child.
        assertEquals(1, ((NineImageView) detail.getView().findViewById(R.id.party_aid_log_detail_attachment_multiImagView)).getChildCount());
    }

    @Test
    public void aNewAidLogShowsInTheList() {
        PartyAidLogtFragment log = open("帮扶日志", PartyAidLogtFragment.class);
        RecyclerView list = list(log, R.id.party_aid_log_recy, 2);
        // The add button is on the aid-log list; on the news list it is gone.
        PartyNewAidLogFragment add = click(log, R.id.party_aid_log_fab, PartyNewAidLogFragment.class);
        ((EditText) add.getView().findViewById(R.id.party_new_aid_log_object)).setText("孙奶奶");
        ((EditText) add.getView().findViewById(R.id.party_new_aid_log_theme)).setText("节前走访");
        ((EditText) add.getView().findViewById(R.id.party_new_aid_log_content)).setText("送去慰问品。");
        add.getView().findViewById(R.id.party_new_aid_log_submit).performClick();
        AppDriver.waitFor(() -> add.isRemoving(), 5000);
        // Three rows after the submit, with the new entry at position 0 and its theme inside the
        // title text.
        list(log, R.id.party_aid_log_recy, 3);
        assertTrue(titles(list, R.id.party_aid_log_fragment_item_tittle_text).get(0).contains("帮扶主题：节前走访"));
        // The stored row is found by the object typed into the form. Its aid_user is 张三, though
        // the form has no field for it.
        assertEquals("张三", server.store.find("aid_logs", "aid_object", "孙奶奶").getString("aid_user"));
    }

    @Test
    public void aClosedAidLogListLeavesTheEventBus() {
        // After close the fragment's view is gone. It must also have unregistered from the default
        // EventBus, which otherwise keeps a reference to it and keeps delivering events to it.
        PartyAidLogtFragment log = open("帮扶日志", PartyAidLogtFragment.class);
        close(log);
        assertFalse(EventBus.getDefault().isRegistered(log));
    }

    // ---- helpers

    /** Opens the module with this name in the module tree, as a tap on its tile does. */
    private <T extends Fragment> T open(String name, Class<T> screen) {
        // Searches the whole tree, so a module nested under a group tile is found too.
        ModuleInfo info = find(GlobalSet.getModuleInfoList(), name);
        // getDeclaredMethod finds startModule on BaseFragment whatever its access, and
        // setAccessible lets it be invoked from here. MainFragment is the receiver, main is the
        // Context, null is the Object argument and a new StartBrotherEvent is the last argument.
        try {
            Method startModule = BaseFragment.class.getDeclaredMethod("startModule", ModuleInfo.class,
                    android.content.Context.class, Object.class, StartBrotherEvent.class);
            startModule.setAccessible(true);
            startModule.invoke(main.findFragment(MainFragment.class), info, main, null, new StartBrotherEvent());
        } catch (ReflectiveOperationException e) {
            // Any lookup or invoke failure fails the test with the cause kept. This includes an
            // exception thrown inside startModule, which arrives wrapped in
            // InvocationTargetException.
            throw new RuntimeException(e);
        }
        // The screen comes up asynchronously, so the result is whatever shown finds once it is
        // resumed.
        return shown(screen);
    }

    /**
     * Returns the first module with exactly this name in depth-first pre-order: a node is checked,
     * then its children through getDatas, then its next sibling. A null child list counts as
     * empty, null comes back when nothing matches, and name must not be null.
     */
    private static ModuleInfo find(List<ModuleInfo> modules, String name) {
        for (ModuleInfo info : modules == null ? new ArrayList<ModuleInfo>() : modules) {
            ModuleInfo found = name.equals(info.getModuleName()) ? info : find(info.getDatas(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The newest screen of this class once it is up. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> screen) {
        // Fragments are looked up by a tag equal to the class's full name. Waiting for isResumed
        // as well means the view exists and the screen has finished starting before callers read
        // it.
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(screen.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(screen.getName()).isResumed(), 5000);
        return (T) main.getSupportFragmentManager().findFragmentByTag(screen.getName());
    }

    private <T extends Fragment> T click(Fragment from, int id, Class<T> screen) {
        // Remembers the fragment already under this tag, which may be null. The wait below then
        // ends only when a new instance replaces it, so an older screen of the same class is not
        // returned.
        Fragment before = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
        from.getView().findViewById(id).performClick();
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(screen.getName()) != before, 5000);
        return shown(screen);
    }

    private void close(Fragment screen) {
        // Taps the screen's back image, then waits for the view to be destroyed, which shows the
        // fragment has been popped.
        screen.getView().findViewById(R.id.shop_mine_img_backmenu).performClick();
        AppDriver.waitFor(() -> screen.getView() == null, 5000);
    }

    /** The list once it holds count rows, laid out. */
    private static RecyclerView list(Fragment screen, int id, int count) {
        RecyclerView list = screen.getView().findViewById(id);
        // The adapter may fill after a load, so the count is polled first. The assertEquals after
        // it turns a timeout into a failure that reports the count actually seen.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == count, 5000);
        assertEquals(count, list.getAdapter().getItemCount());
        // Lays the list out so that each row has a view holder, which tap and titles need for
        // findViewHolderForAdapterPosition.
        layout(list);
        return list;
    }

    /**
     * Uses the same tag check as click, but the trigger is a click on the list row at this adapter
     * position.
     */
    private <T extends Fragment> T tap(RecyclerView list, int position, Class<T> screen) {
        Fragment before = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(screen.getName()) != before, 5000);
        return shown(screen);
    }

    /** Taps an option of the question in row position of the answer list. */
    private static void answer(RecyclerView questions, int position, int option) {
        // Takes the option grid from the question's row. Option 0 is the first child, which the
        // first questionnaire test sees stored as A.
        AdapterView<?> grid = questions.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.party_chief_judge_begin_item_gridView);
        // The grid is laid out here so that its option views exist before getChildAt.
        layout(grid);
        grid.getChildAt(option).performClick();
    }

    /** Pulls the list up past its end, as a user asking for more does. */
    private static void pullUp(View refresh) {
        // All four events share one timestamp. The finger goes down at y 800 and moves to 500 and
        // then 200, a 600-pixel upward drag that asks the refresh layout for more past the list
        // end.
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private static void layout(View view) {
        // Measures at exactly 1080 pixels wide and at most 20000 high, tall enough that the lists
        // here are laid out in full and every row gets a child view.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static List<String> titles(RecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        // Walks every adapter position, so each row needs a holder after the layout above. With 0
        // rows the result is an empty list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return out;
    }

    private static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    /** The answers the server stored for zhangsan on a questionnaire, in order. */
    private String answers(String questionnaireId) {
        // Scans every stored answer row and keeps those for this questionnaire that carry an
        // ANSWER, then joins them with commas in table order. Rows A, B and C give "A,B,C", and no
        // rows give the empty string.
        List<String> out = new ArrayList<>();
        for (Object o : server.store.table("questionnaire_answers")) {
            JSONObject a = (JSONObject) o;
            if (questionnaireId.equals(a.getString("QUESTIONNAIRE_ID")) && a.getString("ANSWER") != null) {
                out.add(a.getString("ANSWER"));
            }
        }
        return String.join(",", out);
    }
}

/*
 * Runs the meetings module end to end against server.store. The path goes from the home grid's
 * tile to tabs of meeting lists, then to a meeting's detail with sign-in, attachment preview and
 * feedback, and finally to push broadcasts that open a meeting. The helpers find views by their
 * shown text and mostly wait through settle, which advances app time in 50 ms steps for up to 8000
 * ms. page waits until the topmost SupportFragment is of the wanted class and visible. logInAs
 * switches accounts by closing everything, clearing the user and starting again with saved
 * credentials, so the host's and a member's views of one meeting can be checked in turn.
 */
package com.valdarel.partbuilding.organiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.organiz.fragment.PartyCourseFilePreviewFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyCourseFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyCourseTypeDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyExperienceDetailFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyExperienceFragment;
import com.valdarel.partbuilding.organiz.fragment.PartyNewExperienceFragment;
import com.valdarel.partbuilding.school.SchoolTest;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Meetings of the organisation module: types as tabs with paged lists, a meeting's detail, sign-in,
 * attachment preview, feedback, and the push messages that open a meeting.
 */
public class MeetingTest extends AppTest {
    /**
     * The meeting most tests open. Its detail has sign-in, an attachment and feedback, unlike the
     * 2019年第二季度 meeting.
     */
    private static final String MEETING = "2019年第一季度支部党员大会";

    /** Runs the looper, letting app time pass, until the condition holds. */
    private static boolean settle(BooleanSupplier cond) {
        // Each poll first advances app time by 50 ms, so delayed work in the app runs even though
        // no real time passes; polling stops after 8000 ms.
        return AppDriver.waitFor(() -> {
            AppDriver.advance(50);
            return cond.getAsBoolean();
        }, 8000);
    }

    private static boolean shows(Activity activity, String text) {
        return settle(() -> AppDriver.screen(activity).contains(text));
    }

    /** Waits until the screen shows every text, and fails with the screen if it doesn't. */
    private static void assertShows(Activity activity, String... texts) {
        // The settle result is ignored. The per-text assertions that follow name the missing text
        // and print the whole screen.
        settle(() -> {
            String screen = AppDriver.screen(activity);
            for (String text : texts) if (!screen.contains(text)) return false;
            return true;
        });
        String screen = AppDriver.screen(activity);
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    /** The shown page of the class on top of the main screen. */
    private static <T extends Fragment> T page(FragmentActivity main, Class<T> cls) {
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable.
        Fragment[] found = new Fragment[1];
        settle(() -> {
            Fragment top = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // The last SupportFragment in the manager's list is taken as the top page, and
                // fragments of other kinds are passed over.
                top = fragment instanceof SupportFragment ? fragment : top;
            }
            // The top page must also be visible, so a page that is still being shown keeps the
            // wait going.
            found[0] = cls.isInstance(top) && top.isVisible() ? top : null;
            return found[0] != null;
        });
        // If settle times out, found[0] is null, and the assertion names the class that never
        // opened.
        assertNotNull("opens " + cls.getSimpleName(), found[0]);
        return cls.cast(found[0]);
    }

    private static int count(FragmentActivity main, Class<?> cls) {
        int n = 0;
        // Counts hidden fragments too, but only in the activity's own manager, not in child
        // managers.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) n += cls.isInstance(f) ? 1 : 0;
        return n;
    }

    /** Opens the meetings module by its tile in the home tab's grid. */
    private static PartyCourseFragment openMeetings(FragmentActivity main) {
        RecyclerView grid = main.findViewById(R.id.part_home_recy);
        // The grid's items come from a request, so the test waits for at least one item before
        // scrolling.
        assertTrue(settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
        // The tile can sit below the fold, and find skips views that are not shown, so the grid is
        // scrolled to its last item first.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        assertTrue(shows(main, "三会一课"));
        tap(main, "三会一课");
        return page(main, PartyCourseFragment.class);
    }

    /** From the meetings module's first tab to the detail of the meeting with that title. */
    private static PartyCourseTypeDetailFragment openMeeting(FragmentActivity main, String title) {
        openMeetings(main);
        assertTrue(shows(main, title));
        tap(main, title);
        PartyCourseTypeDetailFragment detail = page(main, PartyCourseTypeDetailFragment.class);
        assertTrue(shows(main, "会议主题：" + title));
        return detail;
    }

    /** Logs out and starts the app again with the account saved, which logs it in. */
    private static FragmentActivity logInAs(String account) {
        AppDriver.closeAll();
        // The preferences must be saved before start, because start logs in with the saved account
        // and password.
        GlobalSet.setUserInfo(null);
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_username", account);
        Utils.savePreference(RuntimeEnvironment.getApplication(), "login_password", "123456");
        return (FragmentActivity) start();
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast with this text no longer counts
        // once another has followed it.
        return settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the shown text: the view with the text or the nearest parent that takes the click. */
    private static void tap(Activity activity, String text) {
        // The view whose text equals the given text is clicked if it has a listener; otherwise its
        // nearest ancestor with one is clicked.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    private static View find(View view, String text) {
        // A view that is not shown is skipped with all its children. The search is depth-first, so
        // the first match in child order wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px above the view's bottom edge and moves 300 px up over 20 ms,
        // ending with a lift there.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void meetingTypesShowAsTabsEachAPagedListOfMeetings() {
        FragmentActivity main = (FragmentActivity) logIn();
        PartyCourseFragment meetings = openMeetings(main);
        // The four meeting types show in this order as tabs, one tab title per line of screen
        // text.
        assertTrue(shows(main, "支部党员大会\n支部委员会\n党小组会\n党课\n"));
        assertFalse("themed activities are another module type", AppDriver.screen(main).contains("主题党日"));
        RecyclerView list = meetings.getView().findViewById(R.id.party_course_detail_congress_recy);
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 10));
        assertTrue(AppDriver.screen(main).contains("2019年第二季度支部党员大会\n张三   2019-06-27 14:30\n未开始\n"));
        assertTrue(AppDriver.screen(main).contains(MEETING + "\n张三   2019-03-28 14:30\n95分\n已发布\n"));

        // The list is scrolled to its last row and left to settle until it cannot scroll further
        // down, so the pull-up hits the list's end and loads the next page, from 10 to 12 rows.
        list.scrollToPosition(9);
        settle(() -> !list.canScrollVertically(1));
        pullUp((View) list.getParent());
        assertTrue("the next page is added", settle(() -> list.getAdapter().getItemCount() == 12));
        // Scrolling 20 × 100 px back up reuses row views, and the unscored meeting must not show a
        // score left over from another row.
        for (int i = 0; i < 20; i++) list.scrollBy(0, -100);
        assertTrue("a row without a score shows none after scrolling back",
                shows(main, "2019年第二季度支部党员大会\n张三   2019-06-27 14:30\n未开始\n"));

        tap(main, "支部委员会");
        assertTrue(shows(main, "2019年3月支部委员会"));
        // every meeting deleted: a refresh of the first tab empties its list
        server.store.table("meetings").clear();
        SchoolTest.pull(list, true);
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void detailShowsTheMeetingAndTheHostsSignButtons() {
        FragmentActivity main = (FragmentActivity) logIn();
        openMeeting(main, MEETING);
        // The host sees both the start and the end sign-in buttons under the located address.
        assertShows(main, "会议时间：2019-03-28 14:30:00\n会议地点：党员活动室\n主持人：张三\n",
                "会议议题：学习贯彻全会精神\n会议内容：\n\n传达学习全会精神，讨论支部年度工作计划。", "附件\n会议议程.txt\n",
                "北京市东城区东长安街,在天安门附近\n重新定位\n发起签到\n结束签到\n");
    }

    @Test
    public void hostStartsSignInMemberSignsInWithTheLocationAndHostEndsIt() {
        FragmentActivity main = (FragmentActivity) logIn();
        openMeeting(main, MEETING);
        // Starting sign-in stores a meeting_signs row with STATUS 1, and the start button then
        // reads 签到.
        tap(main, "发起签到");
        assertTrue(settle(() -> server.store.find("meeting_signs", "MEETING_ID", "1") != null));
        assertTrue(shows(main, "\n签到\n结束签到\n"));
        JSONObject sign = server.store.find("meeting_signs", "MEETING_ID", "1");
        assertEquals("1", sign.getString("STATUS"));

        // A member's sign-in stores a meeting_attends row that points at the open sign by SIGN_ID
        // and holds the location shown on the detail.
        main = logInAs("lisi");
        openMeeting(main, MEETING);
        assertTrue(shows(main, "北京市东城区东长安街"));
        tap(main, "签到");
        assertTrue(toast("签到成功"));
        assertTrue(shows(main, "参会人员：李四\n"));
        assertTrue(AppDriver.screen(main).contains("已签到\n"));
        JSONObject attend = server.store.find("meeting_attends", "USER_ID", "2");
        assertEquals(sign.getString("SIGN_ID"), attend.getString("SIGN_ID"));
        assertEquals("39.9087", attend.getString("LAT"));
        assertEquals("北京市东城区东长安街,在天安门附近", attend.getString("SITE"));

        main = logInAs("zhangsan");
        openMeeting(main, MEETING);
        tap(main, "结束签到");
        assertTrue(shows(main, "签到已结束\n结束签到\n"));
        // The object found earlier is checked again, not a fresh lookup, and it must now hold
        // STATUS 0.
        assertEquals("0", sign.getString("STATUS"));
        assertTrue(AppDriver.screen(main).contains("参会人员：李四\n"));
    }

    @Test
    public void signingInBeforeTheLocationIsKnownIsRefused() {
        FragmentActivity main = logInAs("lisi");
        // An open sign is seeded straight into the store, and the location is cleared. The
        // member's tap is then refused, and no attendance is stored.
        server.store.table("meeting_signs").add(JSONObject.parseObject(
                "{\"SIGN_ID\":\"7\",\"MEETING_ID\":\"1\",\"SIGN_INDEX\":\"1\",\"STATUS\":\"1\"}"));
        LocationClient.setLocation(null);
        openMeeting(main, MEETING);
        tap(main, "签到");
        assertTrue(toast("未获取到您的位置，请重新定位后签到"));
        assertTrue(server.store.table("meeting_attends").isEmpty());
        assertFalse(AppDriver.screen(main).contains("已签到"));
    }

    @Test
    public void aMeetingWithoutSignInOrFeedbackSaysSoAndHidesTheMenu() {
        FragmentActivity main = (FragmentActivity) logIn();
        PartyCourseTypeDetailFragment detail = openMeeting(main, "2019年第二季度支部党员大会");
        // A meeting without sign-in or feedback hides the draggable menu, and tapping the start
        // button only shows a toast.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.party_course_type_detail_draggable_layout).getVisibility());
        tap(main, "发起签到");
        assertTrue(toast("本次会议无需签到"));
        assertTrue(server.store.table("meeting_signs").isEmpty());
    }

    @Test
    public void anAttachmentOpensItsPreviewPage() throws Exception {
        FragmentActivity main = (FragmentActivity) logIn();
        openMeeting(main, MEETING);
        tap(main, "会议议程.txt");
        PartyCourseFilePreviewFragment preview = page(main, PartyCourseFilePreviewFragment.class);
        assertTrue(AppDriver.screen(main).contains("文件预览"));
        WebView web = preview.getView().findViewById(R.id.party_course_file_preview_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The preview page is the server's HTML wrapper for the file. Fetching it directly shows
        // that it embeds the file's own address.
        assertEquals(server.baseUrl() + "file/preview/meeting/agenda.txt.html", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(readAll(in), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("src=\"" + server.baseUrl() + "file/meeting/agenda.txt\""));
        }
    }

    @Test
    public void feedbackListAndAFeedbacksDetailWithItsReply() {
        FragmentActivity main = (FragmentActivity) logIn();
        openMeeting(main, MEETING);
        // 心得 opens the feedback menu and 心得体会 its list. The count makes sure that taps through the
        // menu open one list page, not two.
        tap(main, "心得");
        tap(main, "心得体会");
        page(main, PartyExperienceFragment.class);
        assertEquals("the page opens once", 1, count(main, PartyExperienceFragment.class));
        assertShows(main, "会议学习心得\n王芳   2019-03-30 21:00\n学习全会精神的体会\n张三   2019-03-29 20:00\n");

        tap(main, "学习全会精神的体会");
        page(main, PartyExperienceDetailFragment.class);
        assertShows(main, "主题：学习全会精神的体会\n提交时间：2019-03-29 20:00:00\n提交人：张三\n心得内容：",
                "通过学习，进一步坚定了理想信念。", "回复人：王芳\n回复时间：2019-03-30 09:00:00\n回复内容：",
                "体会深刻，望继续保持。", "附件\n会议议程.txt\n");
    }

    @Test
    public void newFeedbackWithAFileIsUploadedSubmittedAndListed() throws Exception {
        FragmentActivity main = (FragmentActivity) logIn();
        openMeeting(main, MEETING);
        tap(main, "心得");
        tap(main, "写心得");
        PartyNewExperienceFragment page = page(main, PartyNewExperienceFragment.class);
        tap(main, "提交");
        // An empty title is refused before anything is uploaded.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.getView().findViewById(R.id.party_new_experience_title)).setText("再学习的收获");
        ((EditText) page.getView().findViewById(R.id.party_new_experience_content)).setText("<p>要学以致用。</p>");
        tap(main, "添加附件");
        // Adding a file starts an ACTION_GET_CONTENT request for a result. The test writes a file
        // into the cache directory and answers with its file Uri.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "学习笔记.txt");
        Files.write(file.toPath(), "笔记内容".getBytes(StandardCharsets.UTF_8));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(shows(main, "学习笔记.txt"));
        tap(main, "提交");
        assertTrue(toast("提交成功"));
        // After a successful submit, the new-feedback page is removed.
        assertTrue(settle(() -> count(main, PartyNewExperienceFragment.class) == 0));

        JSONObject saved = server.store.find("meeting_feedbacks", "TITLE", "再学习的收获");
        assertEquals("1", saved.getString("USER_ID"));
        String path = saved.getJSONArray("ATTACHMENTS").getJSONObject(0).getString("FILE_URL");
        // The stored FILE_URL is URL-encoded and fetched from the server's file/ path. Its bytes
        // must equal those written, so the upload carried the file unchanged.
        try (InputStream in = new URL(server.baseUrl() + "file/" + URLEncoder.encode(path, "UTF-8")).openStream()) {
            assertArrayEquals("笔记内容".getBytes(StandardCharsets.UTF_8), readAll(in));
        }
        tap(main, "心得");
        tap(main, "心得体会");
        page(main, PartyExperienceFragment.class);
        assertTrue(shows(main, "再学习的收获\n张三   "));
    }

    @Test
    public void pushMessagesOfTypesOneAndTwoOpenTheMeeting() {
        FragmentActivity main = (FragmentActivity) logIn();
        // Type 1 with object id 1 opens MEETING, and type 2 with object id 16 opens a theme
        // activity. Each opens its own detail page, so two are held at the end.
        push("1", "1");
        page(main, PartyCourseTypeDetailFragment.class);
        assertTrue(shows(main, "三会一课详情\n会议主题：" + MEETING));
        push("2", "16");
        assertTrue(shows(main, "主题活动详情\n活动主题：植树主题党日"));
        assertEquals(2, count(main, PartyCourseTypeDetailFragment.class));
    }

    /** The push channel's broadcast for a tapped notification. */
    private static void push(String type, String meetingId) {
        // The extra is a JSON object built from the arguments; e.g. type "1" and id "1" give
        // {"type":"1","object_id":"1"}.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"object_id\":\"" + meetingId + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reading stops when read returns -1 at the end of the stream; 0 cannot occur with a
        // 4096-byte buffer.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

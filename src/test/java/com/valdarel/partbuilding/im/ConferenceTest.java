/*
 * Drives the app through video meetings, starting from the mine tab's meeting list and signed in
 * as account zhangsan, whose server id is 1. Tapping a row opens either the room-creating screen
 * or the conference screen, depending on the meeting. The helpers meetings, tap and join chain
 * together, so each conference test starts in room 9001 with two listed members and the user's own
 * video published. The tests then check views, and also the server's store: member state bits, the
 * TYPE reported for a meeting, and rooms and meetings. Server changes reach the app
 * asynchronously, so every check on them goes through an AppDriver.waitFor with a timeout.
 */
package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.im.activity.CreatMeetingRoomActivity;
import com.valdarel.partbuilding.im.activity.MultiVideoconferenceActivity;
import com.valdarel.partbuilding.im.conference.TelConfCustomFrameLayout;
import com.valdarel.partbuilding.im.conference.TeleSurfaceFrameLayout;
import com.valdarel.partbuilding.im.fragment.VoiceMeetingListFragment;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.mine.MineAppTest;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ConferenceApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Video meetings: the mine tab's list of today's meetings, creating a meeting's room, and its
 * conference (members, frames, devices, the creator's member controls, leaving).
 */
public class ConferenceTest extends MineAppTest {

    /** Opens the mine tab's video-meeting row and waits for the first page. */
    private static RecyclerView meetings(MainActivity main) {
        // openRow opens the mine tab's row titled 视频会议 and returns the fragment it shows, cast to
        // the given class.
        VoiceMeetingListFragment list = openRow(main, "视频会议", VoiceMeetingListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.party_voice_meeting_recy);
        // A first page holds five meetings; the load-more test shows that a sixth exists, so
        // stopping at five proves paging is in effect.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 5, 5000));
        return rows;
    }

    /** Taps the meeting at the position (they come by start time) and follows the screen it opens. */
    private static <T extends Activity> T tap(RecyclerView rows, int position) {
        // bind yields the holder at that position, so the row can be clicked through its itemView.
        // follow returns the activity the click started, typed by whatever the caller assigns it
        // to.
        bind(rows, position).itemView.performClick();
        return AppDriver.follow(5000);
    }

    /** Joins meeting 101 (room 9001, made by 张三, 李四 in it) and waits for its members and own video. */
    private MultiVideoconferenceActivity join() {
        // Row 0 is meeting 101. The generic result of tap is cast at this assignment, so a row
        // that opens another screen would fail here with a ClassCastException.
        MultiVideoconferenceActivity conf = tap(meetings(logInAs("zhangsan")), 0);
        // The null check must come before the bit test, because unboxing a null state inside the
        // condition would throw. Bit 4 set means the user's own video is published.
        assertTrue(AppDriver.waitFor(() -> names(conf).size() == 2 && state("1") != null && (state("1") & 4) != 0, 5000));
        // The result is not asserted. Waiting for 300 quiet milliseconds keeps the join's last
        // requests from racing the test's later server assertions.
        AppDriver.waitFor(() -> server.quietFor(300), 5000); // joining has ended
        return conf;
    }

    /**
     * Each member row's itemView is itself the TextView, so names are read in adapter order by
     * binding each position.
     */
    private static List<String> names(MultiVideoconferenceActivity conf) {
        RecyclerView members = conf.findViewById(R.id.rv_member);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            names.add(((TextView) bind(members, i).itemView).getText().toString());
        }
        return names;
    }

    /** A member's state bits in room 9001 on the server, or null when not in it. */
    private Integer state(String userId) {
        // User ids are strings: "1" is the signed-in user, "2" the second member and "3" a later
        // joiner.
        JSONObject m = ConferenceApi.member(server, "9001", userId);
        return m == null ? null : m.getInteger("STATE");
    }

    /**
     * The tests expect "0" after joining and "1" after leaving; null means the app has reported
     * nothing for the meeting yet.
     */
    private String reported(String meetingId) {
        JSONObject row = server.store.find("video_meeting_users", "MEETING_ID", meetingId);
        return row == null ? null : row.getString("TYPE");
    }

    @Test
    public void theVideoMeetingRowListsTodaysMeetingsOfTheUserFiveAPage() {
        RecyclerView rows = meetings(logInAs("zhangsan"));
        View first = bind(rows, 0).itemView;
        assertEquals("学习新修订的党章", text(first, R.id.party_voice_meeting_item_tv_title));
        // The expected date is computed with LocalDate.now(), so the seeded meeting must fall on
        // the day the test runs. toString gives the ISO yyyy-MM-dd form, followed by the time.
        assertEquals(LocalDate.now() + " 09:00:00", text(first, R.id.party_voice_meeting_item_meeting_date));
        assertEquals("会议名称：支部视频学习会", text(first, R.id.party_voice_meeting_item_meeting_title));
        assertEquals("主持人：张三", text(first, R.id.party_voice_meeting_item_meeting_user));

        // pullUp is applied to the list's parent, which is cast to ViewGroup, to trigger
        // load-more.
        pullUp((ViewGroup) rows.getParent(), rows);
        assertTrue("load-more brings the next page", AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 6, 5000));
        // Position 5 is the sixth meeting, the first one on page two.
        assertEquals("会议名称：主题党日视频会", text(bind(rows, 5).itemView, R.id.party_voice_meeting_item_meeting_title));
    }

    @Test
    public void aMeetingWithoutARoomOpensCreateRoomWhichStoresTheNewRoomWithTheMeeting() {
        // Row 1 is meeting 102, which has no room yet, so the tap opens CreatMeetingRoomActivity
        // instead of the conference.
        CreatMeetingRoomActivity create = tap(meetings(logInAs("zhangsan")), 1);
        assertTrue(AppDriver.screen(create).contains("创建会议室"));
        ((EditText) create.findViewById(R.id.valdarel_create_meeting_room_name_edit)).setText("座谈会议室");
        create.findViewById(R.id.valdarel_modifypwd_et_modifypwd_button).performClick();
        // The screen finishing is the signal that the room was created and stored with the
        // meeting.
        assertTrue(AppDriver.waitFor(create::isFinishing, 5000));

        JSONObject room = server.store.find("im_conferences", "NAME", "座谈会议室");
        assertEquals("the creator and size travel in their own slots", "1", room.getString("CREATOR"));
        assertEquals(8, room.getIntValue("MAX_MEMBER"));
        // The meeting row's VEDIO_INFO object links the meeting to the room. Its roomID must equal
        // the new CONF_ID, with an empty passWord and creator "1".
        JSONObject info = server.store.find("video_meetings", "MEETINGRECORD_ID", "102").getJSONObject("VEDIO_INFO");
        assertEquals(room.getString("CONF_ID"), info.getString("roomID"));
        assertEquals("", info.getString("passWord"));
        assertEquals("1", info.getString("creator"));
    }

    @Test
    public void joiningFromTheListEntersTheRoomWithItsMembersInTheMainAndSmallFrames() {
        MultiVideoconferenceActivity conf = join();
        // tv_name shows the meeting's name, not the room's name.
        assertEquals("支部视频学习会", ((TextView) conf.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("张三", "李四"), names(conf));
        // The main frame holds the user's own video. The small-frame strip holds one frame for
        // each other member.
        assertEquals("张三", ((TelConfCustomFrameLayout) conf.findViewById(R.id.video_main_surface_view)).getEmployee().getNickName());
        LinearLayout small = conf.findViewById(R.id.video_remote_windows);
        assertEquals(1, small.getChildCount());
        assertEquals("李四", ((TeleSurfaceFrameLayout) small.getChildAt(0)).getEmployee().getNickName());
        assertTrue("joining is reported", AppDriver.waitFor(() -> "0".equals(reported("101")), 5000));

        // enter and leave change room 9001 on the server; the app's member list and frames follow
        // asynchronously, hence the waits.
        ConferenceApi.enter(server, "9001", "3");
        assertTrue("王芳 joins", AppDriver.waitFor(() -> names(conf).contains("王芳") && small.getChildCount() == 2, 5000));
        ConferenceApi.leave(server, "9001", "2");
        assertTrue("李四 leaves", AppDriver.waitFor(() -> names(conf).equals(Arrays.asList("张三", "王芳")), 5000));
        // Once account 2's frame is removed, account 3's frame shifts to index 0 of the strip.
        assertEquals("王芳", ((TeleSurfaceFrameLayout) small.getChildAt(0)).getEmployee().getNickName());
    }

    @Test
    public void aMemberLeavingAfterTheUserSwappedTheFramesLeavesTheConferenceOpen() {
        MultiVideoconferenceActivity conf = join();
        LinearLayout small = conf.findViewById(R.id.video_remote_windows);
        ConferenceApi.enter(server, "9001", "3");
        assertTrue(AppDriver.waitFor(() -> small.getChildCount() == 2, 5000));
        // A down and an up at (10,10) with the same timestamp form a tap on the first small frame
        // (account 2), which swaps it into the main frame.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            small.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
        TelConfCustomFrameLayout main = conf.findViewById(R.id.video_main_surface_view);
        assertEquals("李四 in the main frame", "李四", main.getEmployee().getNickName());

        // After the swap, account 3 leaving must neither move account 2 out of the main frame nor
        // close the screen.
        ConferenceApi.leave(server, "9001", "3");
        assertTrue(AppDriver.waitFor(() -> !names(conf).contains("王芳"), 5000));
        assertEquals("李四", main.getEmployee().getNickName());
        assertFalse(conf.isFinishing());
    }

    @Test
    public void microphoneSpeakerAndCameraSwitchAndTheCreatorMutesAMember() {
        MultiVideoconferenceActivity conf = join();
        ECVoIPSetupManager device = ECDevice.getECVoIPSetupManager();
        TextView microphone = conf.findViewById(R.id.tv_microphone);
        // getMuteStatus true means muted. One click on the microphone unmutes it and colors the
        // button #118bfc.
        assertTrue("the microphone starts off", device.getMuteStatus());
        microphone.performClick();
        assertFalse(device.getMuteStatus());
        assertEquals(Color.parseColor("#118bfc"), microphone.getCurrentTextColor());
        conf.findViewById(R.id.tv_speaker).performClick();
        // The speaker click switches output to the earpiece: the loudspeaker status becomes false
        // and a toast says so.
        assertFalse(device.getLoudSpeakerStatus());
        assertEquals("已切换到听筒", ShadowToast.getTextOfLatestToast());
        conf.findViewById(R.id.tv_camera).performClick();
        assertEquals("the front camera", Color.parseColor("#118bfc"), ((TextView) conf.findViewById(R.id.tv_camera)).getCurrentTextColor());

        RecyclerView members = conf.findViewById(R.id.rv_member);
        // Row 0 is the user's own member row. 取消发布视频 in its popup clears bit 4 of the user's state
        // on the server.
        bind(members, 0).itemView.performClick();
        assertTrue(AppDriver.click(conf, "取消发布视频"));
        assertTrue("own video off", AppDriver.waitFor(() -> (state("1") & 4) == 0, 5000));

        // Row 1 is account 2. 设置禁言 clears bit 0x40 of its state, shows a badge on its small frame,
        // and stores a MEDIA_CONTROL notice addressed to "2".
        bind(members, 1).itemView.performClick();
        assertTrue(AppDriver.click(conf, "设置禁言"));
        assertTrue("李四 may no longer speak", AppDriver.waitFor(() -> (state("2") & 0x40) == 0, 5000));
        // The badge view is looked up once; the wait then polls only its visibility.
        View badge = ((LinearLayout) conf.findViewById(R.id.video_remote_windows)).getChildAt(0).findViewById(R.id.video_sub_surface_view_2_status);
        assertTrue("李四's frame shows the mute badge", AppDriver.waitFor(() -> badge.getVisibility() == View.VISIBLE, 2000));
        JSONObject notice = server.store.find("im_conference_notices", "TYPE", "MEDIA_CONTROL");
        assertEquals("李四 hears it", "2", notice.getString("TO"));
    }

    @Test
    public void backAsksBeforeLeavingAndLeavingIsReportedToTheRoomAndTheServer() {
        MultiVideoconferenceActivity conf = join();
        // A back key-down alone opens the leave dialog instead of finishing the screen.
        conf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the leave dialog", dialog.isShowing());
        leave(dialog);
        // Leaving removes account 1 from the room, so its state becomes null, and reports TYPE "1"
        // for meeting 101.
        assertTrue(AppDriver.waitFor(() -> state("1") == null && "1".equals(reported("101")), 5000));
        // The room's STATE stays "1" because account 2 is still in it.
        assertEquals("the room stays open for 李四", "1", server.store.find("im_conferences", "CONF_ID", "9001").getString("STATE"));
        // The screen only counts as finishing after the clock has moved 2000 ms past the leave.
        AppDriver.advance(2000);
        assertTrue(conf.isFinishing());
    }

    /** Taps the leave dialog's "退出会议". */
    private static void leave(Dialog dialog) {
        // The dialog's list is found by walking its decor view. Item 0 is 退出会议.
        ListView items = findList(dialog.getWindow().getDecorView());
        // The clicked view is made from the adapter, so the click does not depend on the list
        // having laid out its children.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // An always-true condition with a zero timeout lets work queued by the click run before
        // returning.
        AppDriver.waitFor(() -> true, 0);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null if there is none. Views
     * that are not ViewGroups end the loop at once.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void joiningARoomThatHasEndedOpensCreateRoomForTheMeeting() {
        // Row 2 is meeting 103, whose room 9002 has ended. The conference screen opens, fails to
        // join, shows a toast, finishes, and opens room creation, which is why follow is called a
        // second time.
        MultiVideoconferenceActivity conf = tap(meetings(logInAs("zhangsan")), 2);
        Activity create = AppDriver.follow(5000);
        assertTrue(create instanceof CreatMeetingRoomActivity);
        assertEquals("加入失败,会议已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(conf.isFinishing());
        ((EditText) create.findViewById(R.id.valdarel_create_meeting_room_name_edit)).setText("支委会议室");
        create.findViewById(R.id.valdarel_modifypwd_et_modifypwd_button).performClick();
        // Comparing against the old room id shows that roomID was replaced, without needing to
        // know the new room's id.
        assertTrue(AppDriver.waitFor(() -> !"9002".equals(server.store.find("video_meetings", "MEETINGRECORD_ID", "103")
                .getJSONObject("VEDIO_INFO").getString("roomID")), 5000));
        assertNotNull(server.store.find("im_conferences", "NAME", "支委会议室"));
    }
}

/*
 * Drives the app's voice and video call screens end to end against the test server's IM cloud
 * tables. Each test either taps a call item in a chat's more panel or has the server place an
 * incoming call through CallApi. It then plays the far side by posting signals through CallApi,
 * and checks both the screen's texts and views and the rows stored in im_calls and im_call_events.
 * A dialed member only rings once online has inserted a session row for it. Signals arrive
 * asynchronously, so most checks poll with AppDriver.waitFor before asserting, and the helpers
 * read the newest call or event by scanning the stored tables.
 */
package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.im.activity.VideoActivity;
import com.valdarel.partbuilding.im.activity.VoIPCallActivity;
import com.yuntongxun.ecsdk.ECMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

import stubserver.CallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTest {
    /**
     * Positions in the more-panel grid handed to call. Index 5 is where the video-meeting label
     * sits in Chat.tapMore's label list, while 6 lies past the end of that list, so voice calls
     * are reached only through call.
     */
    private static final int VIDEO_CALL = 5;
    private static final int VOICE_CALL = 6;

    @Test
    public void aVoiceCallFromTheChatRingsAnsweredAndHungUp() {
        // Without this session row member 2 counts as offline, and the call screen closes by
        // itself, as the offline test shows.
        online("2");
        Activity screen = call(chat(), VOICE_CALL);
        assertTrue(screen instanceof VoIPCallActivity);
        // Blocks until the server has stored the outgoing call in im_calls with state CALLING. The
        // same object is read again after hang-up, so the test relies on the server updating that
        // stored row in place.
        JSONObject call = waitCall("CALLING");
        assertEquals("2", call.getString("CALLED"));
        assertEquals("VOICE", call.getString("TYPE"));
        waitText(screen, R.id.valdarel_im_call_msg, "正在呼叫…");
        assertEquals("李四", text(screen, R.id.valdarel_im_call_name));

        // Acts as the callee. Alerting followed by answer moves the screen from the calling text
        // to the in-call text, and only then do the timer and the in-call controls become visible.
        CallApi.signal(server, "2", call.getString("CALL_ID"), "alerting", null);
        CallApi.signal(server, "2", call.getString("CALL_ID"), "answer", null);
        waitText(screen, R.id.valdarel_im_call_msg, "通话中");
        assertTrue(screen.findViewById(R.id.valdarel_im_call_time).isShown());
        assertTrue("the caller gets the in-call controls", screen.findViewById(R.id.valdarel_im_call_mute).isShown());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Mute and hands-free are checked on the system AudioManager rather than on the buttons,
        // so the test proves each tap reaches the device audio state.
        click(screen, R.id.valdarel_im_call_mute);
        assertTrue(audio.isMicrophoneMute());
        click(screen, R.id.valdarel_im_call_handfree);
        assertTrue(audio.isSpeakerphoneOn());
        // The dial pad's keys are found by their label. The pressed digit reaches the server's
        // DTMF field asynchronously, hence the wait.
        click(screen, R.id.valdarel_im_call_dialpad);
        AppDriver.click(screen, "5");
        AppDriver.waitFor(() -> "5".equals(lastCall().getString("DTMF")), 5000);
        assertEquals("5", lastCall().getString("DTMF"));

        // Hanging up from this side must mark the call ENDED on the server and leave a RELEASED
        // event addressed to member 2.
        click(screen, R.id.valdarel_im_call_release);
        AppDriver.waitFor(screen::isFinishing, 5000);
        assertTrue(screen.isFinishing());
        assertEquals("ENDED", call.getString("STATE"));
        assertEquals("RELEASED", lastEvent("2"));
    }

    @Test
    public void inAVideoCallTheUserMutesGoesHandsFreeSwitchesTheCameraAndTurnsItOff() {
        online("2");
        Activity screen = call(chat(), VIDEO_CALL);
        assertTrue(screen instanceof VideoActivity);
        JSONObject call = waitCall("CALLING");
        assertEquals("VIDEO", call.getString("TYPE"));
        CallApi.signal(server, "2", call.getString("CALL_ID"), "alerting", null);
        // A video call shows its waiting text in the notice tips view after alerting, not in the
        // voice screen's message view.
        waitText(screen, R.id.valdarel_im_notice_tips, "正在等待对方接受邀请…");
        CallApi.signal(server, "2", call.getString("CALL_ID"), "answer", null);
        // The controller bar appears only once the answer has been handled, so the test waits for
        // it before touching any control.
        AppDriver.waitFor(() -> screen.findViewById(R.id.valdarel_im_ll_controller).isShown(), 5000);
        assertTrue(screen.findViewById(R.id.valdarel_im_video_view).isShown());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Here layout_call_mute toggles the speaker and layout_call_divid toggles the microphone,
        // as the asserts after each click show. The speaker starts on, so the first tap turns it
        // off.
        assertTrue("an answered video call is hands-free", audio.isSpeakerphoneOn());
        click(screen, R.id.valdarel_im_layout_call_mute);
        assertFalse(audio.isSpeakerphoneOn());
        click(screen, R.id.valdarel_im_layout_call_divid);
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.valdarel_im_jingyin_high, icon(screen, R.id.valdarel_im_layout_call_divid));
        // The assert assumes two cameras numbered 0 and 1. With camera 0 open, a switch must open
        // camera 1, and with camera 1 open it must open camera 0.
        int camera = ShadowCamera.getLastOpenedCameraId();
        click(screen, R.id.valdarel_im_camera_switch);
        assertEquals(1 - camera, ShadowCamera.getLastOpenedCameraId());
        // Two taps check that the capture icon changes to one drawable and then back to the other.
        click(screen, R.id.valdarel_im_iv_capture);
        assertEquals(R.drawable.valdarel_im_shexiangtou, icon(screen, R.id.valdarel_im_iv_capture));
        click(screen, R.id.valdarel_im_iv_capture);
        assertEquals(R.drawable.valdarel_im_shexiangtouhigh, icon(screen, R.id.valdarel_im_iv_capture));

        // The far side hangs up, so the screen must close without any tap and leave the microphone
        // unmuted.
        CallApi.signal(server, "2", call.getString("CALL_ID"), "release", null);
        AppDriver.waitFor(screen::isFinishing, 5000);
        assertTrue("the screen closes when the other side hangs up", screen.isFinishing());
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void anIncomingVoiceCallIsAnsweredItsDialPadSendsTonesAndTheCallerHangsUp() {
        logIn();
        // The server places call-1 from member 2 to member 1, the logged-in device. The app must
        // open the voice screen and answer the caller with an ALERTING event.
        CallApi.make(server, "2", "call-1", "1", "VOICE");
        Activity screen = AppDriver.follow(5000);
        assertTrue(screen instanceof VoIPCallActivity);
        assertEquals("李四", text(screen, R.id.valdarel_im_call_name));
        AppDriver.waitFor(() -> "ALERTING".equals(lastEvent("2")), 5000);
        assertEquals("the caller hears it ring", "ALERTING", lastEvent("2"));

        click(screen, R.id.valdarel_im_call_accept);
        waitText(screen, R.id.valdarel_im_call_msg, "通话中");
        assertEquals("ANSWERED", lastCall().getString("STATE"));
        click(screen, R.id.valdarel_im_call_dialpad);
        // Keys are pressed one at a time. The screen shows the accumulated digits, and the
        // server's DTMF field must end up holding all three in order.
        for (String key : new String[]{"1", "2", "#"}) {
            AppDriver.click(screen, key);
        }
        assertEquals("12#", text(screen, R.id.valdarel_im_call_dtmf));
        AppDriver.waitFor(() -> "12#".equals(lastCall().getString("DTMF")), 5000);
        assertEquals("12#", lastCall().getString("DTMF"));

        CallApi.signal(server, "2", "call-1", "release", null);
        // After a remote release the voice screen shows the ended text and is already finishing,
        // so no wait on isFinishing is needed.
        waitText(screen, R.id.valdarel_im_call_msg, "通话结束");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anIncomingVideoCallOpensTheVideoScreenAndIsRejected() {
        logIn();
        CallApi.make(server, "2", "call-2", "1", "VIDEO");
        // An incoming video call first opens the voice screen, which then starts the video screen,
        // so two follows are needed to reach it.
        assertTrue(AppDriver.follow(5000) instanceof VoIPCallActivity);
        Activity screen = AppDriver.follow(5000);
        assertTrue("the voice screen hands a video call over", screen instanceof VideoActivity);
        assertEquals("李四", text(screen, R.id.valdarel_im_notice_name_tips));
        assertEquals("邀请您视频通话", text(screen, R.id.valdarel_im_notice_tips));
        assertTrue(screen.findViewById(R.id.valdarel_im_video_botton_begin).isShown());

        // Rejecting from the invitation closes the screen at once. On the server the call ends
        // with a FAILED event for the caller and the reason code asserted below.
        click(screen, R.id.valdarel_im_video_stop);
        assertTrue(screen.isFinishing());
        AppDriver.waitFor(() -> "FAILED".equals(lastEvent("2")), 5000);
        assertEquals("ENDED", lastCall().getString("STATE"));
        assertEquals(175603, lastCall().getIntValue("REASON"));
    }

    @Test
    public void aVoiceCallToAnOfflineMemberClosesButADeclinedOneStaysUntilHungUp() {
        // Member 2 has no session row yet, so this first call shows the offline text and its
        // screen closes by itself.
        Chat chat = chat();
        Activity offline = call(chat, VOICE_CALL);
        AppDriver.waitFor(offline::isFinishing, 5000);
        assertEquals("对方不在线", text(offline, R.id.valdarel_im_call_msg));
        assertTrue(offline.isFinishing());

        // With a session row the second call rings. A reject keeps the screen open, showing the
        // declined text, until the user taps release.
        online("2");
        Activity declined = call(chat, VOICE_CALL);
        JSONObject call = waitCall("CALLING");
        waitText(declined, R.id.valdarel_im_call_msg, "正在呼叫…");
        CallApi.signal(server, "2", call.getString("CALL_ID"), "reject", null);
        waitText(declined, R.id.valdarel_im_call_msg, "对方已拒接");
        assertFalse(declined.isFinishing());
        click(declined, R.id.valdarel_im_call_release);
        AppDriver.waitFor(declined::isFinishing, 5000);
        assertTrue(declined.isFinishing());
    }

    /** The member is logged in to the IM cloud (the test acts as that member's device). */
    private void online(String userId) {
        // The call tests treat a member as reachable once im_sessions holds a row with its
        // USER_ID.
        JSONObject session = new JSONObject();
        session.put("SESSION", "device-" + userId);
        session.put("USER_ID", userId);
        server.store.insert("im_sessions", session, null);
    }

    /** Logs in and opens the chat with 李四, once his message (which makes him a contact) is in. */
    private static Chat chat() {
        // Waits up to ten seconds, through Chat.waitLast, until the newest row is a received text,
        // so a call is only placed after that row is in.
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.RECEIVE);
        return chat;
    }

    /** Taps the chat's more-panel item: VIDEO_CALL (视频会议) or VOICE_CALL (语音通话); the call screen. */
    private static Activity call(Chat chat, int item) {
        // Opens the more panel and taps the grid cell at position item on its first page.
        // AppDriver.follow then returns the activity that tap started.
        chat.tapPanel(R.id.valdarel_im_iv_msg_more, R.id.valdarel_im_vp_msg_more, item);
        return AppDriver.follow(5000);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    private static int icon(Activity screen, int id) {
        // Reads, through Robolectric's shadow, which drawable resource the ImageView's current
        // image was created from, so icons can be compared by resource id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private JSONObject waitCall(String state) {
        // The empty check guards lastCall, which indexes size minus one and would be asked for
        // index -1 on an empty table.
        AppDriver.waitFor(() -> !server.store.table("im_calls").isEmpty()
                && state.equals(lastCall().getString("STATE")), 5000);
        assertEquals(state, lastCall().getString("STATE"));
        return lastCall();
    }

    private JSONObject lastCall() {
        List<Object> calls = server.store.table("im_calls");
        // The newest call is the last row of im_calls. On an empty table get(-1) throws
        // IndexOutOfBoundsException, so callers wait first.
        return (JSONObject) calls.get(calls.size() - 1);
    }

    /** The newest call event the cloud holds for a member. */
    private String lastEvent(String to) {
        // Scans every event and keeps overwriting with later matches, so it yields the last event
        // addressed to the member, or null when there is none.
        String last = null;
        for (Object o : server.store.table("im_call_events")) {
            if (to.equals(((JSONObject) o).getString("TO"))) {
                last = ((JSONObject) o).getString("EVENT");
            }
        }
        return last;
    }

    private static String text(Activity screen, int id) {
        // Passes the window's decor view to the overload that takes a View, so the id lookup
        // covers the whole screen.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void waitText(Activity screen, int id, String expected) {
        // After the wait, the assert fails showing the text actually on screen, which makes a
        // mismatch easy to read.
        AppDriver.waitFor(() -> expected.equals(text(screen, id)), 5000);
        assertEquals(expected, text(screen, id));
    }
}

/*
 * Drives the chat's small-video flow end to end: from the chat's more panel into the recorder, a
 * held press on the record button, playback of the clip, sending, and playback again from the chat
 * row. record fakes what the device's recorder would leave at the view's file path: a 4-byte file,
 * a 4000 ms duration and one frame, all keyed to that path so the app's length and thumbnail reads
 * find them. played checks that the full-screen player opened and started, and returns the path it
 * plays, so each playback can be compared with the recorded path.
 */
package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.im.activity.VideoPlayActivity;
import com.valdarel.partbuilding.im.activity.VideoRecordActivity;
import com.valdarel.partbuilding.im.widget.view.VideoRecorderView;
import com.yuntongxun.ecsdk.ECMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmallVideoTest extends AppTest {

    @Test
    public void aSmallVideoRecordedInTheChatIsSentAndPlaysFullScreen() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.tapMore("小视频");
        Activity recorder = AppDriver.follow(5000);
        assertTrue(recorder instanceof VideoRecordActivity);
        // 35 tenths is 3.5 s of held press, past the 3 s minimum; the second test holds only 10.
        String path = record(recorder, 35);
        assertTrue(recorder.findViewById(R.id.valdarel_im_record_btn_ok).isShown());

        recorder.findViewById(R.id.valdarel_im_playVideo).performClick();
        assertEquals(path, played());

        recorder.findViewById(R.id.valdarel_im_record_btn_ok).performClick();
        assertTrue(recorder.isFinishing());
        chat.waitLast(ECMessage.Type.VIDEO, ECMessage.MessageStatus.SUCCESS);
        List<JSONObject> onServer = Chat.sent(server, "1", "2", "VIDEO");
        assertEquals(new File(path).getName(), onServer.get(0).getString("FILE_NAME"));
        // The 4000 ms duration faked in record reaches the server as 4, not the 3.5 s the button
        // was held, so the length comes from the file's metadata.
        assertEquals("4", onServer.get(0).getString("LENGTH"));

        ListView list = chat.view(R.id.valdarel_im_msg_chat_list);
        // Binds the newest row through the adapter instead of scrolling to it, then taps its
        // content area to open the player again.
        chat.rows().getView(chat.rows().getCount() - 1, null, list).findViewById(R.id.valdarel_im_chatting_content_area).performClick();
        assertEquals(path, played());
    }

    @Test
    public void aPressShorterThanThreeSecondsRecordsNothing() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.tapMore("小视频");
        Activity recorder = AppDriver.follow(5000);
        String path = record(recorder, 10);
        // A 1 s hold is under the minimum, so the toast shows, the OK button stays hidden and the
        // file written by record no longer exists.
        assertEquals("视频最少录制3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.findViewById(R.id.valdarel_im_record_btn_ok).isShown());
        assertFalse(new File(path).exists());
    }

    /**
     * Holds the record button for tenths tenths of a second and lets go; the device's recorder
     * leaves a 4-byte clip of 4 s with a first frame. The clip's path.
     */
    private static String record(Activity recorder, int tenths) throws Exception {
        VideoRecorderView view = recorder.findViewById(R.id.valdarel_im_recoder);
        View button = recorder.findViewById(R.id.valdarel_im_videoController);
        // Both touch events share this down time, as events of one gesture must.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The path is read after ACTION_DOWN, and the fake clip is written there before the press
        // ends.
        String path = view.recordFliePath;
        Files.write(Paths.get(path), new byte[]{0, 0, 0, 1});
        // The shadow retriever answers only for this exact path string, so the duration and frame
        // must use the same one the app opens.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // timeCount is compared against tenths, so a call with 35 waits until it reaches 35,
        // bounded by 8000 ms.
        AppDriver.waitFor(() -> view.timeCount >= tenths, 8000);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.waitFor(() -> true, 0);
        return path;
    }

    /** The video the full-screen player opened by the last tap plays. */
    private static String played() {
        Activity player = AppDriver.follow(5000);
        assertTrue(player instanceof VideoPlayActivity);
        VideoView video = player.findViewById(R.id.valdarel_im_video_play_view);
        // START means the player began the video, not only loaded it.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        return shadowOf(video).getVideoPath();
    }
}

/*
 * Exercises the chat screen end to end through the Chat helper and the test server. It covers
 * sending text with emoji, voice recordings, album and camera pictures, files and places, and
 * receiving messages from member 2. It also covers resending a failed message, opening links and
 * attachments from rows, and the new-message notification. Each test logs in, opens the chat with
 * member 2, acts on the real views, and checks both the chat rows and what the server stored in
 * im_messages. Outside apps are played inside the test: the Photos provider serves as the picture
 * index, takePhoto writes the camera's output file and feeds back results, and Robolectric shadows
 * control permissions, network and running tasks.
 */
package com.valdarel.partbuilding.im;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.activity.StartActivity;
import com.valdarel.partbuilding.fileselector.SelectFileActivity;
import com.valdarel.partbuilding.im.activity.VideoRecordActivity;
import com.valdarel.partbuilding.im.activity.WebPreviewActivity;
import com.valdarel.partbuilding.im.msg.imagepreview.ImageGralleryPagerActivity;
import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;
import com.valdarel.partbuilding.im.widget.dialog.ECAlertDialog;
import com.valdarel.partbuilding.sdk.base.event.SelectFileMessageEvent;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.dialog.ECProgressDialog;
import com.valdarel.partybuilding.photoselect.photoselect.ui.FHSpriteAlbumActivity;
import com.valdarel.partybuilding.photoselect.photoselect.ui.GalleryActivity;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    @Test
    public void openingAChatShowsTheMembersNameAndTheMessagesSentWhileOffline() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        // The top bar title comes from the name passed when the chat is opened.
        assertEquals("李四", ((TextView) chat.view(R.id.shop_mine_topbar_centertitle)).getText().toString());
        // The member's offline message must already be the newest row, received rather than sent,
        // before its text is checked.
        ECMessage offline = chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.RECEIVE);
        assertTrue(((ECTextMessageBody) offline.getBody()).getMessage().startsWith("张书记，周五下午三点"));
    }

    @Test
    public void textWithAnInlineEmojiIsSentThroughTheCloud() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        EditText input = chat.view(R.id.valdarel_im_et_msg_input);
        input.setText("你好");
        // Moves the cursor to the end so the emoji lands after the typed text, which the expected
        // value depends on.
        input.setSelection(input.length());
        // Emoji grid cell 0 inserts its bracketed code as plain text into the input.
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, 0);
        assertEquals("你好[微笑]", input.getText().toString());
        chat.view(R.id.valdarel_im_btn_msg_send).performClick();
        // The input is cleared at once on send, before the cloud confirms the message.
        assertEquals("", input.getText().toString());

        ECMessage sent = chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.SUCCESS);
        assertEquals("你好[微笑]", ((ECTextMessageBody) sent.getBody()).getMessage());
        List<JSONObject> onServer = Chat.sent(server, "1", "2", "TXT");
        assertEquals("你好[微笑]", onServer.get(onServer.size() - 1).getString("TEXT"));
        // Renders the newest row through the adapter and counts ImageSpans, so the bracketed code
        // must show as exactly one picture.
        TextView row = chat.rows().getView(chat.rows().getCount() - 1, null, chat.view(R.id.valdarel_im_msg_chat_list))
                .findViewById(R.id.valdarel_im_chatting_content_itv);
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length);

        // The typed text ends in a ':]' pair before the appended code. The row's parser must not
        // let that stray bracket swallow the emoji, so one ImageSpan is again expected.
        input.setText("好的:]");
        input.setSelection(input.length());
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, 0);
        chat.view(R.id.valdarel_im_btn_msg_send).performClick();
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.SUCCESS);
        TextView after = chat.rows().getView(chat.rows().getCount() - 1, null, chat.view(R.id.valdarel_im_msg_chat_list))
                .findViewById(R.id.valdarel_im_chatting_content_itv);
        assertEquals("an emoji after a lone ] still shows as a picture",
                1, ((Spanned) after.getText()).getSpans(0, after.length(), ImageSpan.class).length);
    }

    @Test
    public void theEmojiDeleteKeyRemovesTheWholeEmoji() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        EditText input = chat.view(R.id.valdarel_im_et_msg_input);
        // Cell 1 tapped twice puts the same code in the input twice.
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, 1);
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, 1);
        assertEquals("[大笑][大笑]", input.getText().toString());
        // The delete key is the last cell of the first emoji page, so its position is that page's
        // item count minus one.
        int deleteKey = ((GridView) ((ViewPager) chat.view(R.id.valdarel_im_vp_msg_emoji)).getChildAt(0)).getCount() - 1;
        // One delete removes the whole trailing bracketed code, not just its final character.
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, deleteKey);
        assertEquals("[大笑]", input.getText().toString());
    }

    @Test
    public void holdingRecordSendsAVoiceMessageAndATooShortPressIsCancelled() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        // Switches the bottom bar to voice mode so the hold-to-record button takes touches.
        chat.view(R.id.valdarel_im_iv_msg_voice).performClick();
        View record = chat.view(R.id.valdarel_im_btn_msg_record);
        // A 1500 ms hold is long enough to record, and it yields one sent row and one VOICE
        // message on the server.
        hold(record, 1500);
        chat.waitLast(ECMessage.Type.VOICE, ECMessage.MessageStatus.SUCCESS);
        assertEquals(1, Chat.sent(server, "1", "2", "VOICE").size());

        int rows = chat.rows().getCount();
        Thread.sleep(600);
        // A 300 ms hold is too short. A tip dialog shows, and neither a row nor a server message
        // is added.
        hold(record, 300);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("说话时间太短", ((TextView) tip.findViewById(R.id.audio_text_record)).getText().toString());
        // Waits the full 500 ms on a condition that is never true, so a late send would still show
        // in the counts below.
        AppDriver.waitFor(() -> false, 500);
        assertEquals(rows, chat.rows().getCount());
        assertEquals(1, Chat.sent(server, "1", "2", "VOICE").size());

        Thread.sleep(600);
        long down = SystemClock.uptimeMillis();
        // This press goes down at y 400, moves up 200 pixels to y 200 and is released there. The
        // next press stays at y 400 and must still be sent, making the server's VOICE count two.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 400, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        Thread.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 200, 0));
        Thread.sleep(600);
        down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 400, 0));
        Thread.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 400, 0));
        assertTrue("a still press after a press dragged up to cancel is sent",
                AppDriver.waitFor(() -> Chat.sent(server, "1", "2", "VOICE").size() == 2, 5000));
    }

    /** Presses the view, keeps the finger there (it trembles a little) for millis, and lets go. */
    private static void hold(View view, long millis) throws InterruptedException {
        // Both events share the same down time, and the up event is stamped down plus millis so
        // the view sees the full duration. The one-pixel move keeps the press nearly still.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 10, 41, 0));
        Thread.sleep(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, 41, 0));
        AppDriver.waitFor(() -> true, 0);
    }

    @Test
    public void picturesChosenInTheAlbumAreSentAgainAndAgain() throws Exception {
        // Each album picture is a copy of an app drawable written to external storage, and their
        // paths feed the Photos provider.
        Photos.paths = new String[]{picture("dcim/IMG_0001.png").getAbsolutePath(), picture("dcim/IMG_0002.png").getAbsolutePath()};
        // Registering under the media authority sends MediaStore queries from the album screen to
        // Photos.
        ShadowContentResolver.registerProviderInternal("media", new Photos());
        logIn();
        Chat chat = Chat.open("2", "李四");
        // Every round picks the same two pictures, so the server's image totals grow 2, 4, 6.
        sendFromAlbum(chat, 2);
        // Uploaded pictures get a FILE_URL under the server's file/im/ path.
        assertTrue(Chat.sent(server, "1", "2", "IMAGE").get(0).getString("FILE_URL").startsWith(server.baseUrl() + "file/im/"));
        sendFromAlbum(chat, 4);
        sendFromAlbum(chat, 6);
        assertTrue("the upload dialog was shown", ShadowDialog.getLatestDialog() instanceof ECProgressDialog);
        // The upload progress dialog must close once sending finishes.
        AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks both album pictures and sends them; waits until the server holds total pictures. */
    private void sendFromAlbum(Chat chat, int total) {
        chat.tapMore("照片");
        Activity album = AppDriver.follow(5000);
        assertTrue(album instanceof FHSpriteAlbumActivity);
        RecyclerView grid = album.findViewById(R.id.fhsprite_photoselector_album_grid);
        AppDriver.advance(100);
        // Positions 0 and 1 are the two rows Photos returns. The send button is then found by its
        // label, which carries the 2/9 count.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.click(album, "发送(2/9)");
        assertTrue(album.isFinishing());
        AppDriver.waitFor(() -> Chat.sent(server, "1", "2", "IMAGE").size() == total, 10000);
        chat.waitLast(ECMessage.Type.IMAGE, ECMessage.MessageStatus.SUCCESS);
        assertEquals(total, Chat.sent(server, "1", "2", "IMAGE").size());
    }

    /** The device's picture index (MediaStore), holding the pictures in paths. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can fill it before the framework creates the provider. query returns
         * every path as image/png, whatever the URI, projection or filters.
         */
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the file path and MIME type columns are supplied. Callers asking for other
            // columns do not get them.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String path : paths) {
                cursor.addRow(new Object[]{path, "image/png"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A small picture on the device's storage. */
    private static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates missing folders such as dcim first. The copy replaces any file left behind by an
        // earlier test.
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable-mdpi/valdarel_im_emoji_1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @Test
    public void aCameraPhotoIsConfirmedInTheGalleryAndSent() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        // The camera's output points at a real file, so confirming in the gallery leads to exactly
        // one uploaded image.
        takePhoto(chat, picture("shot.png"));
        chat.waitLast(ECMessage.Type.IMAGE, ECMessage.MessageStatus.SUCCESS);
        assertEquals(1, Chat.sent(server, "1", "2", "IMAGE").size());
    }

    @Test
    public void aCameraThatSavedNoPhotoSendsNothingAndLeavesNoUploadDialog() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        int rows = chat.rows().getCount();
        // With null no file is written, so after the gallery confirm no row may be added and no
        // progress dialog may still be showing.
        takePhoto(chat, null);
        AppDriver.waitFor(() -> false, 1000);
        assertEquals(rows, chat.rows().getCount());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ECProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allowingTheCameraOrTheRecorderOpensItAtOnce() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        // Denying both permissions forces the request path. Once the requested permissions are
        // granted, the camera intent must start without a second tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        chat.tapMore("拍照");
        AppDriver.grantRequested(chat.activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat.activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The same holds for the short-video item, which opens the in-app recorder instead of an
        // outside camera.
        chat.tapMore("小视频");
        AppDriver.grantRequested(chat.activity);
        assertTrue(AppDriver.follow(5000) instanceof VideoRecordActivity);
    }

    /**
     * Taps 拍照, lets the camera app save the photo (or nothing when photo is null) and answer OK,
     * and confirms the photo in the gallery.
     */
    private static void takePhoto(Chat chat, File photo) throws Exception {
        chat.tapMore("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(chat.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output is placed at temp/temp.jpg under the im_files directory. Deleting it
        // first means the null case starts with no file there.
        Path saved = Paths.get(Utils.getSysDirectory("im_files") + "/temp/temp.jpg");
        Files.deleteIfExists(saved);
        if (photo != null) {
            Files.copy(photo.toPath(), saved);
        }
        // Answers the camera request with OK and no data intent, after which the chat starts the
        // gallery for confirmation.
        shadowOf(chat.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult confirm = shadowOf(chat.activity).getNextStartedActivityForResult();
        // The gallery is launched by hand from the recorded intent, and its result code and intent
        // are fed back to the chat, as the system would.
        Activity gallery = AppDriver.launch(confirm.intent);
        assertTrue(gallery instanceof GalleryActivity);
        AppDriver.click(gallery, "发送");
        shadowOf(chat.activity).receiveResult(confirm.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    @Test
    public void aFileChosenInTheSelectorIsSentAfterConfirming() throws Exception {
        // Written to external storage so the file appears in the selector's list.
        File minutes = new File(Environment.getExternalStorageDirectory(), "会议纪要.txt");
        Files.write(minutes.toPath(), "支部会议纪要".getBytes(StandardCharsets.UTF_8));
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.tapMore("文件");
        Activity selector = AppDriver.follow(5000);
        assertTrue(selector instanceof SelectFileActivity);
        ListView files = selector.findViewById(R.id.fileselector_list);
        // Clicks each row whose item equals the file, since the list's items are File objects
        // compared by path.
        for (int i = 0; i < files.getCount(); i++) {
            if (minutes.equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        AppDriver.click(selector, "发送(1)");
        assertTrue(selector.isFinishing());
        // Sending a file first asks for confirmation in an alert dialog, and only the OK tap
        // starts the upload.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ECAlertDialog, 2000);
        AppDriver.click(chat.activity, "确定");

        ECMessage sent = chat.waitLast(ECMessage.Type.FILE, ECMessage.MessageStatus.SUCCESS);
        assertEquals("会议纪要.txt", ((ECFileMessageBody) sent.getBody()).getFileName());
        JSONObject onServer = Chat.sent(server, "1", "2", "FILE").get(0);
        assertEquals("会议纪要.txt", onServer.getString("FILE_NAME"));
    }

    @Test
    public void aPlaceFromTheLocationPickerIsSent() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.tapMore("位置");
        Activity picker = AppDriver.follow(5000);
        ListView places = picker.findViewById(R.id.valdarel_location_list);
        // Places load asynchronously, and the first place listed is the one chosen.
        assertTrue(AppDriver.waitFor(() -> places.getCount() > 0, 5000));
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

        chat.waitLast(ECMessage.Type.LOCATION, ECMessage.MessageStatus.SUCCESS);
        JSONObject onServer = Chat.sent(server, "1", "2", "LOCATION").get(0);
        // The expected title and coordinates are those of the first place listed, with coordinates
        // compared within 1e-6.
        assertEquals("北京市东城区东长安街", onServer.getString("TITLE"));
        assertEquals(39.9087, onServer.getDoubleValue("LAT"), 1e-6);
        assertEquals(116.3975, onServer.getDoubleValue("LNG"), 1e-6);
    }

    @Test
    public void messagesFromTheOtherUserReachTheOpenChatAndAreThereOnReopening() throws Exception {
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.RECEIVE);
        // A message member 2 sends while the chat is open must land in the list and raise no
        // new-message notification.
        Chat.sendAs(server, "2", "1", "收到请回复");
        AppDriver.waitFor(() -> "收到请回复".equals(((ECTextMessageBody) chat.last().getBody()).getMessage()), 5000);
        assertEquals("收到请回复", ((ECTextMessageBody) chat.last().getBody()).getMessage());
        assertEquals(null, notifications().getNotification(ECNotificationManager.NOTIFICATION_ID_MESSAGE));

        // Reopening rebuilds the list, which must hold exactly the offline message and the new
        // one.
        chat.activity.finish();
        Chat again = Chat.open("2", "李四");
        assertEquals(2, again.rows().getCount());
        assertEquals("收到请回复", ((ECTextMessageBody) again.last().getBody()).getMessage());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageThatFailedOfflineIsResentFromItsRow() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the send fails locally, and nothing reaches the server.
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) chat.view(R.id.valdarel_im_et_msg_input)).setText("在吗");
        chat.view(R.id.valdarel_im_btn_msg_send).performClick();
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.FAILED);
        View row = chat.rows().getView(chat.rows().getCount() - 1, null, chat.view(R.id.valdarel_im_msg_chat_list));
        // In a failed row, the view with the read_unread id serves as the resend control.
        View resend = row.findViewById(R.id.valdarel_im_tv_read_unread);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertTrue(Chat.sent(server, "1", "2", "TXT").isEmpty());

        // Restores the saved network info before resending, and the resend asks for confirmation
        // first.
        shadowOf(network).setActiveNetworkInfo(online);
        resend.performClick();
        AppDriver.click(chat.activity, "确定");
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.SUCCESS);
        assertEquals("在吗", Chat.sent(server, "1", "2", "TXT").get(0).getString("TEXT"));
    }

    @Test
    public void tappingAPictureAFileAPhoneNumberOrALinkOpensIt() throws Exception {
        File minutes = new File(Environment.getExternalStorageDirectory(), "minutes.txt");
        Files.write(minutes.toPath(), "minutes".getBytes(StandardCharsets.UTF_8));
        logIn();
        Chat chat = Chat.open("2", "李四");
        chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.RECEIVE);
        // A second message carrying a link. Two rows are then expected, with the offline message
        // first.
        Chat.sendAs(server, "2", "1", "材料见 http://example.org/notice");
        ListView list = chat.view(R.id.valdarel_im_msg_chat_list);
        AppDriver.waitFor(() -> chat.rows().getCount() == 2, 5000);

        // The offline message's row holds a phone number span, and clicking it must start a dial
        // intent for that number.
        clickSpan(chat.rows().getView(0, null, list), "13800000002");
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        clickSpan(chat.rows().getView(1, null, list), "http://example.org/notice");
        Activity page = AppDriver.follow(5000);
        assertTrue(page instanceof WebPreviewActivity);
        assertEquals("http://example.org/notice", page.getIntent().getStringExtra("url"));

        // Posting the selector's event skips the selector screen but still triggers the same
        // confirm dialog and upload.
        EventBus.getDefault().post(new SelectFileMessageEvent(new JSONArray().put(minutes.getAbsolutePath())));
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ECAlertDialog, 2000);
        AppDriver.click(chat.activity, "确定");
        chat.waitLast(ECMessage.Type.FILE, ECMessage.MessageStatus.SUCCESS);
        // Tapping the file row must open it through a content URI, with read permission granted
        // and the new-task flag set.
        chat.rows().getView(chat.rows().getCount() - 1, null, list).findViewById(R.id.valdarel_im_chatting_content_area).performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A picture from member 2 must open the image pager at its only image, shown as 1/1.
        Chat.sendPictureAs(server, "2", "1");
        chat.waitLast(ECMessage.Type.IMAGE, ECMessage.MessageStatus.RECEIVE);
        chat.rows().getView(chat.rows().getCount() - 1, null, list).findViewById(R.id.valdarel_im_chatting_content_iv).performClick();
        Activity pager = AppDriver.follow(5000);
        assertTrue(pager instanceof ImageGralleryPagerActivity);
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.valdarel_im_image_gallery_indicator)).getText().toString());
    }

    /** Clicks the link span over this text in a row. */
    private static void clickSpan(View row, String text) {
        TextView content = row.findViewById(R.id.valdarel_im_chatting_content_itv);
        Spanned spanned = (Spanned) content.getText();
        // Takes the first occurrence of the text and clicks the first ClickableSpan over it, so
        // the text must be present in the row.
        int at = spanned.toString().indexOf(text);
        spanned.getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(content);
    }

    @Test
    public void tappingTheNewMessageNotificationBringsTheAppToTheFrontOrStartsIt() throws Exception {
        Activity main = logIn();
        Chat.sendAs(server, "2", "1", "请查收通知");
        // A message that arrives while no chat is open posts the new-message notification. Its
        // content intent is kept so it can be sent twice.
        AppDriver.waitFor(() -> notifications().getNotification(ECNotificationManager.NOTIFICATION_ID_MESSAGE) != null, 5000);
        PendingIntent click = notifications().getNotification(ECNotificationManager.NOTIFICATION_ID_MESSAGE).contentIntent;

        // The shadowed ActivityManager reports another task on top, with the app's main activity
        // in a later task and the app's process marked cached. The first send must then start the
        // main activity again.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.android.launcher", "Launcher");
        ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
        ours.topActivity = new ComponentName(main, main.getClass());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 0, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other, ours));
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        // Drains the intents recorded so far, so the next read sees only what the notification
        // starts.
        while (AppDriver.nextStarted() != null) {
        }
        click.send();
        AppDriver.waitFor(() -> true, 0);
        assertEquals(main.getClass().getName(), AppDriver.nextStarted().getComponent().getClassName());

        // With every activity closed, the same intent must start the app from StartActivity.
        AppDriver.closeAll();
        click.send();
        AppDriver.waitFor(() -> true, 0);
        assertEquals(StartActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}

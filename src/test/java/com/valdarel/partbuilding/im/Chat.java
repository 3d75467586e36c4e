package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.im.activity.MessageChatActivity;
import com.valdarel.partbuilding.im.adapter.ChattingListAdapter;
import com.valdarel.partbuilding.im.fragment.MessageChatFragment;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.yuntongxun.ecsdk.ECMessage;

import org.robolectric.RuntimeEnvironment;

import stubserver.ImApi;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Test helpers for the chat screen: open it as the app does, use its bottom bar, read its rows,
 * and act as the other user on the stand-in server.
 */
final class Chat {
    final MessageChatActivity activity;
    final MessageChatFragment fragment;

    private Chat(MessageChatActivity activity) {
        this.activity = activity;
        this.fragment = activity.findFragment(MessageChatFragment.class);
    }

    /** Opens the chat with a member as the member detail does. */
    static Chat open(String userId, String name) {
        CCPAppManager.startChattingAction(RuntimeEnvironment.getApplication(), userId, name);
        Activity next = AppDriver.follow(5000);
        assertTrue("the chat opens", next instanceof MessageChatActivity);
        return new Chat((MessageChatActivity) next);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    ChattingListAdapter rows() {
        return fragment.getChattingAdapter();
    }

    ECMessage last() {
        return rows().getItem(rows().getCount() - 1);
    }

    /** Waits until the newest row is a message of this type in this state. */
    ECMessage waitLast(ECMessage.Type type, ECMessage.MessageStatus status) {
        AppDriver.waitFor(() -> rows().getCount() > 0 && last().getType() == type && last().getMsgStatus() == status, 10000);
        assertTrue("the newest row is " + type + " " + status, last().getType() == type && last().getMsgStatus() == status);
        return last();
    }

    /** Opens a bottom panel (emoji or more) and taps the item at position on its first page. */
    void tapPanel(int panelButton, int pager, int position) {
        view(panelButton).performClick();
        AppDriver.advance(100);
        GridView page = (GridView) ((ViewPager) view(pager)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(position, null, page), position, position);
        AppDriver.waitFor(() -> true, 0);
    }

    /** Taps the more panel's item with this label (照片, 拍照, 文件, 位置, ...). */
    void tapMore(String label) {
        String[] labels = {"照片", "拍照", "小视频", "文件", "位置", "视频会议"};
        tapPanel(R.id.valdarel_im_iv_msg_more, R.id.valdarel_im_vp_msg_more, java.util.Arrays.asList(labels).indexOf(label));
    }

    /** The other user sends a text message through the IM cloud. */
    static JSONObject sendAs(StubServer server, String from, String to, String text) throws Exception {
        JSONObject msg = new JSONObject();
        msg.put("FROM", from);
        msg.put("TO", to);
        msg.put("TYPE", "TXT");
        msg.put("TEXT", text);
        return ImApi.deliver(server, msg, null);
    }

    /** The other user sends a picture through the IM cloud. */
    static JSONObject sendPictureAs(StubServer server, String from, String to) throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable-mdpi/valdarel_im_emoji_2.png"));
        JSONObject msg = new JSONObject();
        msg.put("FROM", from);
        msg.put("TO", to);
        msg.put("TYPE", "IMAGE");
        msg.put("FILE_NAME", "photo.png");
        msg.put("LENGTH", png.length);
        return ImApi.deliver(server, msg, png);
    }

    /** The messages the cloud holds from one user to another, of one type. */
    static java.util.List<JSONObject> sent(StubServer server, String from, String to, String type) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : server.store.table("im_messages")) {
            JSONObject m = (JSONObject) o;
            if (from.equals(m.getString("FROM")) && to.equals(m.getString("TO")) && type.equals(m.getString("TYPE"))) {
                out.add(m);
            }
        }
        return out;
    }
}

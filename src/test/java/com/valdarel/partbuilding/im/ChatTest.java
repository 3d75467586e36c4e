package com.valdarel.partbuilding.im;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTest {

    @Test
    public void openingAChatShowsTheMembersNameAndTheMessagesSentWhileOffline() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        assertEquals("李四", ((TextView) chat.view(R.id.shop_mine_topbar_centertitle)).getText().toString());
        ECMessage offline = chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.RECEIVE);
        assertTrue(((ECTextMessageBody) offline.getBody()).getMessage().startsWith("张书记，周五下午三点"));
    }

    @Test
    public void textWithAnInlineEmojiIsSentThroughTheCloud() {
        logIn();
        Chat chat = Chat.open("2", "李四");
        EditText input = chat.view(R.id.valdarel_im_et_msg_input);
        input.setText("你好");
        input.setSelection(input.length());
        chat.tapPanel(R.id.valdarel_im_iv_msg_emoji, R.id.valdarel_im_vp_msg_emoji, 0);
        assertEquals("你好[微笑]", input.getText().toString());
        chat.view(R.id.valdarel_im_btn_msg_send).performClick();
        assertEquals("", input.getText().toString());

        ECMessage sent = chat.waitLast(ECMessage.Type.TXT, ECMessage.MessageStatus.SUCCESS);
        assertEquals("你好[微笑]", ((ECTextMessageBody) sent.getBody()).getMessage());
        List<JSONObject> onServer = Chat.sent(server, "1", "2", "TXT");
        assertEquals("你好[微笑]", onServer.get(onServer.size() - 1).getString("TEXT"));
        TextView row = chat.rows().getView(chat.rows().getCount() - 1, null, chat.view(R.id.valdarel_im_msg_chat_list))
                .findViewById(R.id.valdarel_im_chatting_content_itv);
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length);
    }
}

/*
 * Tests the mailbox reached from the home area's tile. The letter form reports a missing title
 * before a missing content, and only a complete letter is sent, landing in the server's mails
 * table with the anonymous flag and the user's id. The history screen lists only the logged-in
 * user's letters, and tapping one opens the detail screen filled from the stored row.
 */
package com.valdarel.partbuilding.letter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.HomeAreaTest;
import com.valdarel.partbuilding.letter.activity.LetterActivity;
import com.valdarel.partbuilding.letter.activity.LetterDetailActivity;
import com.valdarel.partbuilding.letter.activity.LetterHistoryActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LetterTest extends HomeAreaTest {

    /**
     * Taps the home tile with that label and asserts the next activity is the letter screen,
     * returning it for the caller's checks.
     */
    private static Activity mailbox(MainActivity main) {
        tap(homeFragment(main).getView(), "书记信箱");
        Activity letter = AppDriver.follow(5000);
        assertTrue(letter instanceof LetterActivity);
        return letter;
    }

    @Test
    public void aLetterNeedsTitleAndContentAndIsSent() {
        Activity letter = mailbox(home());
        TextView prompt = letter.findViewById(R.id.notice_text);
        // The prompt text arrives after the screen opens, so the test waits for any text before
        // comparing it with the stored mailprompt row.
        AppDriver.waitFor(() -> prompt.getText().length() > 0, 5000);
        assertEquals(server.store.single("mailprompt").getString("PROMPT"), prompt.getText().toString());
        AppDriver.click(letter, "我已阅读");

        // Submitting with both fields empty reports the title first; the content toast only
        // appears once a title is set.
        AppDriver.click(letter, "提交");
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) letter.findViewById(R.id.letter_title_input)).setText("食堂建议");
        AppDriver.click(letter, "提交");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) letter.findViewById(R.id.letter_detail_input)).setText("希望增加晚餐供应");
        ((ToggleButton) letter.findViewById(R.id.toggle_anon)).setChecked(true);
        AppDriver.click(letter, "提交");
        // A complete letter closes the screen, which is what the wait watches for.
        AppDriver.waitFor(letter::isFinishing, 5000);
        assertTrue(letter.isFinishing());

        JSONObject mail = server.store.table("mails").getJSONObject(0);
        assertEquals("食堂建议", mail.getString("MAIL_TITLE"));
        assertEquals("希望增加晚餐供应", mail.getString("MAIL_CONTENT"));
        // MAIL_ANON is 1 because the anonymous toggle was checked, and USER_ID 1 is the logged-in
        // user.
        assertEquals("1", mail.getString("MAIL_ANON"));
        assertEquals("1", mail.getString("USER_ID"));
    }

    @Test
    public void theHistoryListsMyLettersAndOneOpens() {
        JSONObject mine = new JSONObject();
        mine.put("USER_ID", "1");
        mine.put("MAIL_TITLE", "学习资料");
        mine.put("MAIL_CONTENT", "请多发学习资料");
        mine.put("MAIL_ANON", "1");
        mine.put("POST_TIME", "2019-03-01 10:00:00");
        server.store.insert("mails", mine, "MAIL_ID");
        // The second letter is a copy that differs only in user and title, so a history count of 1
        // shows the list is filtered by user.
        JSONObject others = (JSONObject) mine.clone();
        others.put("USER_ID", "2");
        others.put("MAIL_TITLE", "李四的信");
        server.store.insert("mails", others, "MAIL_ID");

        tap(homeFragment(home()).getView(), "历史信件");
        Activity history = AppDriver.follow(5000);
        assertTrue(history instanceof LetterHistoryActivity);
        RecyclerView list = history.findViewById(R.id.base_list);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        assertEquals(1, list.getAdapter().getItemCount());

        // Taps the row by its title text, which must belong to the user's own letter.
        tap(list, "学习资料");
        Activity detail = AppDriver.follow(5000);
        assertTrue(detail instanceof LetterDetailActivity);
        assertEquals("学习资料", ((EditText) detail.findViewById(R.id.letter_title_input)).getText().toString());
        assertEquals("请多发学习资料", ((EditText) detail.findViewById(R.id.letter_detail_input)).getText().toString());
        // The toggle shows checked because the stored letter has MAIL_ANON 1.
        assertTrue(((ToggleButton) detail.findViewById(R.id.toggle_anon)).isChecked());
    }
}

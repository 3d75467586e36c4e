/*
 * Drives groups and discussions, from the home grid's 我的群组 or 我的讨论组 item through the list, a
 * group's chat, its info screen, and the screens that info opens (create, edit, gag, managers,
 * member pickers). The static helpers are meant to be chained in order: groups, then chat, then
 * info. Each one uses AppDriver.follow to get the activity its click opened and waits for that
 * screen's data. The tests then compare views with the server's store tables im_groups,
 * im_group_members and im_messages, and with the app's local group and message databases. Some
 * tests first change a server row directly, for example BAN or DECLARE, and then let the app act
 * on it. Accounts are the ids "1" to "3", with "1" owning group g1001 and "2" owning discussion
 * g1002.
 */
package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.contacts.activity.SelectContactsActivity;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.home.HomeAreaTest;
import com.valdarel.partbuilding.im.activity.CreatGroupActivity;
import com.valdarel.partbuilding.im.activity.EditConfigureActivity;
import com.valdarel.partbuilding.im.activity.GroupGagActivity;
import com.valdarel.partbuilding.im.activity.GroupInfoActivity;
import com.valdarel.partbuilding.im.activity.GroupManagerActivity;
import com.valdarel.partbuilding.im.activity.MessageChatActivity;
import com.valdarel.partbuilding.im.activity.MyGroupActivity;
import com.valdarel.partbuilding.im.adapter.ChattingListAdapter;
import com.valdarel.partbuilding.im.bean.group.GroupInfo;
import com.valdarel.partbuilding.im.fragment.MessageChatFragment;
import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.widget.view.InfoItem;
import com.valdarel.partbuilding.im.widget.view.SettingItem;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.widget.dialog.ECProgressDialog;
import com.valdarel.partbuilding.mine.fragment.ModifyUserInfoInputFragment;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends HomeAreaTest {

    /** Taps the home grid's item (我的群组 or 我的讨论组) and waits for the list the cloud gives. */
    static MyGroupActivity groups(MainActivity main, String item) {
        // homeFragment and tap are inherited helpers: one gives the home fragment of MainActivity,
        // the other clicks the grid row showing the given text.
        RecyclerView home = homeFragment(main).getView().findViewById(R.id.part_home_recy);
        // The grid item may lie off screen, so the list scrolls to its last position and the clock
        // advances 100 ms to lay it out before the tap.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        AppDriver.advance(100);
        tap(home, item);
        MyGroupActivity groups = AppDriver.follow(5000);
        // The wait is not asserted, so an empty list reaches the caller's own assertions.
        AppDriver.waitFor(() -> !names(groups).isEmpty(), 5000);
        return groups;
    }

    static List<String> names(MyGroupActivity groups) {
        ListView list = groups.findViewById(R.id.valdarel_im_cantact_group_listview);
        List<String> names = new ArrayList<>();
        // The null-adapter check lets a list that has not been filled yet yield an empty result
        // instead of throwing. Each adapter item is a GroupInfo.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((GroupInfo) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void myGroupsAndMyDiscussionsEachListTheirOwnKind() {
        MainActivity main = home();
        // Each grid item opens MyGroupActivity limited to its own kind: one group, and one
        // discussion.
        assertEquals(Collections.singletonList("第一党支部"), names(groups(main, "我的群组")));
        assertEquals(Collections.singletonList("支委会讨论组"), names(groups(main, "我的讨论组")));
    }

    /** Taps the row on the creating screen, types the value on the input page it opens and saves. */
    static void input(CreatGroupActivity create, int row, String value) {
        // The row opens ModifyUserInfoInputFragment inside the same activity, found by its class
        // name used as the tag. The zero-timeout waits let the fragment transaction and the save
        // run.
        create.findViewById(row).performClick();
        AppDriver.waitFor(() -> true, 0);
        View page = create.getSupportFragmentManager().findFragmentByTag(ModifyUserInfoInputFragment.class.getName()).getView();
        ((EditText) page.findViewById(com.valdarel.partbuilding.R.id.valdarel_modify_userinfo_input_value)).setText(value);
        page.findViewById(com.valdarel.partbuilding.R.id.valdarel_modify_userinfo_input_button).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    /** Taps the rows of a pick list (the contact picker's or a group's members) showing these names. */
    static void tapPersons(Activity picker, int listId, String... names) {
        RecyclerView list = picker.findViewById(listId);
        // Rows are waited for, then the clock advances 100 ms so holders get laid out.
        // findViewHolderForAdapterPosition is only non-null for laid-out positions.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        AppDriver.advance(100);
        for (String name : names) {
            // Every row whose name matches is clicked, so duplicate names are all ticked. A name
            // with no matching row is passed over silently.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                if (name.equals(((TextView) row.findViewById(R.id.valdarel_contacts_forward_item_name)).getText().toString())) {
                    row.performClick();
                }
            }
        }
    }

    /** On the contact picker: searches each name, ticks the person found and confirms. */
    static void pickContacts(SelectContactsActivity picker, String... names) {
        SearchView search = picker.findViewById(R.id.valdarel_contacts_select_search);
        for (String name : names) {
            // Submit is false, so the query only filters the list; narrowing it brings the wanted
            // person among the laid-out rows.
            search.setQuery(name, false);
            tapPersons(picker, R.id.valdarel_contacts_select_list, name);
        }
        // The counter button confirms every person ticked so far.
        picker.findViewById(R.id.valdarel_contacts_add_member_counter_button).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    /** The cloud's row of a member of a group. */
    JSONObject row(String groupId, String userId) {
        // Linear scan of the member table that returns the first row matching both ids, or null.
        // Tests put fields on the returned row to change a member before the app acts.
        for (Object o : server.store.table("im_group_members")) {
            JSONObject m = (JSONObject) o;
            if (groupId.equals(m.getString("GROUP_ID")) && userId.equals(m.getString("USER_ID"))) {
                return m;
            }
        }
        return null;
    }

    /** The cloud's members of a group, as "account role" in its order. */
    List<String> members(String groupId) {
        // Entries keep the table's order, so the assertions also fix the order in which the cloud
        // stored the members.
        List<String> out = new ArrayList<>();
        for (Object o : server.store.table("im_group_members")) {
            JSONObject m = (JSONObject) o;
            if (groupId.equals(m.getString("GROUP_ID"))) {
                out.add(m.getString("USER_ID") + " " + m.getString("ROLE"));
            }
        }
        return out;
    }

    @Test
    public void aNewGroupTakesNameNoticeTypeAndPermissionThenItsMembersAndOpensItsChat() {
        MyGroupActivity groups = groups(home(), "我的群组");
        // The list's top-bar button opens CreatGroupActivity for the list's kind.
        groups.findViewById(R.id.shop_mine_img_search).performClick();
        CreatGroupActivity create = AppDriver.follow(5000);
        input(create, R.id.valdarel_im_creat_group_ll_group_name_layout, "学习小组");
        input(create, R.id.valdarel_im_creat_group_ll_group_notice_layout, "每周三学习一次");
        ((TextView) create.findViewById(R.id.valdarel_im_creat_group_ll_group_type_value)).setText("普通群组");
        ((TextView) create.findViewById(R.id.valdarel_im_creat_group_ll_group_prmission_value)).setText("需要验证");
        // Type and permission are written straight into their value labels, bypassing their
        // pickers. The stored group shows them as NORMAL and NEED_AUTH, so submitting reads the
        // labels. The right top-bar button leads on to the contact picker.
        create.findViewById(R.id.shop_mine_topbar_layout_right).performClick();
        SelectContactsActivity picker = AppDriver.follow(5000);
        pickContacts(picker, "李四");

        // Creating takes several server calls, hence the 10 s limit. The new group's chat opens
        // and the create screen finishes.
        MessageChatActivity chat = AppDriver.follow(10000);
        assertEquals("学习小组", ((TextView) chat.findViewById(R.id.shop_mine_topbar_centertitle)).getText().toString());
        assertTrue(create.isFinishing());
        JSONObject group = server.store.find("im_groups", "NAME", "学习小组");
        // DECLARE holds the notice, IS_DISCUSS "0" marks a group rather than a discussion, and
        // OWNER is the creator, account 1.
        assertEquals("每周三学习一次 NORMAL NEED_AUTH 0 1", group.getString("DECLARE") + " " + group.getString("SCOPE") + " "
                + group.getString("PERMISSION") + " " + group.getString("IS_DISCUSS") + " " + group.getString("OWNER"));
        // The creator is stored as OWNER and the picked account 2 as MEMBER.
        assertEquals(Arrays.asList("1 OWNER", "2 MEMBER"), members(group.getString("GROUP_ID")));
    }

    @Test
    public void aNewDiscussionIsKeptAsADiscussion() {
        MyGroupActivity discussions = groups(home(), "我的讨论组");
        discussions.findViewById(R.id.shop_mine_img_search).performClick();
        CreatGroupActivity create = AppDriver.follow(5000);
        // Opened from the discussion list, the create screen is titled 创建讨论组.
        assertEquals("创建讨论组", ((TextView) create.findViewById(R.id.shop_mine_topbar_centertitle)).getText().toString());
        input(create, R.id.valdarel_im_creat_group_ll_group_name_layout, "宣传小组");
        create.findViewById(R.id.shop_mine_topbar_layout_right).performClick();
        pickContacts(AppDriver.follow(5000), "王芳");
        // Only server and local state are checked afterwards, so the chat that opens is not kept.
        AppDriver.follow(10000);
        String id = server.store.find("im_groups", "NAME", "宣传小组").getString("GROUP_ID");
        assertEquals("1", server.store.find("im_groups", "NAME", "宣传小组").getString("IS_DISCUSS"));
        // The app's local database must also mark the new id as a discussion.
        assertTrue(GroupSqlManager.getInstance().isDiscussionGroup(id));
        // The discussion list that stayed open refreshes, with the new discussion listed after the
        // seeded one.
        assertEquals(Arrays.asList("支委会讨论组", "宣传小组"), names(discussions));
    }

    /** Taps the group's row in the list; the group chat opens. */
    static MessageChatActivity chat(MyGroupActivity groups, String name) {
        ListView list = groups.findViewById(R.id.valdarel_im_cantact_group_listview);
        // indexOf gives -1 for a name that is not listed, and getView would then fail. The view
        // passed to the click is built from the adapter, not taken from the screen.
        int i = names(groups).indexOf(name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return AppDriver.follow(5000);
    }

    /** Taps the chat's group button; the group's info opens and shows its members. */
    static GroupInfoActivity info(MessageChatActivity chat) {
        // In a group chat, this top-bar button opens the group's info screen.
        chat.findViewById(R.id.shop_mine_img_search).performClick();
        GroupInfoActivity info = AppDriver.follow(5000);
        InfoItem count = info.findViewById(R.id.valdarel_im_contact_group_info_info_count);
        // The count row gaining text means the members have loaded; the quiet wait then lets the
        // remaining info requests finish.
        AppDriver.waitFor(() -> count.getRightContent().length() > 0, 5000);
        AppDriver.waitFor(() -> com.valdarel.partbuilding.TestPartyApplication.server.quietFor(300), 5000); // loaded
        return info;
    }

    static String right(Activity screen, int item) {
        // getRightContent is the value text on the right side of an InfoItem row.
        return ((InfoItem) screen.findViewById(item)).getRightContent();
    }

    /** The texts the chat's rows show, newest last. */
    static List<String> texts(MessageChatActivity chat) {
        // Each message becomes nickname:text:status. Messages the user sent have a null nickname,
        // so they read "null:...". The body cast assumes every shown message is text.
        ChattingListAdapter rows = chat.findFragment(MessageChatFragment.class).getChattingAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ECMessage msg = rows.getItem(i);
            out.add(msg.getNickName() + ":" + ((ECTextMessageBody) msg.getBody()).getMessage() + ":" + msg.getMsgStatus());
        }
        return out;
    }

    @Test
    public void aMessageToTheGroupReachesEachOtherMemberAndTheirsShowInTheChat() throws Exception {
        MessageChatActivity chat = chat(groups(home(), "我的群组"), "第一党支部");
        ((EditText) chat.findViewById(R.id.valdarel_im_et_msg_input)).setText("明天上午开会");
        chat.findViewById(R.id.valdarel_im_btn_msg_send).performClick();
        // SUCCESS appears once the server has accepted the send.
        assertTrue(AppDriver.waitFor(() -> texts(chat).contains("null:明天上午开会:SUCCESS"), 5000));
        List<String> copies = new ArrayList<>();
        // Collects every stored copy of the text as FROM>TO GROUP.
        for (Object o : server.store.table("im_messages")) {
            JSONObject m = (JSONObject) o;
            if ("明天上午开会".equals(m.getString("TEXT"))) {
                copies.add(m.getString("FROM") + ">" + m.getString("TO") + " " + m.getString("GROUP"));
            }
        }
        // The server stores one copy for each other member (accounts 2 and 3), each tagged with
        // g1001, and none addressed to the sender.
        assertEquals(Arrays.asList("1>2 g1001", "1>3 g1001"), copies);

        // A message sent by account 3 arrives with that member's nickname and status RECEIVE.
        Chat.sendAs(server, "3", "g1001", "收到");
        assertTrue(AppDriver.waitFor(() -> texts(chat).contains("王芳:收到:RECEIVE"), 5000));
    }

    @Test
    public void aMemberForbiddenToSpeakCannotSendToTheGroup() {
        MessageChatActivity chat = chat(groups(home(), "我的讨论组"), "支委会讨论组");
        // Banning account 1 in discussion g1002 on the server makes the app's send end as FAILED,
        // and no copy is stored.
        row("g1002", "1").put("BAN", "1");
        ((EditText) chat.findViewById(R.id.valdarel_im_et_msg_input)).setText("大家好");
        chat.findViewById(R.id.valdarel_im_btn_msg_send).performClick();
        assertTrue(AppDriver.waitFor(() -> texts(chat).contains("null:大家好:FAILED"), 5000));
        assertEquals(null, server.store.find("im_messages", "TEXT", "大家好"));
    }

    @Test
    public void theOwnerSeesTheMembersAndChangesNameAndNotice() {
        GroupInfoActivity info = info(chat(groups(home(), "我的群组"), "第一党支部"));
        // Three members give 共3人, while the member grid counts two cells more; index 4, its last
        // cell, is tapped later to pick members to remove.
        assertEquals("共3人", right(info, R.id.valdarel_im_contact_group_info_info_count));
        assertEquals(5, ((GridView) info.findViewById(R.id.valdarel_im_contact_group_info_gv_member)).getAdapter().getCount());
        // Each edit goes through EditConfigureActivity and waits for the saved value to come back
        // into the info row.
        edit(info, R.id.valdarel_im_contact_group_info_name, "第一党支部委员会");
        edit(info, R.id.valdarel_im_contact_group_info_notice, "会议改到周六");
        JSONObject group = server.store.find("im_groups", "GROUP_ID", "g1001");
        assertEquals("第一党支部委员会 会议改到周六", group.getString("NAME") + " " + group.getString("DECLARE"));
        assertEquals("第一党支部委员会", right(info, R.id.valdarel_im_contact_group_info_name));
        assertEquals("会议改到周六", right(info, R.id.valdarel_im_contact_group_info_notice));
    }

    /** Taps the info row, types the value on the editing screen, saves and waits for the cloud. */
    static void edit(GroupInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        // The info row opens EditConfigureActivity, whose content field and button save the value.
        EditConfigureActivity edit = AppDriver.follow(5000);
        ((EditText) edit.findViewById(R.id.valdarel_im_content)).setText(value);
        edit.findViewById(R.id.valdarel_im_button).performClick();
        // Done when the row shows the new value and the latest dialog, the progress shown while
        // saving, has closed.
        AppDriver.waitFor(() -> value.equals(right(info, row)) && !ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppDriver.waitFor(() -> com.valdarel.partbuilding.TestPartyApplication.server.quietFor(300), 5000);
    }

    @Test
    public void aDiscussionMemberInvitesAndTheOwnerRemoves() {
        MainActivity main = home();
        GroupInfoActivity discussion = info(chat(groups(main, "我的讨论组"), "支委会讨论组"));
        // In discussion g1002 account 1 is a plain MEMBER, yet tapping the count row lets it
        // invite people through the contact picker.
        discussion.findViewById(R.id.valdarel_im_contact_group_info_info_count).performClick();
        SelectContactsActivity picker = AppDriver.follow(5000);
        pickContacts(picker, "王芳");
        assertTrue(AppDriver.waitFor(discussion::isFinishing, 5000));
        // The invited account 3 is appended as MEMBER after the existing owner and member.
        assertEquals(Arrays.asList("2 OWNER", "1 MEMBER", "3 MEMBER"), members("g1002"));

        GroupInfoActivity group = info(chat(groups(main, "我的群组"), "第一党支部"));
        GridView grid = group.findViewById(R.id.valdarel_im_contact_group_info_gv_member);
        // A click at position 4 with a null view still reaches the grid's item listener, which
        // opens the member picker for removal.
        grid.performItemClick(null, 4, 4);
        Activity select = AppDriver.follow(5000);
        tapPersons(select, R.id.valdarel_im_select_members_search_forward, "王芳");
        select.findViewById(R.id.valdarel_contacts_add_member_counter_button).performClick();
        // Removal is confirmed through a dialog shown over the info screen.
        AppDriver.click(group, "确定");
        assertTrue(AppDriver.waitFor(() -> "共2人".equals(right(group, R.id.valdarel_im_contact_group_info_info_count)), 5000));
        // Account 3 is removed, and account 2 keeps its MANAGER role.
        assertEquals(Arrays.asList("1 OWNER", "2 MANAGER"), members("g1001"));
    }

    @Test
    public void mutedGroupsDoNotNotifyAndClearingEmptiesTheHistory() throws Exception {
        MessageChatActivity chat = chat(groups(home(), "我的群组"), "第一党支部");
        // One received message is waited for first, so that the later count of 2 is known to
        // include the message sent after muting.
        Chat.sendAs(server, "2", "g1001", "请按时参加");
        AppDriver.waitFor(() -> texts(chat).size() == 1, 5000);
        GroupInfoActivity info = info(chat);
        ((SettingItem) info.findViewById(R.id.valdarel_im_contact_group_info_info_msg_notify)).getCheckedTextView().performClick();
        // Turning notifications off stores RULE "SILENCE" on the user's server member row, and
        // then clears the notice flag of the local group.
        assertTrue(AppDriver.waitFor(() -> "SILENCE".equals(row("g1001", "1").getString("RULE")), 5000));
        AppDriver.waitFor(() -> !GroupSqlManager.getInstance().getECGroup("g1001").isNotice(), 5000);
        Chat.sendAs(server, "2", "g1001", "记得带材料");
        assertTrue(AppDriver.waitFor(() -> texts(chat).size() == 2, 5000));
        // While muted, the new message still shows in the chat, but no message notification is
        // posted.
        assertEquals(null, notifications().getNotification(ECNotificationManager.NOTIFICATION_ID_MESSAGE));

        // Clearing needs a 确定 confirmation; it must empty both the chat's rows and the local
        // message store for g1001.
        info.findViewById(R.id.valdarel_im_contact_group_info_clear_msg).performClick();
        AppDriver.click(info, "确定");
        assertTrue(AppDriver.waitFor(() -> texts(chat).isEmpty(), 5000));
        assertTrue(IMessageSqlManager.getInstance().queryIMessages("g1001", 10).isEmpty());
    }

    private static ShadowNotificationManager notifications() {
        // Robolectric's shadow of the system NotificationManager lets the test read which
        // notifications were posted.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMemberQuitsADiscussionAndTheOwnerDismissesTheGroup() {
        MainActivity main = home();
        MessageChatActivity chat = chat(groups(main, "我的讨论组"), "支委会讨论组");
        GroupInfoActivity discussion = info(chat);
        // A member quitting a discussion closes both the info screen and the chat beneath it. The
        // server keeps only the owner, and the local group record is deleted.
        AppDriver.click(discussion, "退出讨论组");
        assertTrue(AppDriver.waitFor(() -> discussion.isFinishing() && chat.isFinishing(), 5000));
        assertEquals(Collections.singletonList("2 OWNER"), members("g1002"));
        assertTrue(AppDriver.waitFor(() -> GroupSqlManager.getInstance().getECGroup("g1002") == null, 5000));

        GroupInfoActivity group = info(chat(groups(main, "我的群组"), "第一党支部"));
        // Only the owner is offered dissolve. After 确定, the group row and all of its member rows
        // are deleted on the server.
        group.findViewById(R.id.valdarel_im_contact_group_info_info_dissolve).performClick();
        AppDriver.click(group, "确定");
        assertTrue(AppDriver.waitFor(group::isFinishing, 5000));
        assertEquals(null, server.store.find("im_groups", "GROUP_ID", "g1001"));
        assertTrue(members("g1001").isEmpty());
    }

    @Test
    public void anOwnerQuitsOnlyWhenTheGroupHasAManagerWhoThenOwnsIt() {
        GroupInfoActivity info = info(chat(groups(home(), "我的群组"), "第一党支部"));
        // 退出群组 first asks 确定是否退出群组; the assertion reads the dialog's standard message view.
        AppDriver.click(info, "退出群组");
        assertEquals("确定是否退出群组", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        AppDriver.click(info, "确定");
        assertTrue(AppDriver.waitFor(info::isFinishing, 5000));
        // With account 2 as manager, the owner quitting hands ownership to 2 and removes 1, while
        // 3 stays a MEMBER.
        assertEquals(Arrays.asList("2 OWNER", "3 MEMBER"), members("g1001"));
        assertEquals("2", server.store.find("im_groups", "GROUP_ID", "g1001").getString("OWNER"));
    }

    @Test
    public void aManagerMayRemoveOnlyTheMembersBelowIt() {
        // Signs in as lisi (account 2, a MANAGER in g1001) instead of the default account. 时政要闻
        // showing confirms that the home screen has loaded.
        typeLogin(start(), "lisi", "123456");
        MainActivity main = AppDriver.follow(10000);
        AppDriver.waitFor(() -> find(main.getWindow().getDecorView(), "时政要闻") != null, 10000);
        GroupInfoActivity info = info(chat(groups(main, "我的群组"), "第一党支部"));
        ((GridView) info.findViewById(R.id.valdarel_im_contact_group_info_gv_member)).performItemClick(null, 4, 4);
        RecyclerView list = ((Activity) AppDriver.follow(5000)).findViewById(R.id.valdarel_im_select_members_search_forward);
        AppDriver.advance(100);
        // The manager's removal picker lists only account 3, the plain member, and leaves out the
        // owner and the manager itself.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王芳", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.valdarel_contacts_forward_item_name)).getText().toString());
    }

    @Test
    public void theGagScreenForbidsAMemberToSpeakAndTheManagerScreenMakesOneAManager() {
        GroupInfoActivity info = info(chat(groups(home(), "我的群组"), "第一党支部"));
        info.findViewById(R.id.valdarel_im_contact_group_info_gag).performClick();
        GroupGagActivity gag = AppDriver.follow(5000);
        gag.findViewById(R.id.shop_mine_topbar_layout_right).performClick();
        Activity select = AppDriver.follow(5000);
        tapPersons(select, R.id.valdarel_im_select_members_search_forward, "王芳");
        select.findViewById(R.id.valdarel_contacts_add_member_counter_button).performClick();
        // Picking account 3 on the gag screen sets BAN "1" on its server member row.
        assertTrue(AppDriver.waitFor(() -> "1".equals(row("g1001", "3").getString("BAN")), 5000));
        ListView gagged = gag.findViewById(R.id.valdarel_im_group_member_set_list);
        AppDriver.waitFor(() -> gagged.getAdapter().getCount() == 1, 5000);
        // Each item of the gag list is the member's display name as a String.
        assertEquals("王芳", gagged.getAdapter().getItem(0));
        // After the gag screen closes, every dialog ever shown is checked, so that no progress
        // dialog is left showing over the info screen.
        gag.finish();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no progress stays over the group info", dialog instanceof ECProgressDialog && dialog.isShowing());
        }

        info.findViewById(R.id.valdarel_im_contact_group_info_set_manager).performClick();
        GroupManagerActivity managers = AppDriver.follow(5000);
        ListView list = managers.findViewById(R.id.valdarel_im_group_member_set_list);
        // The manager list starts with account 2, the seeded manager.
        assertEquals("李四", list.getAdapter().getItem(0));
        managers.findViewById(R.id.shop_mine_topbar_layout_right).performClick();
        // On the manager picker, tapping a person adds them without a confirm button. The list
        // grows to two, and account 3 becomes MANAGER.
        tapPersons(AppDriver.follow(5000), R.id.valdarel_im_select_members_search_forward, "王芳");
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        assertEquals(Arrays.asList("1 OWNER", "2 MANAGER", "3 MANAGER"), members("g1001"));
    }

    @Test
    public void replacingSelectedTextNearTheLengthLimitIsAccepted() {
        StringBuilder notice = new StringBuilder();
        // 64 repetitions of two characters give a notice of 128 characters.
        for (int i = 0; i < 64; i++) {
            notice.append("通知");
        }
        server.store.find("im_groups", "GROUP_ID", "g1001").put("DECLARE", notice.toString());
        GroupInfoActivity info = info(chat(groups(home(), "我的群组"), "第一党支部"));
        AppDriver.waitFor(() -> right(info, R.id.valdarel_im_contact_group_info_notice).length() == 128, 5000);
        info.findViewById(R.id.valdarel_im_contact_group_info_notice).performClick();
        EditText edit = ((Activity) AppDriver.follow(5000)).findViewById(R.id.valdarel_im_content);
        // Replacing the first two characters with two others keeps the length at 128. The edit
        // must accept this, keeping both the new start and the full length.
        edit.getText().replace(0, 2, "公告");
        assertTrue(edit.getText().toString().startsWith("公告通知"));
        assertEquals(128, edit.length());
    }
}

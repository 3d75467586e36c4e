package com.valdarel.partbuilding.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.contacts.activity.SelectContactsActivity;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.home.HomeAreaTest;
import com.valdarel.partbuilding.im.activity.CreatGroupActivity;
import com.valdarel.partbuilding.im.activity.MessageChatActivity;
import com.valdarel.partbuilding.im.activity.MyGroupActivity;
import com.valdarel.partbuilding.im.bean.group.GroupInfo;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.mine.fragment.ModifyUserInfoInputFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupTest extends HomeAreaTest {

    /** Taps the home grid's item (我的群组 or 我的讨论组) and waits for the list the cloud gives. */
    static MyGroupActivity groups(MainActivity main, String item) {
        RecyclerView home = homeFragment(main).getView().findViewById(R.id.part_home_recy);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        AppDriver.advance(100);
        tap(home, item);
        MyGroupActivity groups = AppDriver.follow(5000);
        AppDriver.waitFor(() -> !names(groups).isEmpty(), 5000);
        return groups;
    }

    static List<String> names(MyGroupActivity groups) {
        ListView list = groups.findViewById(R.id.valdarel_im_cantact_group_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((GroupInfo) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void myGroupsAndMyDiscussionsEachListTheirOwnKind() {
        MainActivity main = home();
        assertEquals(java.util.Collections.singletonList("第一党支部"), names(groups(main, "我的群组")));
        assertEquals(java.util.Collections.singletonList("支委会讨论组"), names(groups(main, "我的讨论组")));
    }

    /** Taps the row on the creating screen, types the value on the input page it opens and saves. */
    static void input(CreatGroupActivity create, int row, String value) {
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
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        AppDriver.advance(100);
        for (String name : names) {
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
            search.setQuery(name, false);
            tapPersons(picker, R.id.valdarel_contacts_select_list, name);
        }
        picker.findViewById(R.id.valdarel_contacts_add_member_counter_button).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    /** The cloud's members of a group, as "account role" in its order. */
    List<String> members(String groupId) {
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
        groups.findViewById(R.id.shop_mine_img_search).performClick();
        CreatGroupActivity create = AppDriver.follow(5000);
        input(create, R.id.valdarel_im_creat_group_ll_group_name_layout, "学习小组");
        input(create, R.id.valdarel_im_creat_group_ll_group_notice_layout, "每周三学习一次");
        ((TextView) create.findViewById(R.id.valdarel_im_creat_group_ll_group_type_value)).setText("普通群组");
        ((TextView) create.findViewById(R.id.valdarel_im_creat_group_ll_group_prmission_value)).setText("需要验证");
        create.findViewById(R.id.shop_mine_topbar_layout_right).performClick();
        SelectContactsActivity picker = AppDriver.follow(5000);
        pickContacts(picker, "李四");

        MessageChatActivity chat = AppDriver.follow(10000);
        assertEquals("学习小组", ((TextView) chat.findViewById(R.id.shop_mine_topbar_centertitle)).getText().toString());
        assertTrue(create.isFinishing());
        JSONObject group = server.store.find("im_groups", "NAME", "学习小组");
        assertEquals("每周三学习一次 NORMAL NEED_AUTH 0 1", group.getString("DECLARE") + " " + group.getString("SCOPE") + " "
                + group.getString("PERMISSION") + " " + group.getString("IS_DISCUSS") + " " + group.getString("OWNER"));
        assertEquals(Arrays.asList("1 OWNER", "2 MEMBER"), members(group.getString("GROUP_ID")));
    }
}

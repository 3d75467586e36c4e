/*
 * Tests the mine tab's screens for two accounts: which rows each sees, the about screen's version
 * and share, the password change, personal info edits, location reports, and that closed screens
 * leave the event bus. Most tests open a row through openRow, act on the returned fragment by view
 * id through the view, tap, type and toast helpers, and check both the screen and the fake
 * server's tables. Changes that end on the login screen, the password and personal info, are
 * checked again by logging back in.
 */
package com.valdarel.partbuilding.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.about.fragment.FragmentAbout;
import com.valdarel.partbuilding.login.activity.LoginActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.mine.fragment.ModifyPwdFragment;
import com.valdarel.partbuilding.mine.fragment.ModifyUserInfoFragment;
import com.valdarel.partbuilding.mine.fragment.ModifyUserInfoInputFragment;
import com.valdarel.partbuilding.mine.fragment.ReportInformationFragment;
import com.valdarel.partbuilding.mine.fragment.SearchRegionFragment;
import com.valdarel.partbuilding.sdk.base.app.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineTest extends MineAppTest {

    private static View view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * After the click, waits with a zero timeout on a condition that is already true before the
     * caller reads the screen.
     */
    private static void tap(Fragment screen, int id) {
        view(screen, id).performClick();
        AppDriver.waitFor(() -> true, 0);
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /**
     * Polls up to 5000 ms because some toasts follow a server reply; returns false if the text
     * never shows.
     */
    private static boolean toast(String text) {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void mineTabShowsTheUserAndItsModulesWithTheReportOnlyForAnAdministrator() {
        MainActivity main = logInAs("zhangsan");
        assertEquals(Arrays.asList("张三 积分：120", "我的积分", "消息通知", "个人信息", "修改密码", "位置上报", "关于", "视频会议"),
                rows(mineTab(main)));
        mineTab(main).getView().findViewById(R.id.partbuilding_login_button).performClick();
        Activity login = AppDriver.follow(5000);
        assertTrue(login instanceof LoginActivity);
        typeLogin(login, "lisi", "123456");
        assertEquals(Arrays.asList("李四 积分：95", "我的积分", "消息通知", "个人信息", "修改密码", "关于", "视频会议"),
                rows(mineTab(AppDriver.follow(10000))));
    }

    @Test
    public void aboutShowsTheVersionAndShares() {
        FragmentAbout about = openRow(logInAs("zhangsan"), "关于", FragmentAbout.class);
        // 1.0.0 matches the VERSION the base class puts in the server's appinfo row before each
        // test.
        assertEquals("当前版本：1.0.0", text(about.getView(), R.id.party_about_TvVersion));
        tap(about, R.id.shop_mine_topbar_layout_right);
        Intent share = AppDriver.nextStarted();
        // The share goes out as a chooser wrapping the real intent, whose text must end with the
        // share URL constant.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(Constants.API_SHARE_URL));
    }

    @Test
    public void changingThePasswordRefusesEmptyAndMismatchedInputThenOnlyTheNewOneLogsIn() {
        MainActivity main = logInAs("zhangsan");
        ModifyPwdFragment pwd = openRow(main, "修改密码", ModifyPwdFragment.class);
        // Checks run in order: empty new password, then empty confirmation, then a mismatch; each
        // tap stops at the first that fails.
        tap(pwd, R.id.valdarel_modifypwd_et_modifypwd_button);
        assertEquals(main.getString(R.string.valdarel_home_me_modifypwd_notempty), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.valdarel_modifypwd_et_modifypwd_new, "abc789");
        tap(pwd, R.id.valdarel_modifypwd_et_modifypwd_button);
        assertEquals(main.getString(R.string.valdarel_home_me_modifypwd_query_notempty), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.valdarel_modifypwd_et_modifypwd_query, "abc788");
        tap(pwd, R.id.valdarel_modifypwd_et_modifypwd_button);
        assertEquals(main.getString(R.string.valdarel_home_me_modifypwd_secondinput), ShadowToast.getTextOfLatestToast());
        // A mismatch clears the confirmation field so it has to be typed again.
        assertEquals("", text(pwd.getView(), R.id.valdarel_modifypwd_et_modifypwd_query));

        type(pwd, R.id.valdarel_modifypwd_et_modifypwd_query, "abc789");
        tap(pwd, R.id.valdarel_modifypwd_et_modifypwd_button);
        // A successful change sends the user back to login, where the old password is refused and
        // only the new one opens main.
        Activity login = AppDriver.follow(5000);
        assertTrue(login instanceof LoginActivity);
        assertEquals(main.getString(R.string.valdarel_home_me_modifypwd_sucess), ShadowToast.getTextOfLatestToast());
        typeLogin(login, "zhangsan", "123456");
        assertTrue(toast("用户名或密码错误"));
        typeLogin(login, "zhangsan", "abc789");
        assertTrue(AppDriver.follow(10000) instanceof MainActivity);
    }

    @Test
    public void personalInfoIsEditedAndSubmittedAndShowsOnTheNextVisit() {
        MainActivity main = logInAs("lisi");
        ModifyUserInfoFragment info = openRow(main, "个人信息", ModifyUserInfoFragment.class);
        // The education list is loaded from the server, so the tap is retried inside the wait
        // until a popup appears.
        assertTrue("the education list is loaded", AppDriver.waitFor(() -> {
            view(info, R.id.valdarel_modify_userinfo_msgsetting_education_value).performClick();
            return ShadowListPopupWindow.getLatestListPopupWindow() != null;
        }, 5000));
        ListView educations = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Six options with the last at index 5, which is the one picked.
        assertEquals(6, educations.getAdapter().getCount());
        assertEquals("博士研究生", educations.getAdapter().getItem(5));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(5);

        // Nation is edited on its own input screen, prefilled with the current value, and its
        // button writes the new value back to the info screen.
        tap(info, R.id.valdarel_modify_userindo_msgsetting_nation_layout);
        ModifyUserInfoInputFragment input = (ModifyUserInfoInputFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ModifyUserInfoInputFragment.class.getName());
        assertEquals("汉族", text(input.getView(), R.id.valdarel_modify_userinfo_input_value));
        type(input, R.id.valdarel_modify_userinfo_input_value, "满族");
        tap(input, R.id.valdarel_modify_userinfo_input_button);
        assertEquals("满族", text(info.getView(), R.id.valdarel_modify_userinfo_msgsetting_nation_value));

        tap(info, R.id.valdarel_modify_userinfo_msgsetting_birth_value);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the stored birth year; updateDate takes a zero-based month, so month
        // 0 is stored as 01.
        assertEquals(1985, date.getDatePicker().getYear());
        date.updateDate(1986, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> true, 0);

        // Submitting also returns to login; the stored row then holds the three edits next to the
        // unedited phone and joining date.
        tap(info, R.id.valdarel_modify_userindo_button);
        Activity login = AppDriver.follow(5000);
        assertTrue(login instanceof LoginActivity);
        JSONObject row = server.store.find("users", "LOGIN_NAME", "lisi");
        assertEquals(Arrays.asList("满族", "博士研究生", "1986-01-02", "13800000002", "2008-06-15"), Arrays.asList(row.getString("NATION"),
                row.getString("QUALIFICATIONS"), row.getString("BIRTH_DATE"), row.getString("TEL_PHONE"), row.getString("JOINING_DATE")));

        typeLogin(login, "lisi", "123456");
        // A fresh login and a new visit show the edits are read back from the server, not kept
        // from the earlier screen.
        View again = openRow(AppDriver.follow(10000), "个人信息", ModifyUserInfoFragment.class).getView();
        assertEquals("满族", text(again, R.id.valdarel_modify_userinfo_msgsetting_nation_value));
        assertEquals("博士研究生", text(again, R.id.valdarel_modify_userinfo_msgsetting_education_value));
        assertEquals("1986-01-02", text(again, R.id.valdarel_modify_userinfo_msgsetting_birth_value));
    }

    /** A stored location report: type, id, latitude, longitude. */
    private String site(int i) {
        // Reports are read in insertion order, so index 0 is the first one submitted.
        JSONObject row = server.store.table("site_reports").getJSONObject(i);
        return row.get("type") + " " + row.get("type_id") + " " + row.get("lat") + " " + row.get("lng");
    }

    /** Taps the picker row (the first place: the device's fix) on the location screen the app opened. */
    private static void pickFirstPlace() {
        Activity picker = AppDriver.follow(5000);
        ListView places = picker.findViewById(R.id.valdarel_location_list);
        assertTrue(AppDriver.waitFor(() -> places.getAdapter().getCount() > 0, 5000));
        // Position 0 is the device fix, the row the location test shows first.
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppDriver.waitFor(() -> true, 0);
        // Picking closes the picker and returns to the report screen.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void departmentAndRegionLocationsArePickedAndReported() {
        MainActivity main = logInAs("zhangsan");
        ReportInformationFragment report = openRow(main, "位置上报", ReportInformationFragment.class);
        tap(report, R.id.valdarel_report_information_location_root);
        pickFirstPlace();
        // The picked fix fills the detail with description and address joined by a newline.
        assertEquals("在天安门附近\n北京市东城区东长安街", text(report.getView(), R.id.valdarel_report_information_detail_input));
        tap(report, R.id.valdarel_report_information_department_button);
        assertTrue(toast(main.getString(R.string.valdarel_home_me_uploading_site_sucess_str)));

        tap(report, R.id.valdarel_report_information_region_layout);
        SearchRegionFragment search = (SearchRegionFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SearchRegionFragment.class.getName());
        SearchView input = (SearchView) view(search, R.id.valdarel_contacts_search_groupchat_select_input);
        // typed quickly: the reply for "社" comes after "社区" is typed and is not added to its list
        input.setQuery("社", false);
        input.setQuery("社区", false);
        RecyclerView regions = (RecyclerView) view(search, R.id.valdarel_search_region_recy);
        // 15 rows is the first page of matches for the full query.
        assertTrue(AppDriver.waitFor(() -> regions.getAdapter().getItemCount() == 15, 5000));
        pullUp((ViewGroup) view(search, R.id.valdarel_search_region_refresh), regions);
        // Pulling up at the list's end loads the next page, 3 more rows for 18.
        assertTrue("the next page is loaded", AppDriver.waitFor(() -> regions.getAdapter().getItemCount() == 18, 5000));
        // Row 17 is the last; it must be scrolled into view before a holder exists for it.
        regions.scrollToPosition(17);
        AppDriver.advance(100);
        regions.findViewHolderForAdapterPosition(17).itemView.performClick();
        AppDriver.waitFor(() -> true, 0);
        assertEquals("什刹海社区", text(report.getView(), R.id.valdarel_report_information_region_value));

        tap(report, R.id.valdarel_report_information_region_location_root);
        pickFirstPlace();
        tap(report, R.id.valdarel_report_information_region_button);
        assertTrue(AppDriver.waitFor(() -> server.store.table("site_reports").size() == 2, 5000));
        // Two reports: type 0 with id 1 for the department, then type 1 with id 18 for the picked
        // region, both at the fix's coordinates.
        assertEquals(Arrays.asList("0 1 39.9087 116.3975", "1 18 39.9087 116.3975"), Arrays.asList(site(0), site(1)));
    }

    @Test
    public void closedScreensStopReceivingEvents() {
        MainActivity main = logInAs("zhangsan");
        ReportInformationFragment report = openRow(main, "位置上报", ReportInformationFragment.class);
        // Back closes the report screen before the info screen opens, so both fragments go through
        // their teardown.
        main.onBackPressed();
        ModifyUserInfoFragment info = openRow(main, "个人信息", ModifyUserInfoFragment.class);
        // The info screen is left only after its loading dialog closes.
        AppDriver.waitFor(() -> !info.isProgressDialogShow(), 5000);
        main.onBackPressed();
        AppDriver.waitFor(() -> true, 0);
        // A null view shows the report screen's view was destroyed, and the two checks below that
        // neither closed screen still receives bus events.
        assertNull(report.getView());
        assertFalse(EventBus.getDefault().isRegistered(report));
        assertFalse(EventBus.getDefault().isRegistered(info));
    }
}

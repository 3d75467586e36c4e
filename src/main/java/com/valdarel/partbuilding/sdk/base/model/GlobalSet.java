/*
 * Holds app-wide static state: a table from module codes to ARouter paths, a table from codes to
 * drawable IDs, the parsed module tree and the current user. Both tables are filled once by the
 * static initializer when the class loads. Lookups through getRouterPathByCode and
 * getModuleIconByCode fall back to "" or 0 for unknown codes. A router path is then handed to
 * startRouterFragmentByRouterPath, which either returns a fragment whose arguments carry the
 * ModuleInfo or posts an Activity launch with the same extras. Module JSON is parsed recursively
 * into ModuleInfo trees and cached by parseModule until cleared or replaced.
 */
package com.valdarel.partbuilding.sdk.base.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全局内容设置
 */
public class GlobalSet {

    /**
     * Both the leading and the trailing slash are part of the value.
     */
    public static final String IMAGETMPDIR = "/imagedata/";

    //全局首页模块信息列表
    private static ArrayList<ModuleInfo> mModuleInfoList = new ArrayList<>();
    //用户信息缓存
    public static UserInfo mUserInfo = null;
    //路由表缓存
    public static HashMap<String, String> mRouterPathMap = new HashMap<>();
    //图标底表
    public static HashMap<String, Integer> mModuleIconMap = new HashMap<>();

    static {
        // Runs once when the class loads. Each key is a module code looked up by
        // getRouterPathByCode, and each value is an ARouter path. The map is public and mutable,
        // so code elsewhere can add or replace entries. A repeated key would keep only the last
        // path put.
        mRouterPathMap.put("partbuilding_mainframgment", "/partbuilding/fragment/mainfragment");
        mRouterPathMap.put("partbuilding_home", "/partbuilding/fragment/homefragment");
        mRouterPathMap.put("partbuilding_school", "/partbuilding/fragment/schoolfragment");
        mRouterPathMap.put("partbuilding_school_h5", "/partbuilding/school/h5/fragment");
        mRouterPathMap.put("partbuilding_h5", "/partbuilding/school/h5/fragmenth5");
        // Shares its path with the partbuilding_organization_timeline code below, so both codes
        // resolve to the same route.
        mRouterPathMap.put("partbuilding_conmuni", "/partbuilding/communication/communicationfragment");
        mRouterPathMap.put("partbuilding_mine", "/partbuilding/fragment/minefragment");
        mRouterPathMap.put("partbuilding_school_course", "/partbuilding/fragment/school/coursefragment");
        mRouterPathMap.put("partbuilding_school_course_detail", "/partbuilding/fragment/school/coursefragment/detail");
        mRouterPathMap.put("partbuilding_school_test", "/partbuilding/fragment/school/testfragment");
        mRouterPathMap.put("partbuilding_conmunication_topic", "/partbuilding/communication/fragmentCommunication");

        mRouterPathMap.put("partbuilding_mine_me", "/partbuilding/mine/me/fragment/mefragment");
        mRouterPathMap.put("partbuilding_mine_me_avatar", "/partbuilding/mine/me/avatar");
        mRouterPathMap.put("partbuilding_mine_me_points", "/partbuilding/activity/PointsActivity");
        mRouterPathMap.put("partbuilding_mine_me_points_list", "/partbuilding/points/fragment/fragmentlist");
        mRouterPathMap.put("partbuilding_mine_me_points_range", "/partbuilding/points/fragment/fragmentrange");
        mRouterPathMap.put("partbuilding_mine_me_contribution", "/partbuilding/mine/me/contribution");
        mRouterPathMap.put("partbuilding_mine_me_joinparty", "/partbuilding/mine/me/joinparty");
        mRouterPathMap.put("partbuilding_mine_me_organization", "/partbuilding/mine/me/organization");
        mRouterPathMap.put("partbuilding_mine_me_setting", "/partbuilding/mine/me/setting");
        // These paths start with /im/ rather than /partbuilding/. ARouter takes the first path
        // segment as the route group, so these routes belong to the im group.
        mRouterPathMap.put("partbuilding_mine_me_voice_meeting", "/im/partbuilding/mine/me/voice/meeting");
        mRouterPathMap.put("partbuilding_mine_me_creat_meeting_room", "/im/partbuilding/mine/me/creat/meeting/room");
        mRouterPathMap.put("partbuilding_mine_me_about", "/partbuilding/mine/me/about");
        mRouterPathMap.put("partbuilding_mine_me_modifypwd", "/partbuilding/mine/me/modifypwd");
        mRouterPathMap.put("partbuilding_mine_me_userinfo", "/partbuilding/mine/me/userinfo");
        mRouterPathMap.put("partbuilding_mine_me_userinfo_input", "/partbuilding/mine/me/userinfo/input");
        mRouterPathMap.put("partbuilding_mine_me_report_information", "/partbuilding/mine/me/report/information");
        mRouterPathMap.put("partbuilding_mine_me_search_region", "/partbuilding/mine/me/secrch/region");
        mRouterPathMap.put("partbuilding_mine_me_avatar_fragment", "/partbuilding/mine/me/avatar/fragment");
        mRouterPathMap.put("partbuilding_mine_me_contribution_fragment", "/partbuilding/mine/me/contribution/fragment");
        mRouterPathMap.put("partbuilding_mine_me_joinparty_fragment", "/partbuilding/mine/me/joinparty/fragment");
        mRouterPathMap.put("partbuilding_mine_me_organization_fragment", "/partbuilding/mine/me/organization/fragment");
        mRouterPathMap.put("partbuilding_mine_me_setting_fragment", "/partbuilding/mine/me/setting/fragment");
        mRouterPathMap.put("partbuilding_mine_me_about_fragment", "/partbuilding/mine/me/about/fragment");
        mRouterPathMap.put("partbuilding_mine_me_modifypwd_fragment", "/partbuilding/mine/me/modifypwe/fragment");
        mRouterPathMap.put("partbuilding_mine_me_userinfo_fragment", "/partbuilding/mine/me/userinfo/fragment");
        mRouterPathMap.put("partbuilding_branch_letter", "/partbuilding/activity/letter");
        mRouterPathMap.put("partbuilding_branch_letter_history", "/partbuilding/activity/letterhistory");
        mRouterPathMap.put("partbuilding_branch_party_open", "/partbuilding/activity/partyopenactivity");
        mRouterPathMap.put("partbuilding_branch_party_open_group", "/partbuilding/fragment/fragmentgroup");
        // Uses the same /contacts/ path as partbuilding_contacts_contacts, so both codes open the
        // same destination in the contacts group.
        mRouterPathMap.put("partbuilding_branch_party_open_member", "/contacts/partbuilding/contacts");
        mRouterPathMap.put("partbuilding_branch_party_open_self", "/partbuilding/fragment/fragmentself");
        mRouterPathMap.put("partbuilding_branch_party_zzsr", "/partbuilding/activity/birth");
        mRouterPathMap.put("partbuilding_organization_party_meeting", "/partbuilding/organization/party/meeting");
        mRouterPathMap.put("partbuilding_organization_life_meeting", "/partbuilding/organization/life/meeting");
        mRouterPathMap.put("partbuilding_organization_thought_report", "/partbuilding/organization/thought/report");
        mRouterPathMap.put("partbuilding_organization_talk", "/partbuilding/organization/talk");
        mRouterPathMap.put("partbuilding_organization_chief_judge", "/partbuilding/organization/chief/judge");
        mRouterPathMap.put("partbuilding_organization_party_dues", "/partbuilding/organization/party/dues");
        mRouterPathMap.put("partbuilding_organization_party_life_club", "/partbuilding/organization/party/life/club");
        mRouterPathMap.put("partbuilding_organization_party_meeting_type", "/partbuilding/organization/party/meeting/type");
        mRouterPathMap.put("partbuilding_organization_chief_judge_detail", "/partbuilding/organization/chief/judge/detail");
        mRouterPathMap.put("partbuilding_organization_chief_judge_detail_begin", "/partbuilding/organization/chief/judge/detail/begin");
        mRouterPathMap.put("partbuilding_organization_talk_detail", "/partbuilding/organization/talk/detail");
        mRouterPathMap.put("partbuilding_organization_party_meeting_type_detail", "/partbuilding/organization/party/meeting/type/detail");
        mRouterPathMap.put("partbuilding_organization_thought_report_detail", "/partbuilding/organization/new/thought/report/detail");
        mRouterPathMap.put("partbuilding_organization_party_course_file_preview", "/partbuilding/organization/party/course/file/preview");
        mRouterPathMap.put("partbuilding_organization_new_thought_report", "/partbuilding/organization/new/thought/report");
        mRouterPathMap.put("partbuilding_organization_select_file", "/partbuilding/organization/select/file");
        // These four codes all map to one path, so routing any of them reaches the same
        // destination.
        mRouterPathMap.put("partbuilding_module_home_djxf", "/partbuilding/news/newslable");
        mRouterPathMap.put("partbuilding_module_home_dylz", "/partbuilding/news/newslable");
        mRouterPathMap.put("partbuilding_module_home_szyw", "/partbuilding/news/newslable");
        mRouterPathMap.put("partbuilding_party_management_guide", "/partbuilding/news/newslable");
        mRouterPathMap.put("partbuilding_module_home_news_frament", "/partbuilding/news/newsfragment");
        mRouterPathMap.put("partbuilding_module_home_notice", "/partbuilding/news/noticefragment");
        mRouterPathMap.put("partbuilding_organization_new_experience", "/partbuilding/organization/new/experience");
        mRouterPathMap.put("partbuilding_organization_experience_list", "/partbuilding/organization/experience/list");
        mRouterPathMap.put("partbuilding_organization_experience_detail", "/partbuilding/organization/experience/detail");

        mRouterPathMap.put("partbuilding_party_management_statistics", "/partbuilding/party/management/statistics");//党统计信息
        mRouterPathMap.put("partbuilding_party_management_chart", "/partbuilding/party/management/chart");//党统计信息图表


        //登录
        mRouterPathMap.put("partbuilding_login_loginactivity", "/partbuilding/activity/loginactivity");
        // The key repeats the segments of its /contacts/ path joined by underscores, unlike most
        // keys here.
        mRouterPathMap.put("contacts_partbuilding_list_fragment_contactslistfragment", "/contacts/partbuilding/list/fragment/contactslistfragment");
        mRouterPathMap.put("partbuilding_contacts_contacts", "/contacts/partbuilding/contacts");
        mRouterPathMap.put("partbuilding_contacts_select_contacts", "/contacts/partbuilding/select/contacts");
        mRouterPathMap.put("partbuilding_im_imlist", "/im/partbuilding/list");
        mRouterPathMap.put("partbuilding_im_contacts_mygroup", "/im/partbuilding/contacts/mygroup");
        mRouterPathMap.put("partbuilding_home_sixaction", "/partbuilding/fragment/homefragment/sixaction");
        mRouterPathMap.put("partbuilding_home_sixaction_detail", "/partbuilding/fragment/homefragment/sixaction/detail");
        mRouterPathMap.put("partbuilding_organization_workLog", "/partbuilding/organization/worklog");
        mRouterPathMap.put("partbuilding_organization_new_worklog", "/partbuilding/organization/new/worklog");
        mRouterPathMap.put("partbuilding_organization_worklog_detail", "/partbuilding/organization/new/worklog/detail");
        // Same path as partbuilding_conmuni above.
        mRouterPathMap.put("partbuilding_organization_timeline", "/partbuilding/communication/communicationfragment");
        mRouterPathMap.put("partbuilding_organization_aidLog", "/partbuilding/organization/aidlog");
        mRouterPathMap.put("partbuilding_organization_new_aidlog", "/partbuilding/organization/new/aidlog");
        mRouterPathMap.put("partbuilding_organization_aidlog_detail", "/partbuilding/organization/new/aidlog/detail");

        // Last router entry. The icon table below is keyed mostly by the same codes, so one code
        // can yield both a route and an icon.
        mRouterPathMap.put("partbuilding_push_messagelist", "/partbuilding/pushmessage/fragment");
        //图标底表处理
        mModuleIconMap.put("partbuilding_home", R.drawable.menu_home);
        // Values are R.drawable resource IDs. getModuleIconByCode returns them, or 0 when a code
        // has no entry. partbuilding_school and partbuilding_school_h5 share one drawable.
        mModuleIconMap.put("partbuilding_school", R.drawable.menu_school);
        mModuleIconMap.put("partbuilding_school_h5", R.drawable.menu_school);
        mModuleIconMap.put("partbuilding_h5", R.drawable.dkzb);
        mModuleIconMap.put("partbuilding_conmuni", R.drawable.menu_comuni_c);
        mModuleIconMap.put("partbuilding_mine", R.drawable.menu_mine);

        //消息推送列表
        mModuleIconMap.put("partbuilding_push_messagelist", R.drawable.partbuilding_contacts);

        //首页图标
        mModuleIconMap.put("partbuilding_module_home_notice", R.drawable.tzgg);
        mModuleIconMap.put("partbuilding_module_home_djxf", R.drawable.dyxf);
        mModuleIconMap.put("partbuilding_module_home_dylz", R.drawable.dflz);
        mModuleIconMap.put("partbuilding_module_home_szyw", R.drawable.szyw);

        //支部图标
        mModuleIconMap.put("partbuilding_branch_party_open", R.drawable.dwgk);
        // Has an icon but no router path, so getRouterPathByCode returns "" for this code.
        mModuleIconMap.put("partbuilding_branch_party_zthd", R.drawable.zthd);
        mModuleIconMap.put("partbuilding_branch_party_zzsr", R.drawable.zzsr);
        mModuleIconMap.put("partbuilding_branch_letter", R.drawable.sjxx);

        //个人图标
        mModuleIconMap.put("partbuilding_mine_me_points", R.drawable.my_point);
        mModuleIconMap.put("partbuilding_mine_me_contribution", R.drawable.my_work);
        mModuleIconMap.put("partbuilding_mine_me_joinparty", R.drawable.my_will);
        mModuleIconMap.put("partbuilding_mine_me_organization", R.drawable.shift);
        mModuleIconMap.put("partbuilding_mine_me_setting", R.drawable.mine_my_left_setting_drawable);
        mModuleIconMap.put("partbuilding_mine_me_about", R.drawable.about);
        //语音会议
        mModuleIconMap.put("partbuilding_mine_me_voice_meeting", R.drawable.valdarel_viocemeeting);
        mModuleIconMap.put("partbuilding_mine_me_modifypwd", R.drawable.shop_mine_pwd);
        mModuleIconMap.put("partbuilding_mine_me_userinfo", R.drawable.shop_mine_complaint);
        mModuleIconMap.put("partbuilding_mine_me_report_information", R.drawable.valdarel_location_cluster);

        // The party_meeting code gets the drawable named party_course, not one named after itself.
        mModuleIconMap.put("partbuilding_organization_party_meeting", R.drawable.partbuilding_organization_party_course);
        mModuleIconMap.put("partbuilding_organization_life_meeting", R.drawable.partbuilding_organization_life_meeting);
        mModuleIconMap.put("partbuilding_organization_thought_report", R.drawable.partbuilding_organization_thought_report);
        mModuleIconMap.put("partbuilding_organization_talk", R.drawable.partbuilding_organization_talk);
        mModuleIconMap.put("partbuilding_organization_chief_judge", R.drawable.partbuilding_organization_chief_judge);
        mModuleIconMap.put("partbuilding_organization_party_dues", R.drawable.partbuilding_organization_party_dues);
        // Icon only: no route is registered for party_committee_meeting.
        mModuleIconMap.put("partbuilding_organization_party_committee_meeting", R.drawable.partbuilding_organization_party_committee_meeting);
        mModuleIconMap.put("partbuilding_organization_party_life_club", R.drawable.partbuilding_organization_party_life_club);

        //支部排序
        mModuleIconMap.put("partbuilding_organization_party_member_education", R.drawable.partbuilding_party_management_meetings_management);
        // Reuses the chief_judge drawable under a different code. The education and building codes
        // beside it reuse party_management drawables.
        mModuleIconMap.put("partbuilding_organization_party_member_build", R.drawable.partbuilding_organization_chief_judge);
        mModuleIconMap.put("partbuilding_organization_party_building", R.drawable.partbuilding_party_management_member_management);

        //党务管理
        mModuleIconMap.put("partbuilding_party_management_statistics", R.drawable.partbuilding_party_management_statistics);//统计
        mModuleIconMap.put("partbuilding_party_management_membership_management", R.drawable.partbuilding_party_management_membership_management);//党员发展管理
        mModuleIconMap.put("partbuilding_party_management_meetings_management", R.drawable.partbuilding_party_management_meetings_management);//三会一课信息管理
        mModuleIconMap.put("partbuilding_party_management_organization_setting", R.drawable.partbuilding_party_management_organization_setting);//基层组织设置
        mModuleIconMap.put("partbuilding_party_management_member_management", R.drawable.partbuilding_party_management_member_management);//组织架构
        mModuleIconMap.put("partbuilding_party_management_guide", R.drawable.partbuilding_party_management_guide);


        mModuleIconMap.put("partbuilding_party_management_guide", R.drawable.partbuilding_party_management_guide);

        mModuleIconMap.put("partbuilding_im_imlist", R.drawable.partbuilding_im);
        mModuleIconMap.put("partbuilding_contacts_contacts", R.drawable.partbuilding_contacts);
        mModuleIconMap.put("partbuilding_organization_workLog", R.drawable.valdarel_worklog);
        mModuleIconMap.put("partbuilding_organization_aidLog", R.drawable.valdarel_aidslog);
        // The timeline code shares the aidslog drawable with partbuilding_organization_aidLog.
        mModuleIconMap.put("partbuilding_organization_timeline", R.drawable.valdarel_aidslog);

        //记录首页常用应用图标存在变化
        mModuleIconMap.put("R.tzgg", R.drawable.tzgg);
        // Keys beginning with "R." form a separate set of string keys, not resource references.
        // The strings are only matched, never resolved. icon2 is mapped twice, under R.yjdj and
        // R.gddr.
        mModuleIconMap.put("R.zsjs", R.drawable.icon1);
        mModuleIconMap.put("R.rcgz", R.drawable.icon5);
        mModuleIconMap.put("R.zcfg", R.drawable.icon3);
        mModuleIconMap.put("R.zgxx", R.drawable.icon6);
        mModuleIconMap.put("R.llyj", R.drawable.icon7);
        mModuleIconMap.put("R.ddzs", R.drawable.icon4);
        mModuleIconMap.put("R.yjdj", R.drawable.icon2);
        mModuleIconMap.put("R.zgyw", R.drawable.dwgk);
        mModuleIconMap.put("R.gbgz", R.drawable.dyxf);
        mModuleIconMap.put("R.jcdj", R.drawable.zthd);
        mModuleIconMap.put("R.gddr", R.drawable.icon2);
        mModuleIconMap.put("R.xtbg", R.drawable.xtbg);


    }

    /**
     * 根据编号获取路由路径
     */
    public static String getRouterPathByCode(String code) {
        // Returns "" instead of null for unknown codes. A null code also gives "", since HashMap
        // accepts a null key and none is stored.
        return mRouterPathMap.containsKey(code) ? mRouterPathMap.get(code) : "";
    }

    /**
     * 根据编号获取圖標
     */
    public static int getModuleIconByCode(String code) {
        // The Integer is unboxed only after containsKey succeeds. Unknown codes give 0, which is
        // not a valid Android resource ID.
        return mModuleIconMap.containsKey(code) ? mModuleIconMap.get(code) : 0;
    }

    /**
     * 通过路由路径启动Activity，或获取Fragment
     */
    public static SupportFragment startRouterFragmentByRouterPath(Context currentContext, String routerPath, ModuleInfo info, final int requestCode, NavigationCallback callback) {
        // Declared outside the try so the Runnable posted below can capture it. It is assigned
        // once, which keeps it effectively final.
        Postcard postcard;
        // Stays null for Activity routes, unknown types and any failure. A non-null result only
        // comes from the FRAGMENT branch.
        SupportFragment fragment = null;

        try {
            // If building the postcard throws, for example on an unusable path, the method returns
            // null before any navigation.
            postcard = ARouter.getInstance().build(routerPath);
        } catch (Exception ex) {
            return null;
        }
        try {
            if (postcard != null) {
                // Looks the path up in ARouter's route table and fills in the postcard's type,
                // destination and options. A path with no route throws, which the outer catch
                // turns into a null return.
                LogisticsCenter.completion(postcard);
                // The posted Runnable reads this final copy of the context.
                final Context currentcontext = currentContext;
                // The type used here comes from completion above. Without that call the switch
                // would have no route type to branch on.
                switch (postcard.getType()) {
                    case FRAGMENT:
                        // For a FRAGMENT route, ARouter's navigation creates a new instance of the
                        // destination class. Anything that is not a SupportFragment is dropped and
                        // the method returns null.
                        Object object = postcard.navigation();
                        if (null != object && object instanceof SupportFragment) {
                            fragment = (SupportFragment) object;
                            // Receiving fragments read their arguments under "moduledatas" and
                            // "moduleinfo". Each key is only present when the matching value is
                            // non-null. With a null info the fragment still gets an empty Bundle.
                            Bundle bundle = new Bundle();
                            if (info != null && info.getDatas() != null) {
                                bundle.putSerializable("moduledatas", info.getDatas());
                            }
                            if (info != null) {
                                bundle.putSerializable("moduleinfo", info);
                            }
                            if (fragment != null) {
                                fragment.setArguments(bundle);
                            }
                        }
                        break;
                    // Starts the Activity instead of returning a fragment, so this branch always
                    // leaves the result null. Callers must tell the two cases apart by route type,
                    // not by the return value.
                    case ACTIVITY:
                        // Build intent
                        final Intent nintent = new Intent(currentContext, postcard.getDestination());
                        //页面传递参数
                        Bundle bundle = new Bundle();
                        // Uses the same extra keys and null rules as the fragment branch.
                        if (info != null && info.getDatas() != null) {
                            bundle.putSerializable("moduledatas", info.getDatas());
                        }

                        if (info != null) {
                            bundle.putSerializable("moduleinfo", info);
                        }
                        nintent.putExtras(bundle);
                        // The value -1 means the postcard has no flags set. Any other value
                        // replaces the intent's flags entirely.
                        int flags = postcard.getFlags();
                        if (-1 != flags) {
                            nintent.setFlags(flags);
                        } else if (!(currentContext instanceof Activity)) {    // Non activity, need less one flag.
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started
                            // from a non-Activity context. It is only added when the postcard
                            // supplies no flags.
                            nintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Navigation in main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the main thread, so the method has already
                                // returned null by the time the Activity starts. A positive
                                // requestCode casts the context to Activity, so such callers must
                                // pass an Activity. Zero or negative values start without
                                // expecting a result.
                                if (requestCode > 0) {  // Need start for result
                                    ActivityCompat.startActivityForResult((Activity) currentcontext, nintent, requestCode, postcard.getOptionsBundle());
                                } else {
                                    ActivityCompat.startActivity(currentcontext, nintent, postcard.getOptionsBundle());
                                }
                                // Transition animations only apply when the context is an Activity
                                // and at least one animation ID is non-zero. For example, enter 0
                                // and exit 0 skips the override.
                                if ((0 != postcard.getEnterAnim() || 0 != postcard.getExitAnim()) && null != currentcontext && currentcontext instanceof Activity) {
                                    ((Activity) currentcontext).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                                }
                                // onArrival fires on the main thread after the start call. The
                                // fragment branch never calls the callback.
                                if (null != callback) { // Navigation over.
                                    callback.onArrival(postcard);
                                }
                            }
                        });


                        break;
                    // Route types other than FRAGMENT and ACTIVITY produce no fragment and start
                    // nothing.
                    default:
                        fragment = null;
                        break;
                }
            }
        } catch (Exception ex) {
            // Covers no-route lookups, cast failures and navigation errors alike. Each one results
            // in a null return.
            fragment = null;
        }
        // Non-null only for a resolved FRAGMENT route whose instance is a SupportFragment.
        return fragment;
    }

    /**
     * Builds a ModuleInfo tree from a JSON array. It recurses into each object's "datas" array for
     * child modules. It never returns null, and for a null array the result is an empty list.
     */
    public static ArrayList<ModuleInfo> parseModuleJson(JSONArray moduleParams) {
        ModuleInfo moduleInfo;
        ArrayList<ModuleInfo> moduleInfoList = new ArrayList<>();
        if (moduleParams != null) {
            // Elements are handled one at a time, so a bad element only loses itself and the rest
            // still parse.
            for (int i = 0; i < moduleParams.length(); i++) {
                try {
                    // The cast throws ClassCastException for elements that are not JSON objects.
                    // The catch below then skips that element.
                    JSONObject object = (JSONObject) moduleParams.get(i);
                    moduleInfo = new ModuleInfo();
                    moduleInfo.setParantId(JsonUtil.getString(object, "parant_id", ""));
                    moduleInfo.setCode(JsonUtil.getString(object, "code", ""));
                    moduleInfo.setId(JsonUtil.getString(object, "ID", ""));
                    // Every string field falls back to the default given here when
                    // JsonUtil.getString supplies it. Only type defaults to "0"; the others
                    // default to "".
                    moduleInfo.setType(JsonUtil.getString(object, "type", "0"));
                    moduleInfo.setModuleName(JsonUtil.getString(object, "name", ""));
                    moduleInfo.setIcon(JsonUtil.getString(object, "icon", ""));
                    moduleInfo.setClickIcon(JsonUtil.getString(object, "icon_s", ""));
                    moduleInfo.setIsLeaf(JsonUtil.getString(object, "is_leaf", ""));
                    moduleInfo.setSort(JsonUtil.getString(object, "sort", ""));
                    moduleInfo.setTitle(JsonUtil.getString(object, "title", ""));
                    // Recursion has no depth limit, so nesting depth follows the input. If the
                    // "datas" lookup yields null, the child list is empty rather than null.
                    moduleInfo.setDatas(parseModuleJson(JsonUtil.getJSONArray(object, "datas")));
                    moduleInfoList.add(moduleInfo);
                } catch (Exception e) {
                    // The failing element is skipped and not added. Elements already parsed stay
                    // in the result.
                    e.printStackTrace();
                }
            }
        }
        // The order matches the input array, minus any skipped elements.
        return moduleInfoList;
    }

    /**
     * 缓存模块数据
     */
    public synchronized static void parseModule(JSONArray moduleParams) {
        // Clearing first makes each call replace the cache instead of appending to it.
        // synchronized keeps two parseModule calls from interleaving their clear and add.
        mModuleInfoList.clear();
        //将模块列表加入统一缓存
        mModuleInfoList.addAll(parseModuleJson(moduleParams));
    }

    /**
     * 获取模块列表
     */
    public static ArrayList<ModuleInfo> getModuleInfoList() {
        // Returns the cached list itself, so callers see later parseModule and clearModuleInfoList
        // changes, and changes they make reach the cache.
        return mModuleInfoList;
    }

    /**
     * 清空模块信息
     */
    public static void clearModuleInfoList() {
        // Empties the shared list in place, so any reference obtained from getModuleInfoList
        // becomes empty too.
        if (mModuleInfoList != null) {
            mModuleInfoList.clear();
        }
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(UserInfo userInfo) {
        // Replaces the cached user outright. Passing null clears it, after which getUserInfo
        // returns null.
        mUserInfo = userInfo;
    }

    /**
     * Returns the same object stored by setUserInfo, or null when none is set.
     */
    public static UserInfo getUserInfo() {
        return mUserInfo;
    }
}

/*
 * Holds the constants shared across modules: route paths in RouterPath, extra keys in KeyBundle
 * and CustomObjectBundle, IM error codes in ImErrorCode, search types in ContactsModule and module
 * names in ModuleName. There are no methods and no state. Every field is implicitly public static
 * final, and each value is a compile-time constant that the Java compiler copies into each class
 * that reads it. A changed value therefore reaches only classes recompiled against it. Callers
 * reach a constant as AppConfig.RouterPath.X, or by implementing a nested interface, which
 * inherits its names.
 */
package com.valdarel.partbuilding.sdk.base.config;

/**
 * Because this is an interface, every member is public and no class needs to implement it just to
 * read a constant.
 */
public interface AppConfig {
    /**
     * Route path strings. Each value must stay unique, because two screens under one path could
     * not be told apart. The first segment ("/im", "/contacts", "/fileselector", "/partbuilding")
     * does not always match the prefix of the constant's name. Some IM_ paths, for example, start
     * with "/partbuilding/valdarel". Go by the string, not the name.
     */
    interface RouterPath {

        /**
         * The three contacts paths share "/contacts/partbuilding/". Only the member-detail path
         * adds an "activity" segment, so the segments follow no single layout.
         */
        String CONTACTS_PARTBUILDING_CONTACTS = "/contacts/partbuilding/contacts";
        String CONTACTS_PARTBUILDING_MEMBER_DETAIL = "/contacts/partbuilding/activity/memberdetail";
        String CONTACTS_PARTBUILDING_SELECT_CONTACTS = "/contacts/partbuilding/select/contacts";

        /**
         * 仿微信左侧IM路由
         */
        String IM_PARTBUILDING_LIST = "/im/partbuilding/list";



        //选择文件的路由
        String FILESELECTOR_PARTBUILDING_SELECTOR_FILE = "/fileselector/partbuilding/select/file";


        /**
         * IM Activity
         */
        String IM_PARTBUILDING_MESSAGE_CHAT = "/im/partbuilding/message/chat";
        /**
         * Both call paths repeat "im" as the third segment. They differ only in voipcall versus
         * videocall at the end.
         */
        String IM_PARTBUILDING_IN_VOIPCALL = "/im/partbuilding/im/voipcall";
        String IM_PARTBUILDING_IN_VIDEOCALL = "/im/partbuilding/im/videocall";
        /**
         * Play and record share "/im/partbuilding/video/" and differ only in their final segment.
         */
        String IM_PARTBUILDING_VIDEO_PLAY = "/im/partbuilding/video/play";
        String IM_PARTBUILDING_VIDEO_RECORD = "/im/partbuilding/video/record";


        /************************************************************************************
         * 会议功能 路由
         ************************************************************************************/
        //创建会议室
        String PARTBUILDING_MAINE_ME_CREAT_MEETING_ROOM = "/im/partbuilding/mine/me/creat/meeting/room";
        //语音会议
        String PARTBUILDING_MAINE_ME_VOICE_MEETING = "/im/partbuilding/mine/me/voice/meeting";

        /**
         * 仿微信左侧通讯录路由
         */
        String IM_PARTBUILDING_CONTACT_MYGROUP = "/im/partbuilding/contacts/mygroup";
        //创建群
        String IM_PARTBUILDING_CONTACT_CREATGROUP = "/im/partbuilding/contacts/creatgroup";
        //群信息
        String IM_PARTBUILDING_CONTACT_MYGROUP_INFO = "/im/partbuilding/contacts/mygroup/info";
        //群管理
        String IM_PARTBUILDING_CONTACT_MYGROUP_MANAGER = "/im/partbuilding/contacts/mygroup/manager";
        //设置群配置
        String IM_PARTBUILDING_CONTACT_MYGROUP_EDITCONFIG = "/im/partbuilding/contacts/mygroup/editconfig";
        //群成员设置禁言
        String IM_PARTBUILDING_CONTACT_MYGROUP_GAG_selectmember = "/im/partbuilding/contacts/mygroup/gag/selectmember";
        //设置群禁言
        String IM_PARTBUILDING_CONTACT_MYGROUP_GAG = "/im/partbuilding/contacts/mygroup/gag";
        //群公告
        String IM_PARTBUILDING_CONTACT_MYGROUP_NOTICE = "/im/partbuilding/contacts/mygroup/notice";

        /**
         * IM,定位
         */
        //位置Activity
        String IM_PARTBUILDING_LOCATION = "/partbuilding/valdarel/location";
        //位置搜索Activity
        String IM_PARTBUILDING_LOCATION_SEARDH = "/partbuilding/valdarel/location/search";
        // 位置详情activity
        String IM_PARTBUILDING_LOCATION_DETAL = "/partbuilding/valdarel/location/detail";

        String PARTBUILDING_HOME_NEWS = "/partbuilding/news/newslable";

        String PARTBUILDING_EXPERIENCE_LIST = "/partbuilding/organization/experience/list";
        String PARTBUILDING_EXPERIENCE_DETAIL = "/partbuilding/organization/experience/detail";
        String PARTBUILDING_NEW_EXPERIENCE = "/partbuilding/organization/new/experience";
        /**
         * This path has no "/new" segment. The thought report detail path further down extends
         * "/new/thought/report", not this string.
         */
        String PARTBUILDING_ORGANIZATION_THOUGHT_REPORT = "/partbuilding/organization/thought/report";
        String PARTBUILDING_ORGANIZATION_PARTY_DUES = "/partbuilding/organization/party/dues";
        String PARTBUILDING_ORGANIZATION_PARTY_LIFE_MEETING = "/partbuilding/organization/life/meeting";
        String PARTBUILDING_ORGANIZATION_PARTY_LIFE_CLUB = "/partbuilding/organization/party/life/club";
        String PARTBUILDING_ORGANIZATION_PARTY_COURSE_FILE_PREVIEW = "/partbuilding/organization/party/course/file/preview";
        /**
         * This ends in "fragmenth5" and the school H5 path ends in "fragment". The two share
         * "/partbuilding/school/h5/" and differ only there.
         */
        String PARTBUILDING_H5 = "/partbuilding/school/h5/fragmenth5";

        /**
         * The detail path is the type path plus "/detail", and both start with the party meeting
         * path "/partbuilding/organization/party/meeting". All three are separate routes, so a
         * prefix test on that meeting path would match every one of them.
         */
        String PARTBUILDING_ORGANIZATION_PARTY_MEETING_TYPE = "/partbuilding/organization/party/meeting/type";
        String PARTBUILDING_ORGANIZATION_PARTY_MEETING_TYPE_DETAIL = "/partbuilding/organization/party/meeting/type/detail";

        String PARTBUILDING_ORGANIZATION_SELECT_FILE = "/partbuilding/organization/select/file";
        /**
         * The detail path adds "/detail" to the six-action path. That path sits under the home
         * fragment path "/partbuilding/fragment/homefragment".
         */
        String PARTBUILDING_MAIN_HOMEFRAGMENT_SIXACTION = "/partbuilding/fragment/homefragment/sixaction";
        String PARTBUILDING_MAIN_HOMEFRAGMENT_SIXACTION_DETAIL = "/partbuilding/fragment/homefragment/sixaction/detail";

        /**
         * The login route ends "/activity/loginactivity", while the login module name is
         * "partbuilding_login_loginactivity". Module names do not always mirror route paths.
         */
        String PARTBUILDING_LOGIN_LOGINACTIVITY = "/partbuilding/activity/loginactivity";

        String PARTBUILDING_PARTY_OPEN = "/partbuilding/activity/partyopenactivity";
        /**
         * The test screens share "/partbuilding/activity/school/" and differ only in the last
         * segment: testlistactivity, testdetailactivity, testtakingactivity and testrangeactivity.
         */
        String PARTBUILDING_TEST_LIST = "/partbuilding/activity/school/testlistactivity";
        String PARTBUILDING_TEST_DETAIL = "/partbuilding/activity/school/testdetailactivity";
        String PARTBUILDING_H5_PREVIEW = "/partbuilding/h5/preview";


        String PARTBUILDING_ACTIVITY_LETTER = "/partbuilding/activity/letter";

        String PARTBUILDING_ACTIVITY_BIRTH = "/partbuilding/activity/birth";

        String PARTBUILDING_PUSHMESSAGE_FRAGMENT = "/partbuilding/pushmessage/fragment";

        String PARTBUILDING_ORGANIZATION_PARTY_MEETING = "/partbuilding/organization/party/meeting";
        /**
         * Letter, letter detail and letter history are sibling segments under
         * "/partbuilding/activity", not nested paths.
         */
        String PARTBUILDING_ACTIVITY_LETTER_DETAIL = "/partbuilding/activity/letterdetail";
        String PARTBUILDING_TEST_TAKING = "/partbuilding/activity/school/testtakingactivity";
        String PARTBUILDING_TEST_RANGE = "/partbuilding/activity/school/testrangeactivity";
        /**
         * "PointsActivity" keeps its capitals. Java string equality is case-sensitive, so
         * "pointsactivity" would be a different string.
         */
        String PARTBUILDING_MY_POINTS = "/partbuilding/activity/PointsActivity";

        String PARTBUILDING_ACTIVITY_LETTER_HISTORY = "/partbuilding/activity/letterhistory";


        //无标题栏的Activity路由
        String PARTBUILDING_MAIN_MAINFRAGMENT = "/partbuilding/fragment/mainfragment";

        //双标题栏的Activity路由
        String PARTBUILDING_MAIN_MAINACTIVITY = "/partbuilding/activity/mainfragment";

        //首页Fragment路由
        String PARTBUILDING_MAIN_HOMEFRAGMENT = "/partbuilding/fragment/homefragment";
        /**
         * The news and notice fragment paths sit under "/partbuilding/news", beside the news label
         * path.
         */
        String PARTBUILDING_HOME_NEWS_FRAME = "/partbuilding/news/newsfragment";
        String PARTBUILDING_HOME_NOTICE_FRAME = "/partbuilding/news/noticefragment";

        /**
         * Group and self differ only in fragmentgroup versus fragmentself.
         */
        String PARTBUILDING_PARTY_OPEN_GROUP = "/partbuilding/fragment/fragmentgroup";
        String PARTBUILDING_PARTY_OPEN_SELF = "/partbuilding/fragment/fragmentself";

        /**
         * Both communication paths share "/partbuilding/communication/". One ends in
         * "fragmentCommunication" with a capital C, the other in "communicationfragment".
         */
        String PARTBUILDING_MAIN_COMMUNICATION_FRAGMENT = "/partbuilding/communication/fragmentCommunication";

        String PARTBUILDING_MAIN_CONMUNIFRAGMENT = "/partbuilding/communication/communicationfragment";

        String PARTBUILDING_MAIN_SCHOOLFRAGMENT = "/partbuilding/fragment/schoolfragment";

        /**
         * The course detail path is the course fragment path plus "/detail".
         */
        String PARTBUILDING_MAIN_SCHOOL_COURSE_FRAGMENT_DETAIL = "/partbuilding/fragment/school/coursefragment/detail";
        String PARTBUILDING_MAIN_SCHOOL_COURSE_FRAGMENT = "/partbuilding/fragment/school/coursefragment";
        String PARTBUILDING_MAIN_SCHOOL_TEST_FRAGMENT = "/partbuilding/fragment/school/testfragment";
        //机构信息
        String PARTBUILDING_ORGANIZATION_NEW_AIDLOG = "/partbuilding/organization/new/aidlog";
        /**
         * Each new aidlog and worklog path has a detail path formed by adding "/detail". The plain
         * aidlog and worklog paths omit "/new".
         */
        String PARTBUILDING_ORGANIZATION_NEW_AIDLOG_DETAIL = "/partbuilding/organization/new/aidlog/detail";
        String PARTBUILDING_ORGANIZATION_NEW_WORKLOG = "/partbuilding/organization/new/worklog";
        String PARTBUILDING_ORGANIZATION_NEW_WORKLOG_DETAIL = "/partbuilding/organization/new/worklog/detail";
        String PARTBUILDING_ORGANIZATION_AIDLOG = "/partbuilding/organization/aidlog";
        String PARTBUILDING_ORGANIZATION_WORKLOG = "/partbuilding/organization/worklog";
        String PARTBUILDING_ORGANIZATION_NEW_THOUGHT_REPORT = "/partbuilding/organization/new/thought/report";
        /**
         * This detail path extends the new thought report path above by "/detail".
         */
        String PARTBUILDING_ORGANIZATION_THOUGHT_REPORT_DETAIL = "/partbuilding/organization/new/thought/report/detail";
        String PARTBUILDING_ORGANIZATION_CHIEF_JUDGE_DETAIL = "/partbuilding/organization/chief/judge/detail";
        /**
         * The begin path adds "/begin" to the judge detail path. The detail path in turn adds
         * "/detail" to the chief judge path below.
         */
        String PARTBUILDING_ORGANIZATION_CHIEF_JUDGE_DETAIL_BEGIN = "/partbuilding/organization/chief/judge/detail/begin";

        //===========我的路由开始=================================
        //个人中心页面
        String PARTBUILDING_MAINE_MINEFRAGMENT = "/partbuilding/fragment/minefragment";
        /**
         * This path sits under "/partbuilding/mine/me/fragment", while the mine fragment path
         * above sits under "/partbuilding/fragment".
         */
        String PARTBUILDING_MAINE_ME_MINEFRAGMENT = "/partbuilding/mine/me/fragment/mefragment";
        //组织
        String PARTBUILDING_MAINE_ME_ORGANIZATION = "/partbuilding/mine/me/organization";
        /**
         * Most screens in this group come in pairs whose second path is the first plus
         * "/fragment", as with the organization pair here. The modify-password pair does not
         * follow that pattern, so read each string.
         */
        String PARTBUILDING_MAINE_ME_ORGANIZATION_FRAGMENT = "/partbuilding/mine/me/organization/fragment";
        //供稿
        String PARTBUILDING_MAINE_ME_CONTRIBUTION = "/partbuilding/mine/me/contribution";
        String PARTBUILDING_MAINE_ME_CONTRIBUTION_FRAGMENT = "/partbuilding/mine/me/contribution/fragment";
        //关于
        String PARTBUILDING_MAINE_ME_ABOUT = "/partbuilding/mine/me/about";
        String PARTBUILDING_MAINE_ME_ABOUT_FRAGMENT = "/partbuilding/mine/me/about/fragment";
        //设置
        String PARTBUILDING_MAINE_ME_SETTING = "/partbuilding/mine/me/setting";
        String PARTBUILDING_MAINE_ME_SETTING_FRAGMENT = "/partbuilding/mine/me/setting/fragment";
        //个人信息
        String PARTBUILDING_MAINE_ME_USERINFO = "/partbuilding/mine/me/userinfo";
        String PARTBUILDING_MAINE_ME_USERINFO_FRAGMENT = "/partbuilding/mine/me/userinfo/fragment";
        //修改信息，功能模块
        String PARTBUILDING_MAINE_ME_USERINFO_INPUT = "/partbuilding/mine/me/userinfo/input";
        //党组织生活
        String PARTBUILDING_MAINE_ME_JOINPARTY = "/partbuilding/mine/me/joinparty";
        String PARTBUILDING_MAINE_ME_JOINPARTY_FRAGMENT = "/partbuilding/mine/me/joinparty/fragment";
        //对个人头像进行修改
        String PARTBUILDING_MAINE_AVATAR = "/partbuilding/mine/me/avatar";
        String PARTBUILDING_MAINE_ME_AVATAR_FRAGMENT = "/partbuilding/mine/me/avatar/fragment";
        //修改密码
        String PARTBUILDING_MAINE_ME_MODIFYPWD = "/partbuilding/mine/me/modifypwd";
        String PARTBUILDING_MAINE_ME_MODIFYPWD_FRAGMENT = "/partbuilding/mine/me/modifypwe/fragment";
        //省市区
        String PARTBUILDING_MAINE_ME_SEARCH_REGION = "/partbuilding/mine/me/secrch/region";
        //举报
        String PARTBUILDING_MAINE_ME_REPORT_INFORMATION = "/partbuilding/mine/me/report/information";
        //===========我的路由结束=================================

        String PARTBUILDING_ORGANIZATION_TALK = "/partbuilding/organization/talk";
        /**
         * The talk detail path is the talk path plus "/detail".
         */
        String PARTBUILDING_ORGANIZATION_TALK_DETAIL = "/partbuilding/organization/talk/detail";

        String PARTBUILDING_ORGANIZATION_CHIEF_JUDGE = "/partbuilding/organization/chief/judge";
        String PARTBUILDING_PARTY_MANAGE_CHART = "/partbuilding/party/management/chart";
        /**
         * The name begins with PARTBUILDING, yet the value begins with "/contacts". With its
         * slashes turned into underscores, it equals the module name
         * "contacts_partbuilding_list_fragment_contactslistfragment".
         */
        String PARTBUILDING_CONTACTS_LIST_MENBER = "/contacts/partbuilding/list/fragment/contactslistfragment";
        /**
         * The points list and range paths share "/partbuilding/points/fragment/". They are apart
         * from the points activity path under "/partbuilding/activity".
         */
        String PARTBUILDING_MY_POINTS_LIST = "/partbuilding/points/fragment/fragmentlist";
        String PARTBUILDING_MY_POINTS_RANGE = "/partbuilding/points/fragment/fragmentrange";
        String PARTBUILDING_SCHOOL_H5 = "/partbuilding/school/h5/fragment";

        /**
         * Statistics and chart share "/partbuilding/party/management/".
         */
        String PARTBUILDING_PARTY_MANAGE_STATISTICS = "/partbuilding/party/management/statistics";

    }


    /**
     * 路由传递的参数
     */
    interface KeyBundle {
        /**
         * The three keys are distinct, so their values can travel side by side. A lookup must use
         * the exact string, including the mixed case of "onActivityResultCallBack".
         */
        String PARTBUILDING_MODULE_INFO = "moduleinfo";
        String PARTBUILDING_MODULE_DATASINFO = "moduledatas";
        String PARTBUILDING_MODULE_ONACTIVITYRESULT = "onActivityResultCallBack";
    }
    interface CustomObjectBundle{
        /**
         * This is the avatar module name "partbuilding_mine_me_avatar" with "_change_photo"
         * appended.
         */
        String PARTBUILDING_MODULE_AVATAR_CHANGEPHOTO = "partbuilding_mine_me_avatar_change_photo";
    }

    /**
     * The codes are distinct int compile-time constants, so they can serve as case labels in one
     * switch.
     */
    interface ImErrorCode {
        //IM连接失败
        int IM_CONNECT_FAIL = 171139;
        //没有该用户
        int IM_NO_USER = 520021;
        //密码错误
        int IM_ERR_PASSWORD = 520019;

    }

    /**
     * TYPE_SEARCH_NO is 0, the default of an unassigned int field or array element, so an unset
     * type reads as no search. The other three values are 17, 18 and 19.
     */
    interface ContactsModule {
        //不针对搜索
        int TYPE_SEARCH_NO = 0;
        //搜索用户
        int TYPE_SEARCH_PERSON = 17;
        //搜索群和会话
        int TYPE_SEARCH_GROUP_CHAT = 18;
        //搜索用户和群
        int TYPE_SEARCH_GROUP_CHAT_AND_PERSON = 19;

    }

    /**
     * 模块的名字
     */
    interface ModuleName {

        /**
         * Module names are underscore-joined strings without slashes. Some mirror a route path
         * with its slashes swapped, but many do not.
         */
        String PARTBUILDING_MODULE_HOME_GRID = "partbuilding_module_home_grid";
        //-------------------------主界面的模块Activity 和fragment 名字 开始----------------------------
        String PARTBUILDING_MODULE_CONTACTS_LIST_FRAGMENT_CONTACTSLISTFRAGMENT = "contacts_partbuilding_list_fragment_contactslistfragment";
        String PARTBUILDING_MODULE_LOGIN_LOGINACTIVITY = "partbuilding_login_loginactivity";
        String PARTBUILDING_PUSHMESSAGE_MSGLIST = "partbuilding_push_messagelist";
        String PARTBUILDING_MODULE_SELECT_FILE = "partbuilding_organization_select_file";
        String PARTBUILDING_MODULE_COURSE_FILE_PREVIEW = "partbuilding_organization_party_course_file_preview";
        /**
         * This name is shorter than its route
         * "/partbuilding/fragment/school/coursefragment/detail". It drops "fragment" and turns
         * "coursefragment" into "course".
         */
        String PARTBUILDING_MODULE_SCHOOL_COURSE_FRAGMENT_DETAIL = "partbuilding_school_course_detail";


        String PARTBUILDING_MODULE_EXPERIENCE_LIST = "partbuilding_organization_experience_list";
        String PARTBUILDING_MODULE_EXPERIENCE_DETAIL = "partbuilding_organization_experience_detail";
        String PARTBUILDING_MODULE_NEW_EXPERIENCE = "partbuilding_organization_new_experience";
        /**
         * The constant name says PART_DUES, but the value reads "party_dues", and code compares
         * the value.
         */
        String PARTBUILDING_ORGANIZATION_PART_DUES = "partbuilding_organization_party_dues";
        String PARTBUILDING_MODULE_NEW_THOUGHT_REPORT = "partbuilding_organization_new_thought_report";
        String PARTBUILDING_ORGANIZATION_PARTY_MEETING_TYPE_DETAIL = "partbuilding_organization_party_meeting_type_detail";

        /**
         * The detail name is the base name plus "_detail", matching the "/detail" step in the
         * route paths.
         */
        String PARTBUILDING_MODULE_HOME_SIXACTION = "partbuilding_home_sixaction";
        String PARTBUILDING_MODULE_HOME_SIXACTION_DETAIL = "partbuilding_home_sixaction_detail";
        //微信左侧IM列表的路由
        String PARTBUILDING_MODULE_IM_IMLIST = "partbuilding_im_imlist";



        /**
         * The member name extends the party-open name by "_member".
         */
        String PARTBUILDING_MODULE_BRANCH_PRTY_OPEN = "partbuilding_branch_party_open";

        String PARTBUILDING_MODULE_BRANCH_PRTY_OPEN_MEMBER = "partbuilding_branch_party_open_member";
        //微信左侧通讯录，我加入群的路由
        String PARTBUILDING_MODULE_IM_CONTACT_MYGROUP = "partbuilding_im_contacts_mygroup";
        /**
         * "aidLog" and "workLog" keep capitals, while the new and detail names below use
         * lower-case "aidlog" and "worklog". Case-sensitive equality treats these as different
         * words.
         */
        String PARTBUILDING_MODULE_HOME_ORGANIZATION_AIDLOG = "partbuilding_organization_aidLog";
        String PARTBUILDING_MODULE_HOME_ORGANIZATION_WORKLOG = "partbuilding_organization_workLog";
        String PARTBUILDING_MODULE_HOME_ORGANIZATION_TIMELINE = "partbuilding_organization_timeline";

        String PARTBUILDING_MODULE_CONTACTS_CONTACT = "partbuilding_contacts_contacts";
        /**
         * This value inserts "select_" into the contacts name above rather than appending to it.
         */
        String PARTBUILDING_MODULE_CONTACTS_SELECT_CONTACT = "partbuilding_contacts_select_contacts";


        String PARTBUILDING_MODULE_NEW_AIDLOG = "partbuilding_organization_new_aidlog";
        String PARTBUILDING_MODULE_AIDLOG_DETAIL = "partbuilding_organization_aidlog_detail";
        String PARTBUILDING_MODULE_WORKLOG_DETAIL = "partbuilding_organization_worklog_detail";
        String PARTBUILDING_MODULE_NEW_WORKLOG = "partbuilding_organization_new_worklog";
        //我自己的路由都放在下面
        String PARTBUILDING_MODULE_AVATAR = "partbuilding_mine_me_avatar";
        String PARTBUILDING_MODULE_MINE_ME_USERINFO_INPUT = "partbuilding_mine_me_userinfo_input";
        //省市区
        String PARTBUILDING_MODULE_MINE_ME_SEARCH_REGION = "partbuilding_mine_me_search_region";
        //创建会议室
        String PARTBUILDING_MODULE_MINE_ME_CREATE_MEETING_ROOM = "partbuilding_mine_me_creat_meeting_room";
        /**
         * Like the other personal-center names here, this one starts with "partbuilding_mine_me_".
         */
        String PARTBUILDING_MODULE_MINE_ME_REPORT_INFORMATION = "partbuilding_mine_me_report_information";
        //语音会议
        String PARTBUILDING_MODULE_MINE_ME_VOICE_MEETING = "partbuilding_mine_me_voice_meeting";
    }
}

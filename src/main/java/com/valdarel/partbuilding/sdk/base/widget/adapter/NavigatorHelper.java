/*
 * Holds shared string keys: names for values passed between screens for location, instant
 * messaging and group editing, and names of network request parameters. Interface fields are
 * implicitly public, static and final, so classes use them as constants or by implementing the
 * interface.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

public interface NavigatorHelper {

	/**
	 * Keys for a location's type, latitude, longitude and address.
	 */
	String VALDAREL_LOCATION_TYPE = "locationtype";
	String VALDAREL_LOCATION_LAT = "locationtdetaillat";
	String VALDAREL_LOCATION_LNG = "locationtdetaillng";
	String VALDAREL_LOCATION_ADDRESS = "locationtdetailaddress";

	String VALDAREL_IM_MESSAG_EACTIVITY_STAR = "messageactivitystar";
	String VALDAREL_IM_MEMBERINFO = "MemberInfo";
	String VALDAREL_IM_VIDEO_CALL_CALLID = "callid";
	String VALDAREL_IM_VIDEO_CALL_CALLNUMBER = "callnumber";
	String VALDAREL_IM_VIDEO_CALL_CALLNAME= "callname";

	/**
	 * Keys for group editing: type, title, member bundle and list, default-selected people and
	 * their ids, and group name.
	 */
	String VALDAREL_EDIT_CONFIG_GROUP_TYPE = "editconfigtype";
	String VALDAREL_EDIT_CONFIG_GROUP_TITLE = "editconfigtitle";
	String VALDAREL_EDIT_CONFIG_GROUP_BUNDLE = "ecgroupmemberbundle";
	String VALDAREL_EDIT_CONFIG_GROUP_MEMBER = "ecgroupmember";
	String VALDAREL_EDIT_CONFIG_GROUP_DEFAULT_SELECT_PERSION = "defaultSelectPersionList";
	String VALDAREL_EDIT_CONFIG_GROUP_DEFAULT_SELECT_PERSION_ID = "defaultSelectPersionListid";
	String VALDAREL_EDIT_CONFIG_GROUPNAME = "editconfiggroupname";
	/**
	 * 网络请求参数
	 */
	// String
	String STRING_PARAM_COURSE_ID = "course_id";
	String STRING_PARAM_EXAM_ID = "exam_id";
	String STRING_PARAM_SESSION_ID = "session_id";

	String STRING_PARAM_TESTPAPER_ID = "testpaper_id";
	String STRING_PARAM_USER_ID = "user_id";
	String STRING_PARAM_IMAGE_URL = "image_url";

	// int
	String INT_PARAM_ANSWERED = "is_answered";
	String INT_PARAM_TIME_LEN = "time_len";

	// location
	String STRING_PARAM_LAT = "lat";
	String STRING_PARAM_LNG = "lng";
	String STRING_PARAM_RANGE = "range";
	String STRING_PARAM_CITY = "city";
	String VALDAREL_H5_URL = "url";
}

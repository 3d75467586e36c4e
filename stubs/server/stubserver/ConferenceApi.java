package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;

/**
 * Stand-in server for the app's backend and the IM cloud's conferences (the IM SDK's service,
 * which can't be had). The backend: the user's video meetings of a day (the meetings the user is
 * among MEMBER_IDS of, by start time, five a page; a meeting is held DAY days after the server's
 * today at TIME), a meeting's detail with its room (VEDIO_INFO), storing the room made for a
 * meeting (its creator is the user who stores it) and who joins and leaves a meeting. The IM
 * cloud ("im/conference/...", each reply with "code" as in ImApi): creating a room, joining it
 * (its password; a room that has ended answers CONFERENCE_ENDED), leaving it (a room ends when its
 * last member leaves), its members with their state bits, publishing one's video and voice, the
 * creator's control of a member's speaking and listening, and each member's notifications (JOIN,
 * QUIT, MEDIA_CONTROL), polled. Tables: video_meetings, video_meeting_users, im_conferences,
 * im_conference_members, im_conference_notices.
 */
public class ConferenceApi implements Api {
	static final int PAGE_SIZE = 5;
	/** The room has ended (or there is no such room). */
	static final int CONFERENCE_ENDED = 814006;
	static final int WRONG_PASSWORD = 814007;
	static final int NOT_IN_CONFERENCE = 814009;
	/** Only the room's creator controls other members. */
	static final int NOT_CREATOR = 814012;
	static final int BAD_NAME = 111000;
	/** Member state bits. */
	static final int SPEAKING = 0x2, VIDEO = 0x4, JOINED = 0x1 | 0x40 | 0x80;
	/** Media control actions (their values) and the state bit each clears or sets. */
	static final int[][] CONTROLS = {{0, 0x80, 0}, {1, 0x80, 1}, {2, 0x40, 0}, {3, 0x40, 1}};

	@Override
	public void register(StubServer s) {
		s.route("app/auth/video/getMyListVideo", r -> {
			String day = String.valueOf(r.param("DATE")).split(" ")[0];
			JSONArray rows = new JSONArray();
			for (Object o : s.store.table("video_meetings")) {
				JSONObject m = meeting((JSONObject) o);
				if (m.getString("START_TIME").startsWith(day)
						&& m.getJSONArray("MEMBER_IDS").contains(r.currentUser().getString("USER_ID"))) rows.add(m);
			}
			rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("START_TIME")));
			return StubServer.ok(Store.page(rows, r.intParam("NUM", 1), PAGE_SIZE));
		});
		s.route("app/auth/video/getVideoDetail", r -> {
			JSONObject m = s.store.find("video_meetings", "MEETINGRECORD_ID", r.param("MEETINGRECORD_ID"));
			return m == null ? StubServer.fail("会议不存在") : StubServer.ok(meeting(m));
		});
		s.route("app/auth/video/updateVideoInfo", r -> {
			JSONObject m = s.store.find("video_meetings", "MEETINGRECORD_ID", r.param("MEETINGRECORD_ID"));
			if (m == null) return StubServer.fail("会议不存在");
			JSONObject info = JSON.parseObject(r.param("VEDIO_INFO"));
			if (info == null || info.getString("roomID") == null || info.getString("roomID").isEmpty()) {
				return StubServer.fail("会议室号不能为空");
			}
			info.put("creator", r.currentUser().getString("USER_ID"));
			m.put("VEDIO_INFO", info);
			return StubServer.ok(null);
		});
		s.route("app/auth/video/updateVideoUser", r -> {
			if (s.store.find("video_meetings", "MEETINGRECORD_ID", r.param("MEETING_ID")) == null) return StubServer.fail("会议不存在");
			String userId = r.currentUser().getString("USER_ID");
			JSONObject row = null;
			for (Object o : s.store.table("video_meeting_users")) {
				JSONObject u = (JSONObject) o;
				if (u.getString("MEETING_ID").equals(r.param("MEETING_ID")) && u.getString("USER_ID").equals(userId)) row = u;
			}
			if (row == null) {
				row = new JSONObject(true);
				row.put("MEETING_ID", r.param("MEETING_ID"));
				row.put("USER_ID", userId);
				s.store.insert("video_meeting_users", row, null);
			}
			// TYPE "0" in the meeting, "1" left it.
			row.put("TYPE", r.param("TYPE"));
			row.put("TIME", System.currentTimeMillis());
			return StubServer.ok(null);
		});

		s.route("im/conference/create", r -> {
			String userId = ImApi.userOf(s, r);
			if (userId == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			if (r.param("NAME") == null || r.param("NAME").trim().isEmpty()) return ImApi.reply(BAD_NAME, "会议名称有误", null);
			JSONObject conf = new JSONObject(true);
			conf.put("NAME", r.param("NAME"));
			conf.put("PASSWORD", r.param("PASSWORD") == null ? "" : r.param("PASSWORD"));
			conf.put("ADMIN_PASSWORD", r.param("ADMIN_PASSWORD") == null ? "" : r.param("ADMIN_PASSWORD"));
			conf.put("MAX_MEMBER", r.intParam("MAX_MEMBER", 0));
			conf.put("CREATOR", userId);
			conf.put("STATE", "1");
			return ImApi.reply(ImApi.OK, "成功", s.store.insert("im_conferences", conf, "CONF_ID"));
		});
		s.route("im/conference/join", r -> {
			String userId = ImApi.userOf(s, r);
			if (userId == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONObject conf = s.store.find("im_conferences", "CONF_ID", r.param("CONF_ID"));
			if (conf == null || !"1".equals(conf.getString("STATE"))) return ImApi.reply(CONFERENCE_ENDED, "会议已结束", null);
			if (!conf.getString("PASSWORD").isEmpty() && !conf.getString("PASSWORD").equals(r.param("PASSWORD"))) {
				return ImApi.reply(WRONG_PASSWORD, "会议密码错误", null);
			}
			enter(s, conf.getString("CONF_ID"), userId);
			return ImApi.reply(ImApi.OK, "成功", conf);
		});
		s.route("im/conference/quit", r -> {
			String userId = ImApi.userOf(s, r);
			if (userId == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			leave(s, r.param("CONF_ID"), userId);
			return ImApi.reply(ImApi.OK, "成功", null);
		});
		s.route("im/conference/members", r -> {
			if (ImApi.userOf(s, r) == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_conference_members")) {
				if (((JSONObject) o).getString("CONF_ID").equals(r.param("CONF_ID"))) out.add(o);
			}
			return ImApi.reply(ImApi.OK, "成功", out);
		});
		s.route("im/conference/media", r -> {
			if (ImApi.userOf(s, r) == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONObject me = member(s, r.param("CONF_ID"), ImApi.userOf(s, r));
			if (me == null) return ImApi.reply(NOT_IN_CONFERENCE, "不在会议中", null);
			String action = String.valueOf(r.param("ACTION"));
			int bit = action.endsWith("VIDEO") ? VIDEO : SPEAKING;
			me.put("STATE", action.startsWith("PUBLISH") ? me.getIntValue("STATE") | bit : me.getIntValue("STATE") & ~bit);
			return ImApi.reply(ImApi.OK, "成功", null);
		});
		s.route("im/conference/control", r -> {
			String userId = ImApi.userOf(s, r);
			if (userId == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONObject conf = s.store.find("im_conferences", "CONF_ID", r.param("CONF_ID"));
			if (member(s, r.param("CONF_ID"), userId) == null) return ImApi.reply(NOT_IN_CONFERENCE, "不在会议中", null);
			if (!userId.equals(conf.getString("CREATOR"))) return ImApi.reply(NOT_CREATOR, "只有会议创建者可以操作", null);
			for (String id : String.valueOf(r.param("MEMBERS")).split(",")) {
				JSONObject m = member(s, conf.getString("CONF_ID"), id);
				for (int[] c : CONTROLS) {
					if (m != null && c[0] == r.intParam("ACTION", -1)) {
						m.put("STATE", c[2] == 1 ? m.getIntValue("STATE") | c[1] : m.getIntValue("STATE") & ~c[1]);
						JSONObject notice = notice(conf.getString("CONF_ID"), id, "MEDIA_CONTROL");
						notice.put("ACTION", c[0]);
						notice.put("OPERATOR", userId);
						s.store.insert("im_conference_notices", notice, null);
					}
				}
			}
			return ImApi.reply(ImApi.OK, "成功", null);
		});
		s.poll("im/conference/poll", r -> {
			String userId = ImApi.userOf(s, r);
			if (userId == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_conference_notices")) {
				JSONObject n = (JSONObject) o;
				if (userId.equals(n.getString("TO")) && n.getString("CONF_ID").equals(r.param("CONF_ID")) && !"1".equals(n.getString("DELIVERED"))) {
					n.put("DELIVERED", "1");
					out.add(n);
				}
			}
			return ImApi.reply(ImApi.OK, "成功", out);
		});
	}

	/** A meeting as the app gets it: its START_TIME on its day. */
	static JSONObject meeting(JSONObject m) {
		JSONObject out = new JSONObject(true);
		out.putAll(m);
		out.put("START_TIME", LocalDate.now().plusDays(m.getIntValue("DAY")) + " " + m.getString("TIME"));
		return out;
	}

	/** A user's row in a room, or null. */
	public static JSONObject member(StubServer s, String confId, String userId) {
		for (Object o : s.store.table("im_conference_members")) {
			JSONObject m = (JSONObject) o;
			if (m.getString("CONF_ID").equals(confId) && m.getString("USER_ID").equals(userId)) return m;
		}
		return null;
	}

	/** The user is in the room (with speaking and listening allowed); the other members hear JOIN. */
	public static void enter(StubServer s, String confId, String userId) {
		if (member(s, confId, userId) != null) return;
		JSONObject m = new JSONObject(true);
		m.put("CONF_ID", confId);
		m.put("USER_ID", userId);
		JSONObject user = s.store.find("users", "USER_ID", userId);
		m.put("NICK", user == null ? userId : user.getString("USER_NAME"));
		m.put("STATE", JOINED);
		tell(s, confId, userId, "JOIN", m);
		s.store.insert("im_conference_members", m, null);
	}

	/** The user leaves the room; the other members hear QUIT; the room ends with its last member. */
	public static void leave(StubServer s, String confId, String userId) {
		JSONObject m = member(s, confId, userId);
		if (m == null) return;
		s.store.table("im_conference_members").remove(m);
		tell(s, confId, userId, "QUIT", m);
		boolean empty = true;
		for (Object o : s.store.table("im_conference_members")) {
			if (((JSONObject) o).getString("CONF_ID").equals(confId)) empty = false;
		}
		if (empty) s.store.find("im_conferences", "CONF_ID", confId).put("STATE", "0");
	}

	private static void tell(StubServer s, String confId, String userId, String type, JSONObject member) {
		for (Object o : s.store.table("im_conference_members")) {
			JSONObject other = (JSONObject) o;
			if (other.getString("CONF_ID").equals(confId) && !other.getString("USER_ID").equals(userId)) {
				JSONObject notice = notice(confId, other.getString("USER_ID"), type);
				JSONObject copy = new JSONObject(true);
				copy.putAll(member);
				JSONArray members = new JSONArray();
				members.add(copy);
				notice.put("MEMBERS", members);
				s.store.insert("im_conference_notices", notice, null);
			}
		}
	}

	private static JSONObject notice(String confId, String to, String type) {
		JSONObject notice = new JSONObject(true);
		notice.put("TO", to);
		notice.put("CONF_ID", confId);
		notice.put("TYPE", type);
		notice.put("DELIVERED", "0");
		return notice;
	}
}

package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Stand-in server for the IM cloud (the IM SDK's service, which can't be had) and the emoji
 * API. The IM stand-in SDK logs a user in (app key and token as in "im_app", an account of
 * "im_accounts"), sends messages (attachments kept as files) and polls for the messages addressed to
 * its user, each delivered once (a group's message to each other member, see GroupApi). Tables:
 * im_app, im_accounts, im_sessions, im_messages; a group's members (im_group_members) are GroupApi's.
 * Every IM reply carries "code" (200 = success).
 */
public class ImApi implements Api {
	static final int OK = 200;
	/** The account is not registered with the IM cloud. */
	static final int ACCOUNT_UNKNOWN = 520019;
	/** The app's key or token is not the one the cloud knows. */
	static final int APP_REFUSED = 520021;
	/** The session is not (or no longer) logged in. */
	static final int SESSION_UNKNOWN = 175004;
	static final String[] MESSAGE_FIELDS = {"MSG_ID", "TO", "TYPE", "TEXT", "USER_DATA", "FILE_NAME", "LENGTH",
			"DURATION", "LAT", "LNG", "TITLE"};

	@Override
	public void register(StubServer s) {
		s.route("im/login", r -> {
			JSONObject app = s.store.single("im_app");
			if (!String.valueOf(app.get("APP_KEY")).equals(r.param("APP_KEY"))
					|| !String.valueOf(app.get("APP_TOKEN")).equals(r.param("APP_TOKEN"))) {
				return reply(APP_REFUSED, "应用鉴权失败", null);
			}
			if (s.store.find("im_accounts", "USER_ID", r.param("USER_ID")) == null) {
				return reply(ACCOUNT_UNKNOWN, "账号不存在", null);
			}
			JSONObject session = new JSONObject(true);
			session.put("SESSION", UUID.randomUUID().toString().replace("-", ""));
			session.put("USER_ID", r.param("USER_ID"));
			s.store.insert("im_sessions", session, null);
			return reply(OK, "登录成功", session);
		});
		s.route("im/logout", r -> {
			s.store.table("im_sessions").remove(s.store.find("im_sessions", "SESSION", r.param("SESSION")));
			return reply(OK, "成功", null);
		});
		s.route("im/send", r -> {
			String user = userOf(s, r);
			if (user == null) return reply(SESSION_UNKNOWN, "未登录", null);
			JSONObject msg = new JSONObject(true);
			msg.put("FROM", user);
			for (String f : MESSAGE_FIELDS) msg.put(f, r.param(f));
			String refused = GroupApi.refuse(s, msg);
			if (refused != null) return reply(GroupApi.BANNED, refused, null);
			Request.Upload file = r.files.get("file");
			msg = deliver(s, msg, file == null ? null : file.bytes);
			JSONObject data = new JSONObject(true);
			data.put("ID", msg.get("ID"));
			data.put("TIME", msg.get("TIME"));
			data.put("FILE_URL", msg.get("FILE_URL"));
			return reply(OK, "成功", data);
		});
		s.poll("im/poll", r -> {
			String user = userOf(s, r);
			if (user == null) return reply(SESSION_UNKNOWN, "未登录", null);
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_messages")) {
				JSONObject m = (JSONObject) o;
				if (user.equals(m.getString("TO")) && !"1".equals(m.getString("DELIVERED"))) {
					m.put("DELIVERED", "1");
					out.add(m);
				}
			}
			return reply(OK, "成功", out);
		});
		s.route("im/userState", r -> {
			JSONObject state = new JSONObject(true);
			state.put("ONLINE", s.store.find("im_sessions", "USER_ID", r.param("USER_ID")) != null);
			return reply(OK, "成功", state);
		});
		s.route("im/group/members", r -> {
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_group_members")) {
				if (String.valueOf(((JSONObject) o).get("GROUP_ID")).equals(r.param("GROUP_ID"))) out.add(o);
			}
			return reply(OK, "成功", out);
		});
		s.route("ixdetec/checkpackage/new", r -> {
			JSONObject body = new JSONObject(true);
			body.put("data", s.store.single("emoji_tip"));
			return body;
		});
	}

	/** The user the request's SESSION is logged in as, or null. */
	static String userOf(StubServer s, Request r) {
		JSONObject session = s.store.find("im_sessions", "SESSION", r.param("SESSION"));
		return session == null ? null : session.getString("USER_ID");
	}

	/**
	 * Stores a message for its recipient (FROM, TO, TYPE and the content set; a group's message for
	 * each other member, see GroupApi): gives it its id,
	 * message id (when the sender gave none), time and sender's name, and keeps its attachment as
	 * a file served under "/file/im/...".
	 */
	public static JSONObject deliver(StubServer s, JSONObject msg, byte[] file) throws UnsupportedEncodingException {
		if (GroupApi.isGroup(msg.get("TO"))) return GroupApi.deliver(s, msg, file);
		if (msg.get("MSG_ID") == null) msg.put("MSG_ID", UUID.randomUUID().toString());
		JSONObject sender = s.store.find("users", "USER_ID", msg.get("FROM"));
		msg.put("NICK", sender == null ? msg.get("FROM") : sender.get("USER_NAME"));
		msg.put("TIME", System.currentTimeMillis());
		msg.put("DELIVERED", "0");
		s.store.insert("im_messages", msg, "ID");
		if (file != null) {
			String path = s.storeFile("im/" + msg.get("ID") + "/" + msg.get("FILE_NAME"), file);
			msg.put("FILE_URL", s.baseUrl() + "file/" + URLEncoder.encode(path, "UTF-8").replace("+", "%20").replace("%2F", "/"));
		}
		return msg;
	}

	static JSONObject reply(int code, String msg, Object data) {
		JSONObject env = code == OK ? StubServer.ok(data, msg) : StubServer.fail(msg);
		env.put("code", code);
		return env;
	}
}

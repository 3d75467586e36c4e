package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in server for the IM cloud's groups and discussions (the IM SDK's service, which can't be
 * had), next to ImApi: a logged-in session creates groups (its user the owner), lists its own
 * groups of one kind, reads one, changes name and notice (owner or manager), quits (an owner's
 * first manager becomes owner), dismisses (owner), sets its message option, invites users (added at
 * once), removes members, sets managers (owner) and forbids members to speak (a member above them).
 * A message to a group reaches every other member through ImApi's delivery, marked with the group;
 * the cloud refuses one from a user who is not a member or is forbidden to speak. Tables: im_groups,
 * im_group_members (ROLE OWNER/MANAGER/MEMBER, BAN "1", RULE NORMAL/SILENCE).
 */
public class GroupApi implements Api {
	static final int GROUP_UNKNOWN = 590010;
	/** The user is not a member of the group. */
	static final int NOT_MEMBER = 590017;
	/** The user's role does not allow the operation. */
	static final int NO_RIGHT = 590012;
	/** The user is forbidden to speak in the group. */
	static final int BANNED = 580020;
	static final List<String> ROLES = Arrays.asList("OWNER", "MANAGER", "MEMBER");

	@Override
	public void register(StubServer s) {
		s.route("im/group/create", r -> {
			String user = ImApi.userOf(s, r);
			if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONObject group = new JSONObject(true);
			long max = 1000;
			for (Object o : s.store.table("im_groups")) {
				max = Math.max(max, Long.parseLong(((JSONObject) o).getString("GROUP_ID").substring(1)));
			}
			group.put("GROUP_ID", "g" + (max + 1));
			for (String f : new String[]{"NAME", "DECLARE", "SCOPE", "PERMISSION", "IS_DISCUSS"}) group.put(f, r.param(f));
			group.put("OWNER", user);
			s.store.insert("im_groups", group, null);
			join(s, group.getString("GROUP_ID"), user, "OWNER");
			return ImApi.reply(ImApi.OK, "成功", view(s, group, user));
		});
		s.route("im/group/own", r -> {
			String user = ImApi.userOf(s, r);
			if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_groups")) {
				JSONObject group = (JSONObject) o;
				if (member(s, group.getString("GROUP_ID"), user) != null && group.getString("IS_DISCUSS").equals(r.param("IS_DISCUSS"))) {
					out.add(view(s, group, user));
				}
			}
			return ImApi.reply(ImApi.OK, "成功", out);
		});
		s.route("im/group/detail", r -> operate(s, r, "MEMBER", (group, me) -> view(s, group, me.getString("USER_ID"))));
		s.route("im/group/modify", r -> operate(s, r, "MANAGER", (group, me) -> {
			if (r.param("NAME") != null) group.put("NAME", r.param("NAME"));
			if (r.param("DECLARE") != null) group.put("DECLARE", r.param("DECLARE"));
			return view(s, group, me.getString("USER_ID"));
		}));
		s.route("im/group/quit", r -> operate(s, r, "MEMBER", (group, me) -> {
			s.store.table("im_group_members").remove(me);
			List<JSONObject> left = members(s, group.getString("GROUP_ID"));
			if (left.isEmpty()) {
				s.store.table("im_groups").remove(group);
			} else if ("OWNER".equals(me.getString("ROLE"))) {
				for (JSONObject m : left) {
					if ("MANAGER".equals(m.getString("ROLE"))) {
						m.put("ROLE", "OWNER");
						group.put("OWNER", m.getString("USER_ID"));
						break;
					}
				}
			}
			return null;
		}));
		s.route("im/group/dismiss", r -> operate(s, r, "OWNER", (group, me) -> {
			s.store.table("im_group_members").removeAll(members(s, group.getString("GROUP_ID")));
			s.store.table("im_groups").remove(group);
			return null;
		}));
		s.route("im/group/option", r -> operate(s, r, "MEMBER", (group, me) -> me.put("RULE", r.param("RULE"))));
		s.route("im/group/invite", r -> operate(s, r, "MEMBER", (group, me) -> {
			for (String user : r.param("MEMBERS").split(",")) {
				if (s.store.find("im_accounts", "USER_ID", user) != null && member(s, group.getString("GROUP_ID"), user) == null) {
					join(s, group.getString("GROUP_ID"), user, "MEMBER");
				}
			}
			return null;
		}));
		s.route("im/group/remove", r -> operateOn(s, r, "MANAGER", (group, target) -> s.store.table("im_group_members").remove(target)));
		s.route("im/group/role", r -> operateOn(s, r, "OWNER", (group, target) -> target.put("ROLE", r.param("ROLE"))));
		s.route("im/group/ban", r -> operateOn(s, r, "MANAGER", (group, target) -> target.put("BAN", r.param("BAN"))));
	}

	interface Operation {
		Object apply(JSONObject group, JSONObject me) throws Exception;
	}

	/** Runs op for the session's user on GROUP_ID when the user's role is at least role; op may answer a refusal. */
	private static JSONObject operate(StubServer s, Request r, String role, Operation op) throws Exception {
		String user = ImApi.userOf(s, r);
		if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
		JSONObject group = s.store.find("im_groups", "GROUP_ID", r.param("GROUP_ID"));
		if (group == null) return ImApi.reply(GROUP_UNKNOWN, "群组不存在", null);
		JSONObject me = member(s, group.getString("GROUP_ID"), user);
		if (me == null) return ImApi.reply(NOT_MEMBER, "您不是该群组成员", null);
		if (ROLES.indexOf(me.getString("ROLE")) > ROLES.indexOf(role)) return ImApi.reply(NO_RIGHT, "没有权限", null);
		Object data = op.apply(group, me);
		if (data instanceof JSONObject && ((JSONObject) data).containsKey("code")) return (JSONObject) data;
		return ImApi.reply(ImApi.OK, "成功", data instanceof JSONObject ? data : null);
	}

	/** Like operate, on the member MEMBER, whose role must be below the user's. */
	private static JSONObject operateOn(StubServer s, Request r, String role, Operation op) throws Exception {
		return operate(s, r, role, (group, me) -> {
			JSONObject target = member(s, group.getString("GROUP_ID"), r.param("MEMBER"));
			if (target == null || ROLES.indexOf(target.getString("ROLE")) <= ROLES.indexOf(me.getString("ROLE"))) {
				return ImApi.reply(NO_RIGHT, "没有权限", null);
			}
			return op.apply(group, target);
		});
	}

	/** Why the cloud refuses a message to a group from its sender, or null when it takes it. */
	static String refuse(StubServer s, JSONObject msg) {
		if (!isGroup(msg.get("TO"))) return null;
		if (s.store.find("im_groups", "GROUP_ID", msg.get("TO")) == null) return "群组不存在";
		JSONObject me = member(s, msg.getString("TO"), msg.getString("FROM"));
		if (me == null) return "您不是该群组成员";
		return "1".equals(me.getString("BAN")) ? "您已被禁言" : null;
	}

	static boolean isGroup(Object to) {
		return String.valueOf(to).startsWith("g");
	}

	/** A message to a group goes to each other member, marked with the group; gives the first copy. */
	static JSONObject deliver(StubServer s, JSONObject msg, byte[] file) throws UnsupportedEncodingException {
		if (msg.get("MSG_ID") == null) msg.put("MSG_ID", UUID.randomUUID().toString());
		String group = msg.getString("TO");
		JSONObject first = null;
		for (JSONObject m : members(s, group)) {
			if (m.getString("USER_ID").equals(msg.getString("FROM"))) continue;
			JSONObject copy = (JSONObject) msg.clone();
			copy.put("GROUP", group);
			copy.put("TO", m.getString("USER_ID"));
			JSONObject sent = ImApi.deliver(s, copy, file);
			if (first == null) first = sent;
		}
		if (first == null) msg.put("TIME", System.currentTimeMillis());
		return first == null ? msg : first;
	}

	static List<JSONObject> members(StubServer s, String groupId) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.store.table("im_group_members")) {
			if (groupId.equals(((JSONObject) o).getString("GROUP_ID"))) out.add((JSONObject) o);
		}
		return out;
	}

	private static JSONObject member(StubServer s, String groupId, String user) {
		for (JSONObject m : members(s, groupId)) {
			if (m.getString("USER_ID").equals(user)) return m;
		}
		return null;
	}

	private static void join(StubServer s, String groupId, String user, String role) {
		JSONObject account = s.store.find("users", "USER_ID", user);
		JSONObject m = new JSONObject(true);
		m.put("GROUP_ID", groupId);
		m.put("USER_ID", user);
		m.put("NICK", account == null ? user : account.getString("USER_NAME"));
		m.put("ROLE", role);
		m.put("BAN", "0");
		m.put("RULE", "NORMAL");
		s.store.insert("im_group_members", m, null);
	}

	/** The group as a member sees it: with its member count and the member's message option. */
	private static JSONObject view(StubServer s, JSONObject group, String user) {
		JSONObject v = (JSONObject) group.clone();
		v.put("COUNT", members(s, group.getString("GROUP_ID")).size());
		JSONObject me = member(s, group.getString("GROUP_ID"), user);
		v.put("RULE", me == null ? "NORMAL" : me.getString("RULE"));
		return v;
	}
}

package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server for the IM cloud's call signalling (the IM SDK's service, which can't be had):
 * a logged-in user (ImApi's session) makes a voice or video call to another account, the callee's
 * device reports ringing (alerting), the callee answers or rejects, either side releases, and a
 * connected side sends dial-pad tones. Each step becomes an event for the other side, which its
 * device polls ("im/call/poll"). Tables: im_calls (STATE CALLING, ANSWERED or ENDED; REASON why
 * a call ended without being answered; DTMF the tones sent), im_call_events. Failure codes follow
 * SIP's, after 175000: 404 no such account, 480 offline, 486 busy, 481 the call is over.
 */
public class CallApi implements Api {
	static final int NOT_FOUND = 175404;
	static final int OFFLINE = 175480;
	static final int BUSY = 175486;
	static final int CALL_OVER = 175481;
	/** The callee declined the call. */
	static final int DECLINED = 175603;

	@Override
	public void register(StubServer s) {
		s.route("im/call/make", r -> {
			String user = ImApi.userOf(s, r);
			if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			return make(s, user, r.param("CALL_ID"), r.param("CALLED"), r.param("TYPE"));
		});
		for (String action : new String[]{"alerting", "answer", "reject", "release", "dtmf"}) {
			s.route("im/call/" + action, r -> {
				String user = ImApi.userOf(s, r);
				if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
				return signal(s, user, r.param("CALL_ID"), action, r.param("DTMF"));
			});
		}
		s.poll("im/call/poll", r -> {
			String user = ImApi.userOf(s, r);
			if (user == null) return ImApi.reply(ImApi.SESSION_UNKNOWN, "未登录", null);
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("im_call_events")) {
				JSONObject e = (JSONObject) o;
				if (user.equals(e.getString("TO")) && !"1".equals(e.getString("DELIVERED"))) {
					e.put("DELIVERED", "1");
					out.add(e);
				}
			}
			return ImApi.reply(ImApi.OK, "成功", out);
		});
	}

	/**
	 * A call from caller to called (TYPE VOICE or VIDEO): refused when the account is unknown,
	 * not logged in or in another call; else the callee's device hears of it.
	 */
	public static JSONObject make(StubServer s, String caller, String callId, String called, String type) {
		synchronized (s) {
			if (s.store.find("im_accounts", "USER_ID", called) == null) return ImApi.reply(NOT_FOUND, "对方账号不存在", null);
			if (s.store.find("im_sessions", "USER_ID", called) == null) return ImApi.reply(OFFLINE, "对方不在线", null);
			for (Object o : s.store.table("im_calls")) {
				JSONObject c = (JSONObject) o;
				if (!"ENDED".equals(c.getString("STATE")) && (called.equals(c.getString("CALLER")) || called.equals(c.getString("CALLED")))) {
					return ImApi.reply(BUSY, "对方正忙", null);
				}
			}
			JSONObject call = new JSONObject(true);
			call.put("CALL_ID", callId);
			call.put("CALLER", caller);
			call.put("CALLED", called);
			call.put("TYPE", type);
			call.put("STATE", "CALLING");
			call.put("DTMF", "");
			call.put("TIME", System.currentTimeMillis());
			s.store.insert("im_calls", call, null);
			event(s, call, called, "INCOMING", 0);
			return ImApi.reply(ImApi.OK, "成功", call);
		}
	}

	/**
	 * One side's step in a call: "alerting" (the callee's device rings), "answer" and "reject"
	 * (the callee, while it rings), "release" (either side), "dtmf" (either side, connected).
	 */
	public static JSONObject signal(StubServer s, String user, String callId, String action, String dtmf) {
		synchronized (s) {
			JSONObject call = s.store.find("im_calls", "CALL_ID", callId);
			boolean isCalled = call != null && user.equals(call.getString("CALLED"));
			if (call == null || !isCalled && !user.equals(call.getString("CALLER"))) {
				return ImApi.reply(CALL_OVER, "通话不存在", null);
			}
			String state = call.getString("STATE");
			String other = isCalled ? call.getString("CALLER") : call.getString("CALLED");
			boolean ringing = "CALLING".equals(state) && isCalled;
			switch (action) {
				case "alerting":
					if (!ringing) break;
					event(s, call, other, "ALERTING", 0);
					return ImApi.reply(ImApi.OK, "成功", call);
				case "answer":
					if (!ringing) break;
					call.put("STATE", "ANSWERED");
					event(s, call, other, "ANSWERED", 0);
					return ImApi.reply(ImApi.OK, "成功", call);
				case "reject":
					if (!ringing) break;
					call.put("STATE", "ENDED");
					call.put("REASON", DECLINED);
					event(s, call, other, "FAILED", DECLINED);
					return ImApi.reply(ImApi.OK, "成功", call);
				case "release":
					if ("ENDED".equals(state)) break;
					call.put("STATE", "ENDED");
					event(s, call, other, "RELEASED", 0);
					return ImApi.reply(ImApi.OK, "成功", call);
				case "dtmf":
					if (!"ANSWERED".equals(state)) break;
					call.put("DTMF", call.getString("DTMF") + dtmf);
					return ImApi.reply(ImApi.OK, "成功", call);
				default:
					break;
			}
			return ImApi.reply(CALL_OVER, "通话已结束", null);
		}
	}

	/** An event of the call for one side's device. */
	private static void event(StubServer s, JSONObject call, String to, String name, int reason) {
		JSONObject e = new JSONObject(true);
		JSONObject caller = s.store.find("users", "USER_ID", call.get("CALLER"));
		e.put("TO", to);
		e.put("CALL_ID", call.get("CALL_ID"));
		e.put("EVENT", name);
		e.put("TYPE", call.get("TYPE"));
		e.put("CALLER", call.get("CALLER"));
		e.put("NICK", caller == null ? call.get("CALLER") : caller.get("USER_NAME"));
		e.put("REASON", reason);
		e.put("DELIVERED", "0");
		s.store.insert("im_call_events", e, "ID");
	}
}

package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in server for the app's backend: login, app info (version check) and push channel id.
 */
public class CoreApi implements Api {
	/** The user fields LoginRsp reads. */
	static final String[] LOGIN_FIELDS = {"IS_ADMINISTRATOR", "JOINING_DATE", "SCORE", "MEMBERINFO_ID", "LOCK_DEV",
			"USER_ID", "USER_NAME", "UPDATE_TIME", "DEPART_IDS", "TEL_PHONE", "MIDDLEMAN", "MIDDLEMAN_ID", "STATUS",
			"DEPARTS", "OPERATOR", "PASSWORD", "LAST_LOGIN_TIME", "COMPLETION_DATE", "IS_DEL", "TOKEN", "HEADER_PIC",
			"QUALIFICATIONS", "POSITIONAL_TITLES", "NATION", "BIRTH_DATE", "SEX", "DEV_SN"};

	@Override
	public void register(StubServer s) {
		s.route("app/login/loginByUserInfo", r -> {
			JSONObject user = s.store.find("users", "LOGIN_NAME", r.param("USERNAME"));
			if (user == null || !String.valueOf(user.get("PASSWORD")).equals(r.param("PASSWORD"))) {
				return StubServer.fail("用户名或密码错误");
			}
			user.put("LAST_LOGIN_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			if (r.param("DEV_SN") != null) user.put("DEV_SN", r.param("DEV_SN"));
			user.put("TOKEN", s.newToken(user));
			JSONObject data = new JSONObject(true);
			for (String f : LOGIN_FIELDS) data.put(f, user.containsKey(f) ? user.get(f) : "");
			return StubServer.ok(data, "登录成功");
		});
		s.route("app/auth/getAppInfo", r -> {
			JSONObject info = s.store.single("appinfo");
			JSONObject data = new JSONObject(true);
			data.put("VERSION", info.get("VERSION"));
			data.put("PATH", info.get("PATH"));
			return StubServer.ok(data);
		});
		s.route("app/auth/memberInfo/updateChannelID", r -> {
			r.currentUser().put("CHANNEL_ID", r.param("channelID"));
			return StubServer.ok(null);
		});
	}
}

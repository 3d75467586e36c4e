package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in server for the app's backend: the mine area. Password and personal info change the
 * user's row (the next login returns them), the education list, region search and location
 * reports, points (records, ranking, likes) and the push inbox (paged, mark read).
 */
public class MineApi implements Api {
	/** The personal-info fields the app submits (SEX apart, a number). */
	static final String[] INFO_FIELDS = {"TEL_PHONE", "BIRTH_DATE", "QUALIFICATIONS", "NATION", "POSITIONAL_TITLES",
			"JOINING_DATE", "COMPLETION_DATE", "MIDDLEMAN"};

	@Override
	public void register(StubServer s) {
		s.route("app/auth/memberInfo/updatePassword", r -> {
			String password = r.param("PASSWORD");
			if (password == null || password.isEmpty()) return StubServer.fail("密码不能为空");
			r.currentUser().put("PASSWORD", password);
			return StubServer.ok(null, "密码修改成功");
		});
		s.route("app/auth/getConfigInfo", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject row : rows(s, "config_info")) {
				if (row.getString("BIANMA").equals(r.param("bianma"))) data.add(pick(row, "ZD_ID", "NAME"));
			}
			return StubServer.ok(data);
		});
		s.route("app/auth/memberInfo/updatePersonalInfomation", r -> {
			JSONObject user = r.currentUser();
			for (String f : INFO_FIELDS) {
				if (r.params.containsKey(f)) user.put(f, r.param(f));
			}
			if (r.params.containsKey("SEX")) user.put("SEX", r.intParam("SEX", 0));
			user.put("UPDATE_TIME", now());
			return StubServer.ok(null, "保存成功");
		});
		s.route("app/auth/party/searchRegion", r -> {
			String text = r.param("region_name") == null ? "" : r.param("region_name");
			JSONArray found = new JSONArray();
			for (JSONObject row : rows(s, "regions")) {
				if (row.getString("region_name").contains(text)) found.add(pick(row, "region_id", "region_name"));
			}
			return StubServer.ok(Store.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 15)));
		});
		s.route("app/auth/party/uploadingSite", r -> {
			int type = r.intParam("type", -1);
			String typeId = r.param("type_id");
			if (r.param("lng") == null || r.param("lat") == null) return StubServer.fail("请先选择位置");
			if (type != 0 && type != 1) return StubServer.fail("上报类型有误");
			if (type == 1 && s.store.find("regions", "region_id", typeId) == null) return StubServer.fail("区域不存在");
			JSONObject site = new JSONObject(true);
			site.put("type", type);
			site.put("type_id", typeId);
			site.put("lng", r.param("lng"));
			site.put("lat", r.param("lat"));
			site.put("USER_ID", r.currentUser().get("USER_ID"));
			site.put("report_time", now());
			s.store.insert("site_reports", site, "site_id");
			return StubServer.ok(null, "上报成功");
		});

		s.route("app/auth/score/getScoreRecord", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject row : rows(s, "score_records")) {
				if (row.getString("USER_ID").equals(r.currentUser().getString("USER_ID"))) mine.add(row);
			}
			mine.sort(Comparator.comparing((JSONObject row) -> row.getString("create_time")).reversed());
			JSONArray data = new JSONArray();
			for (JSONObject row : mine) data.add(pick(row, "score_record_id", "score_name", "score", "create_time"));
			return StubServer.ok(Store.page(data, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
		});
		s.route("app/auth/score/sortOwnScore", r -> {
			List<JSONObject> ranking = new ArrayList<>();
			for (JSONObject stat : rows(s, "score_statistics")) {
				JSONObject user = s.store.find("users", "USER_ID", stat.get("USER_ID"));
				JSONObject info = new JSONObject(true);
				info.put("own_score_statistics_id", stat.get("own_score_statistics_id"));
				info.put("user_id", user.get("USER_ID"));
				info.put("user_name", user.get("USER_NAME"));
				info.put("user_header", user.get("HEADER_PIC"));
				info.put("score", Integer.parseInt(user.getString("SCORE")));
				JSONArray likes = new JSONArray();
				for (JSONObject like : rows(s, "score_parises")) {
					if (like.getString("object_id").equals(stat.getString("own_score_statistics_id"))) likes.add(pick(like, "user_id", "score_parise_id"));
				}
				info.put("pariseList", likes);
				info.put("parise_num", likes.size());
				ranking.add(info);
			}
			ranking.sort(Comparator.comparing((JSONObject info) -> info.getIntValue("score")).reversed());
			return StubServer.ok(Store.page(new JSONArray(new ArrayList<>(ranking)), r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
		});
		s.route("app/auth/score/pariseScore", r -> {
			String objectId = r.param("object_id"), userId = r.currentUser().getString("USER_ID");
			if (s.store.find("score_statistics", "own_score_statistics_id", objectId) == null) return StubServer.fail("积分记录不存在");
			for (JSONObject like : rows(s, "score_parises")) {
				if (like.getString("object_id").equals(objectId) && like.getString("user_id").equals(userId)) return StubServer.fail("已经点过赞了");
			}
			JSONObject like = new JSONObject(true);
			like.put("object_id", objectId);
			like.put("object_type", r.param("object_type"));
			like.put("user_id", userId);
			s.store.insert("score_parises", like, "score_parise_id");
			return StubServer.ok(null, "点赞成功");
		});
		s.route("app/auth/score/cancelParise", r -> {
			JSONObject like = s.store.find("score_parises", "score_parise_id", r.param("score_parise_id"));
			if (like == null || !like.getString("user_id").equals(r.currentUser().getString("USER_ID"))) return StubServer.fail("没有这个点赞");
			s.store.table("score_parises").remove(like);
			return StubServer.ok(null, "已取消点赞");
		});

		s.route("app/auth/meetingType/getMyPushMsg", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject row : rows(s, "push_messages")) {
				if (row.getString("USER_ID").equals(r.currentUser().getString("USER_ID"))) mine.add(row);
			}
			mine.sort(Comparator.comparing((JSONObject row) -> row.getString("push_time")).reversed());
			JSONArray data = new JSONArray();
			for (JSONObject row : mine) data.add(pick(row, "push_id", "type", "object_id", "push_title", "push_time", "query_status"));
			return StubServer.ok(Store.page(data, r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
		});
		s.route("app/auth/meetingType/updatePushMsgStatus", r -> {
			JSONObject msg = s.store.find("push_messages", "push_id", r.param("push_id"));
			if (msg == null || !msg.getString("USER_ID").equals(r.currentUser().getString("USER_ID"))) return StubServer.fail("消息不存在");
			msg.put("query_status", 1);
			return StubServer.ok(null);
		});
	}

	private static List<JSONObject> rows(StubServer s, String table) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.store.table(table)) out.add((JSONObject) o);
		return out;
	}

	private static JSONObject pick(JSONObject row, String... keys) {
		JSONObject out = new JSONObject(true);
		for (String k : keys) out.put(k, row.get(k));
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

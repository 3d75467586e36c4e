package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in server for the app's backend: organisation life. Questionnaires (list, detail,
 * questions, answers), heart-to-heart talks, thought reports and aid logs ("帮扶日志" type 0,
 * "脱贫动态" type 1), on the seed tables of organiz.json. What is submitted is stored and shows in
 * the lists and details.
 */
public class OrganizApi implements Api {
	/** Page size of the lists paged by NUM alone. */
	static final int PAGE_SIZE = 10;
	static final String[] QUESTIONNAIRE_FIELDS = {"OPERATE_TIME", "ANSWERPERSON", "OPERTATOR_NAME", "QUESTIONNAIRE_ID",
			"TITLE", "QUESTION_DESC", "OPERTATOR", "PUBLISH_STATUS", "OBJECT_NAME", "OBJECT_ID", "TYPE", "END_TIME", "DEPART",
			"DEPART_NAME"};
	static final String[] TALK_FIELDS = {"CONVERSATIONRECORD_ID", "SUBJECT", "FROM_USER", "TO_USER", "EVENT_TIME", "ADDRESS"};
	static final String[] REPORT_FIELDS = {"THOUGHTREPORT_ID", "TITLE", "REPORT_TIME", "USER_NAME", "CONTENT", "DEPART_NAME"};
	static final String[] AID_FIELDS = {"aid_id", "aid_user", "aid_date", "aid_theme", "aid_place", "aid_object", "aid_position",
			"aid_content", "aid_support_unit", "aid_support_personnel", "aid_createtime", "aid_attachment"};

	@Override
	public void register(StubServer s) {
		// 问卷调查: published questionnaires of the asked TYPE, newest first
		s.route("app/auth/questionnaire/getMyList", r -> {
			String type = r.param("TYPE");
			JSONArray rows = select(s.store.table("questionnaires"), q -> "1".equals(q.getString("PUBLISH_STATUS"))
					&& String.valueOf(q.get("TYPE")).equals(type), "OPERATE_TIME");
			return StubServer.ok(fields(Store.page(rows, r.intParam("NUM", 1), PAGE_SIZE), QUESTIONNAIRE_FIELDS));
		});
		s.route("app/auth/questionnaire/getDetail", r -> {
			JSONObject q = s.store.find("questionnaires", "QUESTIONNAIRE_ID", r.param("QID"));
			return q == null ? StubServer.fail("问卷不存在") : StubServer.ok(fields(q, QUESTIONNAIRE_FIELDS));
		});
		// The app asks once (NUM=1) for the whole questionnaire: every question comes back.
		// TITLE and OPTIONS are sent base64-encoded, OPTIONS as the text of a JSON array.
		s.route("app/auth/questionnaire/getProblemsList", r -> {
			String qid = r.param("QID");
			if (s.store.find("questionnaires", "QUESTIONNAIRE_ID", qid) == null) return StubServer.fail("问卷不存在");
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("problems")) {
				JSONObject p = (JSONObject) o;
				if (!qid.equals(p.getString("QUESTIONNAIRE_ID"))) continue;
				JSONArray options = new JSONArray();
				for (Object opt : p.getJSONArray("OPTIONS")) {
					JSONObject option = (JSONObject) ((JSONObject) opt).clone();
					option.put("QUESTION_ID", qid);
					options.add(option);
				}
				JSONObject row = new JSONObject(true);
				row.put("PROBLEMS_ID", p.get("PROBLEMS_ID"));
				row.put("WORDTITLE", p.get("WORDTITLE"));
				row.put("QUESTIONNAIRE_ID", qid);
				row.put("TITLE", base64(p.getString("TITLE")));
				row.put("OPTIONS", base64(options.toJSONString()));
				row.put("TYPE", p.get("TYPE"));
				out.add(row);
			}
			return StubServer.ok(out);
		});
		// Body: [{PROBLEM_ID, ANSWER (option letter), QUESTION_ID}]. One answer per question; a
		// questionnaire is answered once per user.
		s.route("app/auth/questionnaire/submitAnswer", r -> {
			JSONArray answers = r.body.trim().startsWith("[") ? JSON.parseArray(r.body) : new JSONArray();
			if (answers.isEmpty()) return StubServer.fail("请回答问卷");
			String userId = r.currentUser().getString("USER_ID");
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : answers) {
				JSONObject a = (JSONObject) o;
				JSONObject problem = s.store.find("problems", "PROBLEMS_ID", a.getString("PROBLEM_ID"));
				if (problem == null || !hasOption(problem, a.getString("ANSWER"))) return StubServer.fail("答案无效");
				String qid = problem.getString("QUESTIONNAIRE_ID");
				for (Object done : s.store.table("questionnaire_answers")) {
					JSONObject d = (JSONObject) done;
					if (userId.equals(d.getString("USER_ID")) && qid.equals(d.getString("QUESTIONNAIRE_ID"))) {
						return StubServer.fail("您已提交过该问卷");
					}
				}
				JSONObject row = new JSONObject(true);
				row.put("USER_ID", userId);
				row.put("QUESTIONNAIRE_ID", qid);
				row.put("PROBLEM_ID", problem.get("PROBLEMS_ID"));
				row.put("QUESTION_ID", a.get("QUESTION_ID"));
				row.put("ANSWER", a.get("ANSWER"));
				row.put("ANSWER_TIME", now());
				rows.add(row);
			}
			for (JSONObject row : rows) s.store.insert("questionnaire_answers", row, null);
			return StubServer.ok(null, "提交成功");
		});

		// 谈心谈话: the records the user took part in, newest first
		s.route("app/auth/conversationRecord/getList", r -> {
			JSONArray rows = select(s.store.table("talks"), t -> takesPart(t, r), "EVENT_TIME");
			return StubServer.ok(fields(Store.page(rows, r.intParam("NUM", 1), PAGE_SIZE), TALK_FIELDS));
		});
		s.route("app/auth/conversationRecord/getDetail", r -> {
			JSONObject t = s.store.find("talks", "CONVERSATIONRECORD_ID", r.param("CID"));
			if (t == null || !takesPart(t, r)) return StubServer.fail("谈话记录不存在");
			JSONObject out = fields(t, TALK_FIELDS);
			out.put("ATTACHMENTS", t.getJSONArray("ATTACHMENTS"));
			return StubServer.ok(out);
		});

		// 思想汇报: the user's own reports, newest first
		s.route("app/auth/thoughtReport/getList", r -> {
			String userId = r.currentUser().getString("USER_ID");
			JSONArray rows = select(s.store.table("thought_reports"), t -> userId.equals(t.getString("USER_ID")), "REPORT_TIME");
			return StubServer.ok(fields(Store.page(rows, r.intParam("NUM", 1), PAGE_SIZE), REPORT_FIELDS));
		});
		s.route("app/auth/thoughtReport/getDetail", r -> {
			JSONObject t = s.store.find("thought_reports", "THOUGHTREPORT_ID", r.param("TID"));
			if (t == null || !t.getString("USER_ID").equals(r.currentUser().getString("USER_ID"))) {
				return StubServer.fail("思想汇报不存在");
			}
			JSONObject out = fields(t, REPORT_FIELDS);
			out.put("ATTACHMENTS", t.getJSONArray("ATTACHMENTS"));
			return StubServer.ok(out);
		});
		s.route("app/auth/thoughtReport/submit", r -> {
			if (blank(r.param("TITLE")) || blank(r.param("CONTENT"))) return StubServer.fail("请填写标题和内容");
			JSONObject user = r.currentUser();
			JSONObject row = new JSONObject(true);
			row.put("USER_ID", user.getString("USER_ID"));
			row.put("USER_NAME", user.getString("USER_NAME"));
			row.put("DEPART_NAME", user.getString("DEPARTS"));
			row.put("TITLE", r.param("TITLE"));
			row.put("CONTENT", r.param("CONTENT"));
			row.put("REPORT_TIME", now());
			row.put("ATTACHMENTS", new JSONArray());
			s.store.insert("thought_reports", row, "THOUGHTREPORT_ID");
			return StubServer.ok(null, "提交成功");
		});

		// 帮扶日志 (type 0) and 脱贫动态 (type 1), newest first, paged by pageNum/pageSize
		s.route("app/auth/aidLog/getListAll", r -> {
			String type = String.valueOf(r.intParam("type", 0));
			JSONArray rows = select(s.store.table("aid_logs"), a -> type.equals(a.getString("aid_type")), "aid_createtime");
			return StubServer.ok(fields(Store.page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", PAGE_SIZE)), AID_FIELDS));
		});
		s.route("app/auth/aidLog/getDetail", r -> {
			JSONObject a = s.store.find("aid_logs", "aid_id", r.param("aid_id"));
			return a == null ? StubServer.fail("帮扶日志不存在") : StubServer.ok(fields(a, AID_FIELDS));
		});
		s.route("app/auth/aidLog/submit", r -> {
			if (blank(r.param("aid_content"))) return StubServer.fail("请填写帮扶内容");
			JSONObject row = new JSONObject(true);
			for (String f : AID_FIELDS) row.put(f, r.param(f) == null ? "" : r.param(f));
			row.remove("aid_id");
			row.put("aid_user", r.currentUser().getString("USER_NAME"));
			row.put("aid_date", now().substring(0, 10));
			row.put("aid_createtime", now());
			row.put("aid_attachment", new JSONArray());
			row.put("aid_type", "0");
			s.store.insert("aid_logs", row, "aid_id");
			return StubServer.ok(null, "提交成功");
		});
	}

	/** The rows that pass, newest first by the time key. */
	static JSONArray select(JSONArray table, Predicate<JSONObject> keep, String timeKey) {
		JSONArray out = new JSONArray();
		for (Object o : table) if (keep.test((JSONObject) o)) out.add(o);
		out.sort(Comparator.comparing((Object o) -> String.valueOf(((JSONObject) o).get(timeKey))).reversed());
		return out;
	}

	/** Copies of the rows with only the named fields (absent ones as ""). */
	static JSONArray fields(JSONArray rows, String[] names) {
		JSONArray out = new JSONArray();
		for (Object o : rows) out.add(fields((JSONObject) o, names));
		return out;
	}

	static JSONObject fields(JSONObject row, String[] names) {
		JSONObject out = new JSONObject(true);
		for (String f : names) out.put(f, row.containsKey(f) ? row.get(f) : "");
		return out;
	}

	static boolean takesPart(JSONObject talk, Request r) {
		String userId = r.currentUser().getString("USER_ID");
		return userId.equals(talk.getString("FROM_USER_ID")) || userId.equals(talk.getString("TO_USER_ID"));
	}

	static boolean hasOption(JSONObject problem, String answer) {
		for (Object o : problem.getJSONArray("OPTIONS")) {
			if (((JSONObject) o).getString("option").equals(answer)) return true;
		}
		return false;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String base64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

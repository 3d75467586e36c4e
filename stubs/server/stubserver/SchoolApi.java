package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server for the app's backend: the school (courses with their catalogue trees and each
 * member's learning records; exams with their test papers, the answer keys, and each member's
 * marked answers).
 */
public class SchoolApi implements Api {

	@Override
	public void register(StubServer s) {
		s.route("app/auth/course/getCourseList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Store.page(s.store.table("courses"), r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
				JSONObject course = (JSONObject) ((JSONObject) o).clone();
				course.put("course_progress", courseProgress(s, r, course));
				course.remove("catelogues");
				out.add(course);
			}
			return StubServer.ok(out);
		});
		s.route("app/auth/course/getDetail", r -> {
			JSONObject course = s.store.find("courses", "course_id", r.param("course_id"));
			if (course == null) return StubServer.fail("课程不存在");
			JSONObject data = JSON.parseObject(course.toJSONString());
			for (JSONObject leaf : leaves(data.getJSONArray("catelogues"), new ArrayList<>())) {
				leaf.put("progress", learned(s, r, leaf.getString("coursecatelogue_id")));
			}
			return StubServer.ok(data);
		});
		s.route("app/auth/course/reportLearnRecord", r -> {
			JSONObject course = s.store.find("courses", "course_id", r.param("course_id"));
			String catalogueId = r.param("coursecatelogue_id");
			if (course == null || leaves(course.getJSONArray("catelogues"), new ArrayList<>()).stream()
					.noneMatch(lesson -> lesson.getString("coursecatelogue_id").equals(catalogueId))) {
				return StubServer.fail("课节不存在");
			}
			JSONObject record = record(s, r, catalogueId);
			if (record == null) {
				record = new JSONObject();
				record.put("USER_ID", userId(r));
				record.put("course_id", course.getString("course_id"));
				record.put("coursecatelogue_id", catalogueId);
				s.store.insert("learn_records", record, null);
			}
			record.put("progress", Math.max(record.getIntValue("progress"), Math.min(100, r.intParam("progress", 0))));
			return StubServer.ok(null);
		});

		s.route("app/auth/exam/getExamList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : Store.page(s.store.table("exams"), r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
				out.add(withScore(s, r, (JSONObject) o));
			}
			return StubServer.ok(out);
		});
		s.route("app/auth/exam/getTestPaperDetail", r -> {
			JSONObject exam = s.store.find("exams", "exam_id", r.param("exam_id"));
			return exam == null ? StubServer.fail("考试不存在") : StubServer.ok(withScore(s, r, exam));
		});
		s.route("app/auth/exam/getQuestionsList", r -> {
			JSONObject paper = s.store.find("testpapers", "testpaper_id", r.param("testpaper_id"));
			if (paper == null) return StubServer.fail("试卷不存在");
			JSONArray out = new JSONArray();
			for (Object o : paper.getJSONArray("questions")) {
				JSONObject question = (JSONObject) ((JSONObject) o).clone();
				question.remove("answer");
				out.add(question);
			}
			return StubServer.ok(out);
		});
		s.route("app/auth/exam/submitAnswerOSExam", r -> {
			JSONArray answers = r.body.trim().startsWith("[") ? JSON.parseArray(r.body) : new JSONArray();
			if (answers.isEmpty()) return StubServer.fail("请先作答再提交");
			JSONObject exam = s.store.find("exams", "exam_id", answers.getJSONObject(0).getString("exam_id"));
			if (exam == null) return StubServer.fail("考试不存在");
			JSONObject paper = s.store.find("testpapers", "testpaper_id", exam.getString("testpaper_id"));
			int score = 0;
			for (Object o : paper.getJSONArray("questions")) {
				JSONObject question = (JSONObject) o;
				for (Object a : answers) {
					JSONObject answer = (JSONObject) a;
					if (question.getString("questionbank_id").equals(answer.getString("questionbank_id"))
							&& question.getString("answer").equals(answer.getString("answer"))) {
						score += question.getIntValue("score");
					}
				}
			}
			s.store.table("exam_scores").removeIf(o -> ((JSONObject) o).getString("USER_ID").equals(userId(r))
					&& ((JSONObject) o).getString("exam_id").equals(exam.getString("exam_id")));
			JSONObject row = new JSONObject();
			row.put("USER_ID", userId(r));
			row.put("exam_id", exam.getString("exam_id"));
			row.put("score", String.valueOf(score));
			row.put("answers", answers);
			s.store.insert("exam_scores", row, null);
			JSONObject data = new JSONObject();
			data.put("score", String.valueOf(score));
			return StubServer.ok(data);
		});
	}

	private static String userId(Request r) {
		return r.currentUser().getString("USER_ID");
	}

	/** The catalogue nodes without children, depth first, added to out. */
	private static List<JSONObject> leaves(JSONArray nodes, List<JSONObject> out) {
		for (Object o : nodes) {
			JSONObject node = (JSONObject) o;
			JSONArray children = node.getJSONArray("children");
			if (children == null || children.isEmpty()) out.add(node);
			else leaves(children, out);
		}
		return out;
	}

	/** The member's learning record of one lesson, or null. */
	private static JSONObject record(StubServer s, Request r, String catalogueId) {
		for (Object o : s.store.table("learn_records")) {
			JSONObject row = (JSONObject) o;
			if (row.getString("USER_ID").equals(userId(r)) && row.getString("coursecatelogue_id").equals(catalogueId)) return row;
		}
		return null;
	}

	/** The member's progress (0-100) in one lesson. */
	private static int learned(StubServer s, Request r, String catalogueId) {
		JSONObject record = record(s, r, catalogueId);
		return record == null ? 0 : record.getIntValue("progress");
	}

	/** The member's progress in a course: the mean of its lessons' progress. */
	private static int courseProgress(StubServer s, Request r, JSONObject course) {
		List<JSONObject> lessons = leaves(course.getJSONArray("catelogues"), new ArrayList<>());
		int sum = 0;
		for (JSONObject lesson : lessons) sum += learned(s, r, lesson.getString("coursecatelogue_id"));
		return lessons.isEmpty() ? 0 : sum / lessons.size();
	}

	/** A copy of the exam with the member's score ("" when not taken). */
	private static JSONObject withScore(StubServer s, Request r, JSONObject exam) {
		JSONObject out = (JSONObject) exam.clone();
		out.put("score", "");
		for (Object o : s.store.table("exam_scores")) {
			JSONObject row = (JSONObject) o;
			if (row.getString("USER_ID").equals(userId(r)) && row.getString("exam_id").equals(exam.getString("exam_id"))) {
				out.put("score", row.getString("score"));
			}
		}
		return out;
	}
}

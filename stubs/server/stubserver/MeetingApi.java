/*
 * Registers meeting handlers on the StubServer over the meetings, meeting_signs, meeting_attends,
 * meeting_uploads, meeting_attachments and meeting_feedbacks tables. A sign-in is a meeting_signs
 * row whose STATUS is "1" while open and "0" once ended. The meeting's last such row in table
 * order, found by lastSign, sets the detail's STATUS and decides whose attends are listed. A new
 * sign-in starts only when none is open, with a SIGN_INDEX one above the last. Each feedback
 * attachment must match the PATH of an earlier upload. The preview route writes an HTML page
 * wrapping the file and returns that page's address.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;

/**
 * Stand-in server for the app's backend: meetings (三会一课 / themed activities) by type, a
 * meeting's detail, sign-in (the host starts it, members sign in with their location, the host
 * ends it), the meeting feedback (list, detail, file upload, submit) and the document conversion
 * host that answers a file preview with a page address for the file.
 */
public class MeetingApi implements Api {
	/** ATTEND_RESULT of a member who has signed in to the current sign-in. */
	static final String SIGNED = "4";

	@Override
	public void register(StubServer s) {
		s.route("app/auth/meetingType/getList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : s.store.table("meeting_types")) {
				JSONObject t = (JSONObject) o;
				if (t.getString("TYPE").equals(String.valueOf(r.intParam("TYPE", 0)))) out.add(t);
			}
			return StubServer.ok(out);
		});
		s.route("app/auth/meetingRecord/getList", r -> {
			JSONArray rows = new JSONArray();
			for (Object o : s.store.table("meetings")) {
				JSONObject m = (JSONObject) o;
				if (!m.getString("TYPE").equals(String.valueOf(r.intParam("TYPE", 0)))) continue;
				if (r.param("TYPE_ID") != null && !r.param("TYPE_ID").equals(m.getString("TYPE_ID"))) continue;
				JSONObject row = new JSONObject(true);
				for (String f : new String[]{"MEETINGRECORD_ID", "MEETING_TITLE", "MODERATOR", "START_TIME", "MEETINGSTATUS",
						"SCORE", "TYPE", "TYPE_ID"}) {
					row.put(f, m.get(f));
				}
				rows.add(row);
			}
			rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("START_TIME")).reversed());
			return StubServer.ok(Store.page(rows, r.intParam("NUM", 1), r.intParam("PAGESIZE", 10)));
		});
		s.route("app/auth/meetingRecord/getDetail", r -> {
			JSONObject m = s.store.find("meetings", "MEETINGRECORD_ID", r.param("MID"));
			if (m == null) return StubServer.fail("会议不存在");
			JSONObject d = new JSONObject(true);
			d.putAll(m);
			d.put("CONTENT", Base64.getEncoder().encodeToString(m.getString("CONTENT").getBytes(StandardCharsets.UTF_8)));
			JSONObject sign = lastSign(s, m.getString("MEETINGRECORD_ID"));
			JSONArray attended = new JSONArray();
			if (sign != null) {
				for (Object o : s.store.table("meeting_attends")) {
					if (sign.getString("SIGN_ID").equals(((JSONObject) o).getString("SIGN_ID"))) attended.add(o);
				}
			}
			// STATUS: "2" no sign-in started yet, "1" sign-in open, "0" ended.
			d.put("STATUS", sign == null ? "2" : sign.getString("STATUS"));
			d.put("SIGN_ID", sign == null ? "" : sign.getString("SIGN_ID"));
			d.put("SIGN_INDEX", sign == null ? "" : sign.getString("SIGN_INDEX"));
			d.put("ATTEND_RESULT", attendOf(attended, r.currentUser()) != null ? SIGNED : "0");
			d.put("NEEDNAMES", attended);
			JSONArray attachments = new JSONArray();
			for (Object o : m.getJSONArray("ATTACHMENTS")) {
				JSONObject a = new JSONObject(true);
				a.putAll((JSONObject) o);
				a.put("OBJECT_ID", m.getString("MEETINGRECORD_ID"));
				attachments.add(a);
			}
			d.put("ATTACHMENTS", attachments);
			return StubServer.ok(d);
		});
		s.route("app/auth/meetingRecord/initiateSign", r -> {
			JSONObject m = s.store.find("meetings", "MEETINGRECORD_ID", r.param("MID"));
			if (m == null) return StubServer.fail("会议不存在");
			if (!isHost(m, r.currentUser())) return StubServer.fail("只有主持人可以发起签到");
			if (!"1".equals(m.getString("NEED_ATTEND"))) return StubServer.fail("本次会议无需签到");
			JSONObject last = lastSign(s, m.getString("MEETINGRECORD_ID"));
			if (last != null && "1".equals(last.getString("STATUS"))) return StubServer.fail("签到已发起，请勿重复发起");
			JSONObject sign = new JSONObject(true);
			sign.put("MEETING_ID", m.getString("MEETINGRECORD_ID"));
			sign.put("SIGN_INDEX", String.valueOf(last == null ? 1 : last.getIntValue("SIGN_INDEX") + 1));
			sign.put("STATUS", "1");
			sign.put("START_TIME", now());
			s.store.insert("meeting_signs", sign, "SIGN_ID");
			JSONObject data = new JSONObject(true);
			data.put("SIGN_ID", sign.getString("SIGN_ID"));
			return StubServer.ok(data, "签到已发起");
		});
		s.route("app/auth/meetingRecord/attend", r -> {
			JSONObject sign = s.store.find("meeting_signs", "SIGN_ID", r.param("SIGN_ID"));
			if (sign == null) return StubServer.fail("签到尚未发起");
			if (!"1".equals(sign.getString("STATUS"))) return StubServer.fail("签到已结束");
			if (r.param("LAT") == null || r.param("LNG") == null) return StubServer.fail("未获取到您的位置，请重新定位后签到");
			JSONArray attends = s.store.table("meeting_attends");
			for (Object o : attends) {
				JSONObject a = (JSONObject) o;
				if (a.getString("SIGN_ID").equals(sign.getString("SIGN_ID"))
						&& a.getString("USER_ID").equals(r.currentUser().getString("USER_ID"))) {
					return StubServer.fail("您已签到");
				}
			}
			JSONObject user = r.currentUser();
			JSONObject a = new JSONObject(true);
			a.put("MEETING_ID", sign.getString("MEETING_ID"));
			a.put("SIGN_ID", sign.getString("SIGN_ID"));
			a.put("USER_ID", user.getString("USER_ID"));
			a.put("USER_NAME", user.getString("USER_NAME"));
			a.put("DEPART_ID", user.getString("DEPART_IDS"));
			a.put("DEPART_NAME", user.getString("DEPARTS"));
			a.put("LAT", r.param("LAT"));
			a.put("LNG", r.param("LNG"));
			a.put("SITE", r.param("SITE"));
			a.put("ATTEND_TIME", now());
			s.store.insert("meeting_attends", a, "MEETINGATTENDRECORD_ID");
			return StubServer.ok(null, "签到成功");
		});
		s.route("app/auth/meetingRecord/signEnd", r -> {
			JSONObject sign = s.store.find("meeting_signs", "SIGN_ID", r.param("SIGN_ID"));
			if (sign == null) return StubServer.fail("签到尚未发起");
			JSONObject m = s.store.find("meetings", "MEETINGRECORD_ID", sign.getString("MEETING_ID"));
			if (!isHost(m, r.currentUser())) return StubServer.fail("只有主持人可以结束签到");
			if (!"1".equals(sign.getString("STATUS"))) return StubServer.fail("签到已结束");
			sign.put("STATUS", "0");
			sign.put("END_TIME", now());
			return StubServer.ok(null, "签到已结束");
		});
		// The conversion host: makes a page for the file and answers its address.
		s.route("dcs.web/onlinefile", r -> {
			String url = r.param("downloadUrl") == null ? "" : r.param("downloadUrl");
			// The app encodes the address before the HTTP client encodes the query again.
			if (url.startsWith("http%3A")) url = URLDecoder.decode(url, "UTF-8");
			int at = url.indexOf(StubServer.FILE_PREFIX);
			String path = at < 0 ? "" : url.substring(at + StubServer.FILE_PREFIX.length());
			if (path.isEmpty() || Store.bytes("stubserver/files/" + path) == null
					&& s.store.find("meeting_uploads", "PATH", path) == null) {
				return StubServer.fail("文件不存在，无法预览");
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			String body = r.intParam("convertType", 0) == 23 ? "<img src=\"" + url + "\" style=\"max-width:100%\"/>"
					: "<iframe src=\"" + url + "\" style=\"width:100%;height:90%;border:0\"></iframe>";
			String page = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
					+ "</h3>" + body + "</body></html>";
			String pagePath = s.storeFile("preview/" + path + ".html", page.getBytes(StandardCharsets.UTF_8));
			JSONArray pages = new JSONArray();
			pages.add(s.baseUrl() + "file/" + pagePath);
			return StubServer.ok(pages);
		});
		s.route("app/auth/meetingRecord/getFeedBackList", r -> {
			JSONArray rows = new JSONArray();
			for (Object o : s.store.table("meeting_feedbacks")) {
				JSONObject f = (JSONObject) o;
				if (!"1".equals(r.param("ISALL")) && !f.getString("MEETING_ID").equals(r.param("MID"))) continue;
				JSONObject row = new JSONObject(true);
				for (String k : new String[]{"MEETINGFEEDBACK_ID", "TITLE", "USER_ID", "USER_NAME", "FEEDBACK_TIME"}) {
					row.put(k, f.get(k));
				}
				rows.add(row);
			}
			rows.sort(Comparator.comparing(o -> ((JSONObject) o).getString("FEEDBACK_TIME")).reversed());
			return StubServer.ok(Store.page(rows, r.intParam("NUM", 1), r.intParam("PAGESIZE", 10)));
		});
		s.route("app/auth/meetingRecord/getFeedBackDetail", r -> {
			JSONObject f = s.store.find("meeting_feedbacks", "MEETINGFEEDBACK_ID", r.param("FBID"));
			return f == null ? StubServer.fail("心得体会不存在") : StubServer.ok(f);
		});
		s.route("app/auth/meetingRecord/fileupload", r -> {
			Request.Upload file = r.files.get("fileToUpload");
			if (file == null) return StubServer.fail("请选择要上传的文件");
			JSONObject upload = new JSONObject(true);
			upload.put("FILE_NAME", file.fileName);
			s.store.insert("meeting_uploads", upload, "UPLOAD_ID");
			upload.put("PATH", s.storeFile("meeting/feedback/" + upload.getString("UPLOAD_ID") + "_" + file.fileName, file.bytes));
			JSONObject data = new JSONObject(true);
			data.put("FILE_NAME", file.fileName);
			data.put("FILE_URL", upload.getString("PATH"));
			return StubServer.ok(data, "上传成功");
		});
		s.route("app/auth/meetingRecord/submitFeedBack", r -> {
			JSONObject m = s.store.find("meetings", "MEETINGRECORD_ID", r.param("MEETING_ID"));
			if (m == null) return StubServer.fail("会议不存在");
			if (!"1".equals(m.getString("NEED_FEEDBACK"))) return StubServer.fail("本次会议无需提交心得");
			if (r.param("TITLE") == null || r.param("TITLE").trim().isEmpty()) return StubServer.fail("标题不能为空");
			JSONArray attachments = r.param("ATTACHMENTS") == null ? new JSONArray() : JSON.parseArray(r.param("ATTACHMENTS"));
			for (Object o : attachments) {
				JSONObject a = (JSONObject) o;
				if (s.store.find("meeting_uploads", "PATH", a.getString("FILE_URL")) == null) {
					return StubServer.fail("附件" + a.getString("FILE_NAME") + "未上传");
				}
				s.store.insert("meeting_attachments", a, "ATTACHMENTS_ID");
			}
			JSONObject f = new JSONObject(true);
			f.put("MEETING_ID", m.getString("MEETINGRECORD_ID"));
			f.put("TITLE", r.param("TITLE"));
			f.put("CONTENT", r.param("CONTENT"));
			f.put("FEEDBACK_TIME", r.param("FEEDBACK_TIME") == null ? now() : r.param("FEEDBACK_TIME"));
			f.put("USER_ID", r.currentUser().getString("USER_ID"));
			f.put("USER_NAME", r.currentUser().getString("USER_NAME"));
			f.put("REPLY_OPERATOR", "");
			f.put("REPLY_TIME", "");
			f.put("REPLY_CONTENT", "");
			f.put("ATTACHMENTS", attachments);
			s.store.insert("meeting_feedbacks", f, "MEETINGFEEDBACK_ID");
			return StubServer.ok(null, "提交成功");
		});
	}

	/** The host (moderator) or the operator of the meeting. */
	static boolean isHost(JSONObject meeting, JSONObject user) {
		String id = user.getString("USER_ID");
		return id.equals(meeting.getString("MODERATOR_USER_ID")) || id.equals(meeting.getString("OPERATOR_USER_ID"));
	}

	/** The meeting's latest sign-in, or null. */
	static JSONObject lastSign(StubServer s, String meetingId) {
		JSONObject last = null;
		for (Object o : s.store.table("meeting_signs")) {
			JSONObject sign = (JSONObject) o;
			if (meetingId.equals(sign.getString("MEETING_ID"))) last = sign;
		}
		return last;
	}

	static JSONObject attendOf(JSONArray attended, JSONObject user) {
		for (Object o : attended) {
			if (user.getString("USER_ID").equals(((JSONObject) o).getString("USER_ID"))) return (JSONObject) o;
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

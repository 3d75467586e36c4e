/*
 * Registers handlers on the StubServer that answer the home tab's backend paths from store tables,
 * wrapping results with StubServer.ok or fail. Lists are filtered with where, which compares a
 * field's string form, so a missing field matches only the text "null". They are then sorted on a
 * copy or a new array and paged with Store.page. Member lookups merge rows of "users" and
 * "party_members" into a fixed set of fields. Department counts come from DEPART_IDS split on
 * commas, and sub-departments are found by recursing through PARENT_ID. A published post's image
 * is added to its IMAGESTR array after insertion, under a path that uses the post's SOCIAL_ID.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in server for the app's backend: the home tab (banners, six actions, news tags, items
 * and posts), notices, party openness (departments, members, member detail), the secretary's
 * mailbox and publishing a post to the social feed (table "social", read by the feed's list).
 */
public class HomeApi implements Api {

	@Override
	public void register(StubServer s) {
		s.route("app/auth/post/listBanner", r -> {
			JSONArray banners = copy(s.store.table("banners"));
			banners.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("POS")));
			return StubServer.ok(banners);
		});
		s.route("app/auth/post/findBannerById", r -> {
			JSONObject banner = s.store.find("banners", "BANNER_ID", r.param("BANNER_ID"));
			if (banner == null) return StubServer.fail("轮播图不存在");
			JSONObject data = (JSONObject) banner.clone();
			// a link on this server is answered as a full address
			String link = data.getString("WEB_LINK");
			if (link != null && link.startsWith("/")) data.put("WEB_LINK", "http://" + r.header("host") + link);
			return StubServer.ok(data);
		});
		s.route("app/auth/sixaction/list", r -> StubServer.ok(s.store.table("sixactions")));

		s.route("app/auth/post/listAllTag", r -> {
			JSONArray tags = new JSONArray();
			for (Object o : s.store.table("posttags")) {
				JSONObject tag = (JSONObject) ((JSONObject) o).clone();
				tag.put("itemList", items(s, tag.getString("POSTTAG_ID")));
				tags.add(tag);
			}
			return StubServer.ok(tags);
		});
		// NewsClassFragment reads "ret" of this reply as a number
		s.route("app/auth/post/listAllPostItem", r -> {
			JSONObject env = new JSONObject(true);
			env.put("ret", 1);
			env.put("msg", "成功");
			env.put("data", items(s, r.param("POSTTAG_ID")));
			return env;
		});
		s.route("app/auth/post/listPost", r -> {
			JSONArray posts = where(s.store.table("posts"), "POST_ITEM", r.param("POST_ITEM"));
			posts.sort(Comparator.comparing(o -> ((JSONObject) o).getString("POST_TIME"), Comparator.reverseOrder()));
			return StubServer.ok(Store.page(posts, r.intParam("pageNum", 1), 10));
		});
		s.route("app/auth/post/findPostById", r -> {
			JSONObject post = s.store.find("posts", "POST_ID", r.param("POST_ID"));
			return post == null ? StubServer.fail("文章不存在") : StubServer.ok(post);
		});

		s.route("app/auth/notice/getNoticeByUserId", r -> {
			JSONArray notices = where(s.store.table("notices"), "TYPE", r.param("TYPE"));
			notices.sort(Comparator.comparing(o -> ((JSONObject) o).getString("POST_TIME"), Comparator.reverseOrder()));
			return StubServer.ok(Store.page(notices, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
		});
		s.route("app/auth/notice/getNoticeById", r -> {
			JSONObject notice = s.store.find("notices", "NOTICE_ID", r.param("NOTICE_ID"));
			return notice == null ? StubServer.fail("通知不存在") : StubServer.ok(notice);
		});

		s.route("app/auth/party/listDepart", r -> {
			JSONArray departs = new JSONArray();
			for (Object o : s.store.table("departs")) departs.add(depart(s, (JSONObject) o, false));
			return StubServer.ok(departs);
		});
		s.route("app/auth/party/listAllDepart", r -> {
			JSONArray departs = new JSONArray();
			for (Object o : where(s.store.table("departs"), "PARENT_ID", r.param("DEPARTMENT_ID"))) {
				departs.add(depart(s, (JSONObject) o, true));
			}
			return StubServer.ok(Store.page(departs, r.intParam("pageNum", 1), r.intParam("pageSize", 0)));
		});
		s.route("app/auth/memberInfo/getMemberByDepart", r -> {
			JSONArray members = membersOf(s, r.param("DEPART_ID"));
			if (members.isEmpty()) return StubServer.ok(members, "该部门暂无党员");
			return StubServer.ok(Store.page(members, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
		});
		s.route("app/auth/memberInfo/searchMember", r -> {
			String text = r.param("SEARCHTEXT") == null ? "" : r.param("SEARCHTEXT").trim();
			JSONArray found = new JSONArray();
			for (JSONObject m : members(s)) {
				if (!text.isEmpty() && m.getString("USER_NAME").contains(text)) found.add(m);
			}
			if (found.isEmpty()) return StubServer.ok(found, "没有找到该党员");
			return StubServer.ok(Store.page(found, r.intParam("pageNum", 1), r.intParam("pageSize", 0)));
		});
		s.route("app/auth/memberInfo/getMemberDetail", r -> {
			for (JSONObject m : members(s)) {
				if (m.getString("USER_ID").equals(r.param("USER_ID"))) return StubServer.ok(m);
			}
			return StubServer.fail("该人员不存在");
		});

		s.route("app/auth/party/getMailPrompt", r -> StubServer.ok(s.store.single("mailprompt").getString("PROMPT")));
		s.route("app/auth/party/saveMail", r -> {
			String title = r.param("MAIL_TITLE"), content = r.param("MAIL_CONTENT");
			if (title == null || title.trim().isEmpty()) return StubServer.fail("标题不能为空");
			if (content == null || content.trim().isEmpty()) return StubServer.fail("内容不能为空");
			JSONObject mail = new JSONObject(true);
			mail.put("USER_ID", r.currentUser().getString("USER_ID"));
			mail.put("MAIL_TITLE", title);
			mail.put("MAIL_CONTENT", content);
			mail.put("MAIL_ANON", "1".equals(r.param("MAIL_ANON")) ? "1" : "0");
			mail.put("POST_TIME", now());
			s.store.insert("mails", mail, "MAIL_ID");
			return StubServer.ok(null, "提交成功");
		});
		s.route("app/auth/party/getMailHistory", r -> {
			JSONArray mails = where(s.store.table("mails"), "USER_ID", r.currentUser().getString("USER_ID"));
			mails.sort(Comparator.comparing(o -> Long.parseLong(((JSONObject) o).getString("MAIL_ID")), Comparator.reverseOrder()));
			return StubServer.ok(mails);
		});

		// a post for the social feed: content, classification and an optional image
		s.route("app/auth/social/publish", r -> {
			String content = r.param("CONTENT");
			if (content == null || content.trim().isEmpty()) return StubServer.fail("内容不能为空");
			JSONObject user = r.currentUser();
			JSONObject post = new JSONObject(true);
			post.put("LOCATION", "");
			post.put("POST_TIME", now());
			post.put("HEADER_PIC", user.getString("HEADER_PIC"));
			post.put("USER_ID", user.getString("USER_ID"));
			post.put("USER_NAME", user.getString("USER_NAME"));
			post.put("CONTENT", content);
			post.put("CLASSIFY", r.param("CLASSIFY") == null ? "" : r.param("CLASSIFY"));
			post.put("comments", new JSONArray());
			post.put("praises", new JSONArray());
			JSONArray images = new JSONArray();
			post.put("IMAGESTR", images);
			s.store.insert("social", post, "SOCIAL_ID");
			Request.Upload image = r.files.get("IMAGE");
			if (image != null) {
				JSONObject img = new JSONObject(true);
				img.put("name", image.fileName);
				img.put("url", s.storeFile("social/" + post.getString("SOCIAL_ID") + "/" + image.fileName, image.bytes));
				images.add(img);
			}
			return StubServer.ok(null, "发布成功");
		});
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONArray copy(JSONArray rows) {
		return new JSONArray(new ArrayList<>(rows));
	}

	/** The rows whose key, as a string, equals value. */
	private static JSONArray where(JSONArray rows, String key, String value) {
		JSONArray out = new JSONArray();
		for (Object o : rows) {
			if (String.valueOf(((JSONObject) o).get(key)).equals(value)) out.add(o);
		}
		return out;
	}

	private static JSONArray items(StubServer s, String tagId) {
		JSONArray items = where(s.store.table("postitems"), "POSTTAG_ID", tagId);
		items.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("ITEM_POS")));
		return items;
	}

	/** Every member: the users who log in, then the other party members. */
	private static List<JSONObject> members(StubServer s) {
		List<JSONObject> all = new ArrayList<>();
		for (String table : new String[]{"users", "party_members"}) {
			for (Object o : s.store.table(table)) {
				JSONObject m = new JSONObject(true);
				for (String f : new String[]{"USER_ID", "MEMBERINFO_ID", "USER_NAME", "SEX", "DEPART_IDS", "DEPARTS",
						"DUTY", "POSITIONAL_TITLES", "TEL_PHONE", "JOINING_DATE", "COMPLETION_DATE", "QUALIFICATIONS",
						"HEADER_PIC", "PHOTO_URL", "SCORE", "MIDDLEMAN", "MIDDLEMAN_ID", "LOCK_DEV", "OPERATOR", "UPDATE_TIME"}) {
					m.put(f, ((JSONObject) o).get(f));
				}
				all.add(m);
			}
		}
		return all;
	}

	private static JSONArray membersOf(StubServer s, String departId) {
		JSONArray out = new JSONArray();
		for (JSONObject m : members(s)) {
			if (java.util.Arrays.asList(String.valueOf(m.get("DEPART_IDS")).split(",")).contains(departId)) out.add(m);
		}
		return out;
	}

	/** A department with its member count; with children, its sub-departments below it. */
	private static JSONObject depart(StubServer s, JSONObject row, boolean children) {
		JSONObject d = (JSONObject) row.clone();
		String id = d.getString("DEPARTMENT_ID");
		JSONArray subs = where(s.store.table("departs"), "PARENT_ID", id);
		d.put("PMN", membersOf(s, id).size());
		d.put("FMN", 0);
		d.put("ISHAVECHILDREN", subs.isEmpty() ? 0 : 1);
		if (children) {
			JSONArray list = new JSONArray();
			for (Object o : subs) list.add(depart(s, (JSONObject) o, true));
			d.put("children", list);
		}
		return d;
	}
}

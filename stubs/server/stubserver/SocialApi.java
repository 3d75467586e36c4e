package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server for the app's backend: the social feed (table "social": posts with their
 * comments, praises and images, newest first, ten a page); members like, unlike, comment, and
 * delete their own comments and posts.
 */
public class SocialApi implements Api {
	static final int PAGE_SIZE = 10;

	@Override
	public void register(StubServer s) {
		s.route("app/auth/social/list", r -> {
			String classify = r.param("CLASSIFY");
			JSONArray posts = new JSONArray();
			for (Object o : s.store.table("social")) {
				JSONObject post = (JSONObject) o;
				if (classify == null || classify.isEmpty() || classify.equals(post.getString("CLASSIFY"))) posts.add(0, post);
			}
			posts.sort(Comparator.comparing(o -> String.valueOf(((JSONObject) o).get("POST_TIME"))).reversed());
			return StubServer.ok(Store.page(posts, r.intParam("NUM", 1), PAGE_SIZE));
		});
		s.route("app/auth/social/comment", r -> {
			JSONObject post = s.store.find("social", "SOCIAL_ID", r.param("COMMENT_SOCIAL_ID"));
			if (post == null) return StubServer.fail("动态不存在");
			String content = r.param("COMMENT_CONTENT");
			if (content == null || content.trim().isEmpty()) return StubServer.fail("评论内容不能为空");
			long max = 0;
			for (JSONObject comment : allComments(s)) max = Math.max(max, Long.parseLong(comment.getString("COMMENT_ID")));
			JSONObject comment = new JSONObject(true);
			comment.put("COMMENT_ID", String.valueOf(max + 1));
			comment.put("COMMENT_AUTHOR", r.currentUser().getString("USER_NAME"));
			comment.put("COMMENT_PARENT", r.param("COMMENT_PARENT") == null ? "0" : r.param("COMMENT_PARENT"));
			comment.put("COMMENT_CONTENT", content);
			comment.put("USER_ID", userId(r));
			list(post, "comments").add(comment);
			return StubServer.ok(comment);
		});
		s.route("app/auth/social/praise", r -> {
			JSONObject post = s.store.find("social", "SOCIAL_ID", r.param("SID"));
			if (post == null) return StubServer.fail("动态不存在");
			if (myPraise(r, post) != null) return StubServer.fail("已经赞过了");
			JSONObject praise = new JSONObject(true);
			praise.put("USER_ID", userId(r));
			praise.put("USER_NAME", r.currentUser().getString("USER_NAME"));
			list(post, "praises").add(praise);
			return StubServer.ok(null);
		});
		s.route("app/auth/social/cancelPraise", r -> {
			JSONObject post = s.store.find("social", "SOCIAL_ID", r.param("SID"));
			JSONObject praise = post == null ? null : myPraise(r, post);
			if (praise == null) return StubServer.fail("还没有赞过");
			list(post, "praises").remove(praise);
			return StubServer.ok(null);
		});
		s.route("app/auth/social/deleteComment", r -> {
			for (Object o : s.store.table("social")) {
				JSONArray comments = list((JSONObject) o, "comments");
				for (Object c : comments) {
					JSONObject comment = (JSONObject) c;
					if (!comment.getString("COMMENT_ID").equals(r.param("CID"))) continue;
					if (!comment.getString("USER_ID").equals(userId(r))) return StubServer.fail("只能删除自己的评论");
					comments.remove(comment);
					return StubServer.ok(null);
				}
			}
			return StubServer.fail("评论不存在");
		});
		s.route("app/auth/social/delete", r -> {
			List<JSONObject> posts = new ArrayList<>();
			for (String id : String.valueOf(r.param("SIDS")).split(",")) {
				JSONObject post = s.store.find("social", "SOCIAL_ID", id.trim());
				if (post == null) return StubServer.fail("动态不存在");
				if (!post.getString("USER_ID").equals(userId(r))) return StubServer.fail("只能删除自己的动态");
				posts.add(post);
			}
			s.store.table("social").removeAll(posts);
			return StubServer.ok(null);
		});
	}

	private static String userId(Request r) {
		return r.currentUser().getString("USER_ID");
	}

	/** The post's array under key, made empty when the row has none. */
	private static JSONArray list(JSONObject post, String key) {
		if (post.getJSONArray(key) == null) post.put(key, new JSONArray());
		return post.getJSONArray(key);
	}

	private static JSONObject myPraise(Request r, JSONObject post) {
		for (Object o : list(post, "praises")) {
			if (((JSONObject) o).getString("USER_ID").equals(userId(r))) return (JSONObject) o;
		}
		return null;
	}

	private static List<JSONObject> allComments(StubServer s) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.store.table("social")) {
			for (Object c : list((JSONObject) o, "comments")) out.add((JSONObject) c);
		}
		return out;
	}
}

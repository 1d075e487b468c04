package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weibo accounts' timelines (data/weibo/statuses.json, by account uid), a status with its
 * comments (data/weibo/comments.json and those posted), and commenting on and forwarding a
 * status through the account bound for the app's uid and sname (code 2 when none is).
 */
public class WeiboApi {
	static final String API = "/wb/api_v2.php?action=";
	/** Comments and forwards posted, newest first, by status id. */
	static final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>(), reposts = new ConcurrentHashMap<>();

	static void register() throws Exception {
		StubServer.route(API + "timeline", WeiboApi::timeline);
		StubServer.route(API + "show", WeiboApi::show);
		StubServer.route(API + "comment", r -> post(r, comments, "评论"));
		StubServer.route(API + "repost", r -> post(r, reposts, "转发"));
	}

	static List<JSONObject> of(Map<String, List<JSONObject>> map, String id) {
		return map.computeIfAbsent(id, k -> new ArrayList<>());
	}

	/** The comments of a status, those posted first. */
	static List<JSONObject> commentsOf(String id) throws Exception {
		List<JSONObject> all, posted = of(comments, id);
		synchronized (posted) {
			all = new ArrayList<>(posted);
		}
		JSONArray given = StubServer.json("weibo/comments.json").optJSONArray(id);
		for (int i = 0; given != null && i < given.length(); i++) {
			all.add(given.getJSONObject(i));
		}
		return all;
	}

	/** The status with its counts, null when there is none of that id. */
	static JSONObject status(String id) throws Exception {
		JSONObject accounts = StubServer.json("weibo/statuses.json");
		for (String uid : accounts.keySet()) {
			JSONArray list = accounts.getJSONArray(uid);
			for (int i = 0; i < list.length(); i++) {
				JSONObject s = list.getJSONObject(i);
				if (s.getString("id").equals(id)) {
					return counted(s);
				}
			}
		}
		return null;
	}

	static JSONObject counted(JSONObject s) throws Exception {
		String id = s.getString("id");
		s.put("reposts_count", s.getInt("reposts_count") + of(reposts, id).size());
		return s.put("comments_count", commentsOf(id).size());
	}

	static JSONObject page(List<?> all, Req r) throws Exception {
		int offset = r.getInt("offset", 0), count = r.getInt("count", 20);
		JSONArray page = new JSONArray();
		for (int i = offset; i < all.size() && i < offset + count; i++) {
			page.put(all.get(i));
		}
		return Req.result(1, "ok").put("list", page);
	}

	static void timeline(Req r) throws Exception {
		JSONArray list = StubServer.json("weibo/statuses.json").optJSONArray(r.get("wb_uid"));
		if (list == null) {
			r.json(Req.result(0, "没有这个微博账号"));
			return;
		}
		List<JSONObject> all = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			all.add(counted(list.getJSONObject(i)));
		}
		r.json(page(all, r));
	}

	static void show(Req r) throws Exception {
		JSONObject s = status(r.get("id"));
		if (s == null) {
			r.json(Req.result(0, "微博不存在"));
			return;
		}
		r.json(page(commentsOf(r.get("id")), r).put("status", s));
	}

	/** A comment or forward by the bound account; a comment needs text, a forward may have none. */
	static void post(Req r, Map<String, List<JSONObject>> into, String what) throws Exception {
		JSONObject account = Bindings.get(r.get("uid"), r.get("sname"));
		if (account == null) {
			r.json(Req.result(2, "微博未绑定"));
		} else if (status(r.get("id")) == null) {
			r.json(Req.result(0, "微博不存在"));
		} else if (into == comments && r.get("content").trim().isEmpty()) {
			r.json(Req.result(0, "评论内容不能为空"));
		} else {
			JSONObject c = new JSONObject();
			c.put("name", account.optString("name"));
			c.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			c.put("text", r.get("content"));
			List<JSONObject> list = of(into, r.get("id"));
			synchronized (list) {
				list.add(0, c);
			}
			r.json(Req.result(1, what + "成功"));
		}
	}
}

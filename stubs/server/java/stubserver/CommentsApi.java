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
 * Article comments: those posted (action wzpl) are kept under their article id, and the list
 * (newest first, by offset and count) and the count are served from them.
 */
public class CommentsApi {
	static final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>();

	static void register() {
		StubServer.route("/api_v2.php?action=wzpl", CommentsApi::post);
		StubServer.route("/api_v2.php?action=commentlist", CommentsApi::list);
		StubServer.route("/api_v2.php?action=commentcount", r -> {
			JSONObject o = Req.result(1, "ok");
			o.put("count", String.valueOf(of(r.get("id")).size()));
			r.json(o);
		});
	}

	static List<JSONObject> of(String id) {
		return comments.computeIfAbsent(id, k -> new ArrayList<>());
	}

	static void post(Req r) throws Exception {
		if (r.get("id").isEmpty() || r.get("content").trim().isEmpty()) {
			r.json(Req.result(0, "评论内容不能为空"));
			return;
		}
		JSONObject c = new JSONObject();
		c.put("name", r.get("name").isEmpty() ? "匿名网友" : r.get("name"));
		c.put("content", r.get("content"));
		c.put("adddate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		List<JSONObject> list = of(r.get("id"));
		synchronized (list) {
			list.add(0, c);
		}
		r.json(Req.result(1, "评论成功"));
	}

	static void list(Req r) throws Exception {
		if (r.get("id").isEmpty()) {
			r.json(Req.result(0, "没有这篇文章"));
			return;
		}
		List<JSONObject> all = of(r.get("id"));
		int offset = r.getInt("offset", 0), count = r.getInt("count", 20);
		JSONArray page = new JSONArray();
		synchronized (all) {
			for (int i = offset; i < all.size() && i < offset + count; i++) {
				page.put(all.get(i));
			}
		}
		JSONObject o = Req.result(1, "ok");
		o.put("count", String.valueOf(all.size()));
		o.put("list", page);
		r.json(o);
	}
}

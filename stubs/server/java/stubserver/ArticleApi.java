package stubserver;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One article by its id (/api_v2.php action=article, id = the item's nid): its title, content,
 * short url and share image, from the items of the list data files (data/lists/*.json).
 */
public class ArticleApi {
	static final String MAIN = "http://cms.newsapp.example";

	static void register() throws Exception {
		StubServer.route("/api_v2.php?action=article", ArticleApi::article);
	}

	static void article(Req r) throws Exception {
		JSONObject item = find(r.get("id"));
		if (item == null) {
			r.json(Req.result(0, "没有这篇文章"));
			return;
		}
		JSONObject o = Req.result(1, "ok");
		o.put("nid", item.getString("nid"));
		o.put("title", item.optString("title"));
		o.put("content", item.optString("content"));
		o.put("shorturl", shorturl(item.getString("nid")));
		String image = item.optString("share_image");
		o.put("share_image", image.startsWith("/") ? MAIN + image : image);
		r.json(o);
	}

	/** The short url of an article, the same for the article and the share calls. */
	static String shorturl(String nid) {
		return MAIN + "/s/" + nid;
	}

	/** The first item of any list file with that nid, null when none has it. */
	static JSONObject find(String nid) throws Exception {
		File[] files = StubServer.data("lists").listFiles((dir, name) -> name.endsWith(".json"));
		if (nid.isEmpty() || files == null) {
			return null;
		}
		for (File f : files) {
			JSONArray list = new JSONArray(StubServer.text("lists/" + f.getName()));
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				if (item != null && nid.equals(item.optString("nid"))) {
					return item;
				}
			}
		}
		return null;
	}
}

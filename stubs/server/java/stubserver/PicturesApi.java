package stubserver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picture sets (data/pictures/sets.json, by list type): the sets of a type by offset and count
 * (action piclist, type in sa), each shown by its first picture, and the pictures of one set
 * (action picinfo, id = the set's nid).
 */
public class PicturesApi {
	static void register() throws Exception {
		StubServer.route("/api_v2.php?action=piclist", PicturesApi::sets);
		StubServer.route("/api_v2.php?action=picinfo", PicturesApi::pictures);
	}

	static void sets(Req r) throws Exception {
		JSONObject all = StubServer.json("pictures/sets.json");
		if (!all.has(r.get("sa"))) {
			r.json(Req.result(0, "没有这个图片栏目"));
			return;
		}
		JSONArray sets = all.getJSONArray(r.get("sa"));
		int offset = r.getInt("offset", 0), count = r.getInt("count", 20);
		JSONArray page = new JSONArray();
		for (int i = offset; i < sets.length() && i < offset + count; i++) {
			JSONObject s = sets.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("nid", s.getString("nid"));
			o.put("n_mark", "pic_" + s.getString("nid"));
			o.put("title", s.getString("title"));
			o.put("des", s.getString("des"));
			o.put("u_date", s.getString("u_date"));
			o.put("icon", s.getJSONArray("pics").getString(0));
			page.put(o);
		}
		JSONObject o = Req.result(1, "ok");
		o.put("list", page);
		r.json(o);
	}

	static void pictures(Req r) throws Exception {
		JSONObject all = StubServer.json("pictures/sets.json");
		for (Iterator<String> types = all.keys(); types.hasNext();) {
			JSONArray sets = all.getJSONArray(types.next());
			for (int i = 0; i < sets.length(); i++) {
				JSONObject s = sets.getJSONObject(i);
				if (!s.getString("nid").equals(r.get("id"))) {
					continue;
				}
				JSONArray list = new JSONArray();
				JSONArray pics = s.getJSONArray("pics");
				for (int j = 0; j < pics.length(); j++) {
					list.put(new JSONObject().put("icon", pics.getString(j)));
				}
				JSONObject o = Req.result(1, "ok");
				o.put("list", list);
				r.json(o);
				return;
			}
		}
		r.json(Req.result(0, "图集不存在"));
	}
}

package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The article lists: the home list (action top) and the part and past issue lists (action list),
 * each the items of data/lists/<sa>.json from offset on, at most count, without their bodies. A
 * list that has no file is empty.
 */
public class ListsApi {
	static void register() {
		StubServer.route("/api_v2.php?action=top", ListsApi::list);
		StubServer.route("/api_v2.php?action=list", ListsApi::list);
	}

	static void list(Req r) throws Exception {
		String sa = r.get("sa");
		if (!sa.matches("\\w+")) {
			r.json(Req.result(0, "没有这个栏目"));
			return;
		}
		String name = "lists/" + sa + ".json";
		JSONArray all = StubServer.data(name).isFile() ? new JSONArray(StubServer.text(name)) : new JSONArray();
		int offset = r.getInt("offset", 0), count = r.getInt("count", 20);
		JSONArray page = new JSONArray();
		for (int i = Math.max(offset, 0); i < all.length() && i < offset + count; i++) {
			JSONObject item = new JSONObject(all.getJSONObject(i).toString());
			item.remove("content");
			page.put(item);
		}
		JSONObject o = Req.result(1, "ok");
		o.put("list", page);
		r.json(o);
	}
}

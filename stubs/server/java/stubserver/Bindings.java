package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The weibo accounts bound to each user id of the app, by account kind (sina, qq, renren...).
 */
public class Bindings {
	static final Map<String, JSONObject> bound = new ConcurrentHashMap<>();

	public static void bind(String uid, String sname, JSONObject account) {
		bound.put(uid + "/" + sname, account);
	}

	/** The bound account, null when none. */
	public static JSONObject get(String uid, String sname) {
		return bound.get(uid + "/" + sname);
	}

	public static void unbind(String uid, String sname) {
		bound.remove(uid + "/" + sname);
	}
}

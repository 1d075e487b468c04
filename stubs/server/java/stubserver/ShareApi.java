package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Sharing to weibo accounts: short urls of articles, the bind page that binds the account of
 * stubs/server/data/share/accounts.json to a user (in Bindings), the bound account's user info,
 * shares to bound accounts (kept in shares), unbinding, and the recommend call (kept in recommends).
 */
public class ShareApi {
	public static final List<JSONObject> shares = new CopyOnWriteArrayList<>();
	public static final List<JSONObject> recommends = new CopyOnWriteArrayList<>();
	static final Pattern URL = Pattern.compile("http://\\S+");

	static void register() {
		StubServer.route("/wb/api_v2.php", ShareApi::shorturl);
		StubServer.route("/wb/api_v2.php?action=share", ShareApi::share);
		StubServer.route("/wb/api_v2.php?action=userinfo", ShareApi::userinfo);
		StubServer.route("/wb/bind_v2.php", ShareApi::bind);
		StubServer.route("/wb/unbind_v2.php", r -> {
			if (r.get("uid").isEmpty() || r.get("sname").isEmpty()) {
				r.json(Req.result(0, "解除绑定失败"));
				return;
			}
			Bindings.unbind(r.get("uid"), r.get("sname"));
			r.json(Req.result(1, "解除绑定成功"));
		});
		StubServer.route("/wb/sug2weibo_v2.php", r -> {
			if (r.get("sname").isEmpty()) {
				r.json(Req.result(0, "推荐失败"));
				return;
			}
			recommends.add(new JSONObject().put("uid", r.get("uid")).put("sname", r.get("sname"))
					.put("sug_type", r.get("sug_type")).put("version", r.get("version")));
			r.json(Req.result(1, "推荐成功"));
		});
	}

	/** The article's short url, made from its id. */
	static void shorturl(Req r) throws Exception {
		JSONObject o = new JSONObject();
		if (r.get("aid").isEmpty()) {
			o.put("code", "0").put("msg", "没有这篇文章");
		} else {
			o.put("code", "1").put("shorturl", ArticleApi.shorturl(r.get("aid")));
		}
		r.json(o);
	}

	/**
	 * 1 when shared with the user's bound account of that kind, 2 when none is bound, 3 when that
	 * account already shared the article (its url, else the url in the text), 0 for a bad request.
	 */
	static synchronized void share(Req r) throws Exception {
		String uid = r.get("uid"), sname = r.get("sname"), url = r.get("url");
		if (uid.isEmpty() || sname.isEmpty() || r.get("comment").trim().isEmpty()) {
			r.json(Req.result(0, "分享内容不能为空"));
			return;
		}
		JSONObject account = Bindings.get(uid, sname);
		if (account == null) {
			r.json(Req.result(2, "请先绑定微博账号"));
			return;
		}
		Matcher m = URL.matcher(r.get("comment"));
		if (url.isEmpty() && m.find()) {
			url = m.group();
		}
		for (JSONObject s : shares) {
			if (!url.isEmpty() && s.getString("uid").equals(uid) && s.getString("sname").equals(sname)
					&& s.getString("url").equals(url)) {
				r.json(Req.result(3, "文章已分享"));
				return;
			}
		}
		shares.add(new JSONObject().put("uid", uid).put("sname", sname).put("account", account.getString("id"))
				.put("comment", r.get("comment")).put("picurl", r.get("picurl")).put("url", url)
				.put("title", r.get("title")));
		r.json(Req.result(1, "分享成功"));
	}

	/** The bound account's name, image and id, when wbid is its id. */
	static void userinfo(Req r) throws Exception {
		JSONObject account = Bindings.get(r.get("uid"), r.get("sname"));
		if (account == null || !account.getString("id").equals(r.get("wbid"))) {
			r.json(Req.result(0, "获取用户信息失败"));
			return;
		}
		JSONObject o = Req.result(1, "ok");
		for (String k : new String[] { "id", "name", "profile_image_url" }) {
			o.put(k, account.getString(k));
		}
		r.json(o);
	}

	/**
	 * The bind page asks to authorize the account; its confirm link binds it and goes to
	 * http://weibo_binded/...=id, its cancel link to http://weibo_bind_canceled.
	 */
	static void bind(Req r) throws Exception {
		String uid = r.get("uid"), sname = r.get("sname");
		JSONObject account = StubServer.json("share/accounts.json").optJSONObject(sname);
		String cancel = "<a id=\"cancel\" href=\"http://weibo_bind_canceled\">取消</a>";
		if (uid.isEmpty() || account == null) {
			r.html("<html><body><p>无法绑定此账号</p>" + cancel + "</body></html>");
		} else if (r.get("confirm").isEmpty()) {
			String q = "uid=" + URLEncoder.encode(uid, StandardCharsets.UTF_8) + "&amp;sname="
					+ URLEncoder.encode(sname, StandardCharsets.UTF_8) + "&amp;confirm=1";
			r.html("<html><head><meta charset=\"utf-8\"></head><body><p>授权本应用使用账号 " + account.getString("name")
					+ "</p><a id=\"confirm\" href=\"/wb/bind_v2.php?" + q + "\">授权并绑定</a> " + cancel + "</body></html>");
		} else {
			Bindings.bind(uid, sname, account);
			r.ex.getResponseHeaders().set("Location", "http://weibo_binded/?sname="
					+ URLEncoder.encode(sname, StandardCharsets.UTF_8) + "&id=" + account.getString("id"));
			r.send(302, "text/html", new byte[0]);
		}
	}
}

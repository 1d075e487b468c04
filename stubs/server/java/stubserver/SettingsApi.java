package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reader reports (/api/upimg.php, multipart with the picture as part filedata) and feedback
 * (/api/suggest.php): each is checked, kept, and answered with how many its user has sent.
 */
public class SettingsApi {
	/** The stored reports: each part's bytes by its name. */
	public static final List<Map<String, byte[]>> reports = Collections.synchronizedList(new ArrayList<>());
	/** The stored feedback: uid, content, contact, date. */
	public static final List<JSONObject> suggestions = Collections.synchronizedList(new ArrayList<>());

	static void register() throws Exception {
		StubServer.route("/api/upimg.php", SettingsApi::report);
		StubServer.route("/api/suggest.php", SettingsApi::suggest);
	}

	static void report(Req r) throws Exception {
		Map<String, byte[]> parts = multipart(r);
		String title = text(parts, "title"), dec = text(parts, "dec"), phone = text(parts, "sjhm");
		byte[] pic = parts.get("filedata");
		if (title.trim().isEmpty() || dec.trim().isEmpty()) {
			r.json(Req.result(0, "标题和内容不能为空"));
		} else if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
			r.json(Req.result(0, "手机号码不正确"));
		} else if (pic != null && (pic.length < 3 || (pic[0] & 0xff) != 0xff || (pic[1] & 0xff) != 0xd8)) {
			r.json(Req.result(2, "图片不是JPEG格式"));
		} else {
			reports.add(parts);
			int n = 0;
			synchronized (reports) {
				for (Map<String, byte[]> p : reports) {
					n += text(p, "uid").equals(text(parts, "uid")) ? 1 : 0;
				}
			}
			r.json(Req.result(1, "报料成功，这是您的第" + n + "条报料"));
		}
	}

	static void suggest(Req r) throws Exception {
		if (r.get("content").trim().isEmpty()) {
			r.json(Req.result(0, "意见不能为空"));
			return;
		}
		JSONObject s = new JSONObject();
		s.put("uid", r.get("uid"));
		s.put("content", r.get("content"));
		s.put("contact", r.get("contact"));
		s.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		suggestions.add(s);
		int n = 0;
		synchronized (suggestions) {
			for (JSONObject o : suggestions) {
				n += o.getString("uid").equals(r.get("uid")) ? 1 : 0;
			}
		}
		r.json(Req.result(1, "感谢您的第" + n + "条意见"));
	}

	static String text(Map<String, byte[]> parts, String name) {
		byte[] b = parts.get(name);
		return b == null ? "" : new String(b, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by their names. */
	static Map<String, byte[]> multipart(Req r) {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		String type = r.header("Content-Type");
		int i = type == null ? -1 : type.indexOf("boundary=");
		if (i < 0) {
			return parts;
		}
		byte[] delim = ("--" + type.substring(i + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		int at = find(r.body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length + 2;
			int next = find(r.body, delim, start);
			int head = find(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(r.body, start, head - start, StandardCharsets.UTF_8);
			int n = headers.indexOf(" name=\"");
			if (n >= 0) {
				parts.put(headers.substring(n + 7, headers.indexOf('"', n + 7)),
						Arrays.copyOfRange(r.body, head + 4, next - 2));
			}
			at = next;
		}
		return parts;
	}

	static int find(byte[] data, byte[] what, int from) {
		for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			int j = 0;
			while (j < what.length && data[i + j] == what[j]) {
				j++;
			}
			if (j == what.length) {
				return i;
			}
		}
		return -1;
	}
}

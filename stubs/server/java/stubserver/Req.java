package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to the server stand-in: its path, its query and form parameters, its body, and the
 * answer to it.
 */
public class Req {
	final HttpExchange ex;
	public final String path, method;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final byte[] body;

	Req(HttpExchange ex) throws IOException {
		this.ex = ex;
		path = ex.getRequestURI().getPath();
		method = ex.getRequestMethod();
		parse(ex.getRequestURI().getRawQuery());
		body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	void parse(String query) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** The parameter, "" when it was not sent. */
	public String get(String key) {
		return params.getOrDefault(key, "");
	}

	public int getInt(String key, int dflt) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	public static JSONObject result(int code, String msg) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("msg", msg);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public void json(JSONObject o) {
		send(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	public void html(String page) {
		send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String type, byte[] data) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

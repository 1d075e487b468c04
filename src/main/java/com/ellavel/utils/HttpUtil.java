/*
 * Builds the body by hand: one part per parameter, one per file, then the closing boundary. The
 * caller reads and closes the returned stream.
 */
package com.ellavel.utils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Multipart posts: the parameters as form fields, then the files, answered by the server's reply.
 */
public class HttpUtil {
	/**
	 * The boundary must not appear inside any value or file, or the server would split the body
	 * there.
	 */
	static final String BOUNDARY = "----xwbformboundary7d4a6d158c9";

	public static InputStream post(String url, Map<String, String> params, FormFile[] files) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Each part is two dashes and the boundary, its headers, a blank line, then the value
			// and a line break.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		// Files may be null, which leaves a body of fields only.
		if (files != null) {
			for (FormFile f : files) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.field + "\"; filename=\""
						+ f.filename + "\"\r\nContent-Type: " + f.contentType + "\r\n\r\n").getBytes("UTF-8"));
				out.write(f.data);
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.flush();
		out.close();
		// An error status makes this call throw instead of returning the reply.
		return conn.getInputStream();
	}
}

package com.ellavel.utils;

import java.io.InputStream;
import java.util.Map;

/**
 * Multipart posts. Filled in by [settings].
 */
public class HttpUtil {
	public static InputStream post(String url, Map<String, String> params, FormFile[] files) throws Exception {
		return null;
	}
}

package com.ellavel.datasource;

import android.os.Handler;

/**
 * Image downloads for the weibo image viewer. Filled in by [weibo].
 */
public class ImageLoadUtils {
	public static void downloadFile(String url, String type, Handler handler) {
		handler.sendEmptyMessage(0);
	}
}

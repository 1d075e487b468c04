package com.ellavel.wb;

import android.os.Handler;

/**
 * Commenting and forwarding weibo statuses. Filled in by [weibo].
 */
public class WeiboDao {
	public static void weibo_comment(String sname, String content, String sid, Handler handler) {
	}

	public static void weibo_forwarding(String sname, String content, String sid, Handler handler) {
	}
}

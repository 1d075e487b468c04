package com.ellavel.wb;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.MySSLSocketFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The weibo server: timelines, statuses, and commenting on and forwarding a status through the
 * account bound for sname. Each send runs on its own thread and answers the handler once: 10000
 * with the server's msg on success, 10001 when the account is not bound, 10002 with the reason
 * on failure.
 */
public class WeiboDao {
	public static final String wb_api = "http://push.cms.example/wb/api_v2.php";

	/**
	 * Both actions share one request shape; only the action name differs.
	 */
	public static void weibo_comment(String sname, String content, String sid, Handler handler) {
		send("comment", sname, content, sid, handler);
	}

	public static void weibo_forwarding(String sname, String content, String sid, Handler handler) {
		send("repost", sname, content, sid, handler);
	}

	static void send(String action, String sname, String content, String sid, final Handler handler) {
		final List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", action));
		param.add(new BasicNameValuePair("sname", sname));
		param.add(new BasicNameValuePair("id", sid));
		param.add(new BasicNameValuePair("content", content));
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject jo = new JSONObject(MySSLSocketFactory.getinfo_submit(wb_api, param));
					int code = jo.getInt("code");
					// Codes other than 1 and 2 count as failure, still with the server's msg as
					// the reason.
					msg.what = code == 1 ? 10000 : code == 2 ? 10001 : 10002;
					// Throws when msg is missing; the catch then puts 10002 over the code set
					// above.
					msg.obj = jo.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 10002;
					msg.obj = "发送失败";
				}
				// Reached on every path, so the handler hears exactly once, on its own thread
				// rather than this one.
				handler.sendMessage(msg);
			}
		}.start();
	}
}

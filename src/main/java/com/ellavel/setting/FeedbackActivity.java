/*
 * The text is checked on the main thread and then posted, with the contact, from a plain
 * background thread. Both outcomes are reported as toasts, which Utils moves to the main thread.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Feedback: sends the text and the contact to the suggestion address and shows the server's answer.
 */
public class FeedbackActivity extends Activity {
	/**
	 * yijian holds the feedback text and qq_info the contact.
	 */
	EditText yijian, qq_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_feedback);
		yijian = (EditText) findViewById(R.id.yijian);
		qq_info = (EditText) findViewById(R.id.qq_info);
	}

	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_send:
			String content = yijian.getText().toString().trim();
			// After the trim, text made only of whitespace counts as empty, and nothing is sent.
			if ("".equals(content)) {
				Utils.showToast(R.string.not_null_tip);
				break;
			}
			final List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("content", content));
			// The contact may be empty; only the content is required.
			param.add(new BasicNameValuePair("contact", qq_info.getText().toString().trim()));
			new Thread() {
				public void run() {
					try {
						String json = MySSLSocketFactory.getinfo_submit(getString(R.string.suggest_url), param);
						// A reply that is not JSON, or that lacks "msg", throws and falls through
						// to the network error toast.
						Utils.showToast(new JSONObject(json).getString("msg"));
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(R.string.network_error);
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}
}

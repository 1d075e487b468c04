/*
 * Lets the user write a comment on one article, whose id comes from the "id" Intent extra, and
 * posts it to the app API. The length check uses a weighted count in which each wide character
 * costs double, against a budget of 280 units. On send, a poster name is taken from stored sharing
 * preferences; with no name, either the bind screen opens or the comment is sent anonymously, as
 * set by a resource flag. Posting runs on a new thread, and its outcome returns as a Message to
 * mHandler, which updates the screen.
 */
package com.ellavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AritcleCommentActivity extends Activity {

	public static final String TAG = "CommentActivity";
	// 评论编辑框
	public EditText mEditText;
	// 当前文章的nid
	public String mArticleId;
	// 发表评论按钮
	public ImageView mBtnSend;

	public TextView zishu_textView;
	// 最多输入字数
	public int num = 280;

	public View mLoad;
	public TextView mLoad_Text;

	/**
	 * Read from the comment_need_bind resource in onCreate; when true, a comment is not sent
	 * without a poster name.
	 */
	private boolean mCommentNeedBind = true;
	
	/**
	 * Holds the default poster name, and keeps the last name read from preferences across later
	 * taps.
	 */
	String name = "匿名网友";
	
	/**
	 * Weighted units left after the last edit; it stays 0 until the text first changes, so sending
	 * is allowed until then.
	 */
	int remaining = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		mCommentNeedBind = getResources().getBoolean(R.bool.comment_need_bind);
		init();
	}

	public void init() {
		mArticleId = getIntent().getStringExtra("id");
		mLoad = findViewById(R.id.loading);
		mLoad_Text = (TextView) findViewById(com.ellavel.wb.R.id.loading_text);
		mLoad_Text.setText("正在发送...");
		mLoad.setVisibility(View.GONE);
		initLayout();
	}

	/** 初始化布局+控件 */
	public void initLayout() {
		mEditText = (EditText) findViewById(R.id.comment_article);
		mBtnSend = (ImageView) findViewById(R.id.send_btn);
		zishu_textView = (TextView) findViewById(R.id.zishu_textView);
		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each character costs 1 unit and each wide one (see getChineseNum) 1 more. For
				// "ab中": 3 + 1 = 4 units, 276 remain, and the label shows 138.
				int number = num - getCharacterNum(mEditText.getText().toString());
				zishu_textView.setText("" + number / 2);
				// remaining keeps the unhalved remainder, and sending is refused when it is below 0.
				// With -1 left, -1/2 is 0, so the label shows 0, in red as sending is refused.
				remaining = number;
				if (number < 0) {
					zishu_textView.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					zishu_textView.setTextColor(getResources().getColor(
							android.R.color.white));
				}
				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
			}
		});
	}

	public void things(View view) {
		int action = view.getId();
		if (action == R.id.comment_back) {
			finish();
		} else if (action == R.id.send_btn) {
			// The first preference set wins, so a name under the first set of keys is used before
			// one under the second.
			if (PerfHelper.getBooleanData("p_share_state_settingsina")) {
				name = PerfHelper.getStringData("p_share_name_settingsina");
			} else if (PerfHelper.getBooleanData("p_share_state_settingqq")) {
				name = PerfHelper.getStringData("p_share_name_settingqq");
			}
			final String content = mEditText.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Utils.showToast("评论不能为空");
				return;
			}
			if(remaining < 0){
				Utils.showToast("字数不能超过140个字");
				return;
			}
			
			// The soft keyboard is hidden only when the window already has a decor view.
			View v = getWindow().peekDecorView();
			if(v!=null){
				InputMethodManager inputmanger=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			System.out.println("名字:"+name);
			// A real name posts under that name; otherwise the bind setting decides between the
			// bind screen and an anonymous post.
			if (!"匿名网友".equals(name)&&!name.equals("")) {
				mLoad.setVisibility(View.VISIBLE);
				new Thread() {
					@Override
					public void run() {
						article_comment(mArticleId, name, content, mHandler);
					}
				}.start();
			} else {
				if (mCommentNeedBind) {
					String pushbind = "http://push.cms.example/wb/bind_v2.php?pid="
							+ FinalVariable.pid
							+ "&cid=3&uid="
							+ PerfHelper.getStringData("p_user_setting");
					Intent intent = new Intent();
					// The bind URL carries the pid and the stored user setting; no comment is sent
					// on this path.
					intent.putExtra("m_mainurl", pushbind + "&sname=" + "sina");
					intent.putExtra("sname", "sina");
					intent.setAction(getResources().getString(
							com.ellavel.dao.R.string.activity_share_bind));
					startActivity(intent);
					Utils.showToast("请先绑定新浪微博，再进行评论");
				} else {
					mLoad.setVisibility(View.VISIBLE);
					new Thread() {
						@Override
						public void run() {
							article_comment(mArticleId, "匿名网友", content, mHandler);
						}
					}.start();
				}
			}

		}
	}

	/**
	 * Runs on the worker thread and always sends exactly one message: what 1 when the reply's code
	 * is "1", and 2 for any other code or for any failure in the request or JSON parsing. obj
	 * holds the reply's msg, or "" after a failure.
	 */
	public void article_comment(String id, String username, String comment,
			Handler handler) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "wzpl"));
		param.add(new BasicNameValuePair("id", id));
		param.add(new BasicNameValuePair("name", username));
		param.add(new BasicNameValuePair("content", comment));

		String str = "";
		Message msg = new Message();
		try {
			String json = MySSLSocketFactory.getinfo_submit(Urls.app_api, param);
			JSONObject jo = new JSONObject(json);
			String code = jo.getString("code");
			if (code.equals("1")) {
				str = jo.getString("msg");
				msg.what = 1;
			} else {
				str = jo.getString("msg");
				msg.what = 2;
			}
		} catch (Exception e) {
			msg.what = 2;
		}
		msg.obj = str;
		handler.sendMessage(msg);
	}

	/**
	 * A Handler made with no Looper argument binds to the thread creating the activity, so
	 * handleMessage can touch the views. The loading view is hidden for every message.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoad.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				mEditText.setText("");
				Utils.showToast("评论成功,待审核");
				finish();
				break;
			case 2:
				Utils.showToast("评论失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Null or empty text counts 0; otherwise length plus wide characters. Example: "ab中" gives 3 +
	 * 1 = 4.
	 */
	public static int getCharacterNum(final String content) {
		return null == content || "".equals(content) ? 0 : (content.length() + getChineseNum(content));
	}

	/**
	 * 返回文字中中文的个数
	 */
	public static int getChineseNum(final String s) {
		int num = 0;
		// The walk is over UTF-16 units, so the result lies between 0 and s.length(); a null s
		// throws, which getCharacterNum checks before calling.
		final char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// The byte cast keeps only the low 8 bits with sign extension, so only 0–127 and
			// 0xFF80–0xFFFF round-trip unchanged. For example, 'é' (0xE9) becomes 0xFFE9 and is
			// counted. Each surrogate half is counted too.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}
}

/*
 * Lets the user edit a share post for one article and send it to the service named by the sname
 * extra. onCreate reads the article extras. findView fills the editor with a short link or asks
 * WeiboShareDao for one, initData sets the counter colour and heading, and addListener keeps the
 * remaining-length counter live. A send click goes from things to fenxiang, which posts through
 * WeiboShareDao, or opens a binding screen when the account is not bound. Each asynchronous result
 * comes back through handler, which hides the loading overlay and reports the outcome.
 */
package com.ellavel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.loadimage.Utils;
import com.ellavel.wb.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeibofenxiangActivity extends BaseActivity {

	public DBHelper db;
	public TextView zishu_textView, vb_bind,load_TextView;
	private ImageView mCommit_img;
	public String aid, picurl, mShorturl, sname, title;
	public boolean mark = true;
	public static String pushbind;
	public ColorStateList csl_h, csl_n;// 字数提示文字颜色
	private String zhuc_url = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";
	public EditText comment_view;
	public TextView mShareTitle;
	public View load = null;
	/**
	 * Length budget in units as counted by getCharacterNum; the counter shows (num - units) / 2,
	 * so 280 units is 140 wide characters.
	 */
	public int num = 280;
	private String mWordTip;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key after finishing, so the default handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.ellavel.xwb.R.layout.activity_share);
		db = DBHelper.getDBHelper();
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		sname = intent.getStringExtra("sname");
		title = intent.getStringExtra("title");
		picurl = intent.getStringExtra("picurl");
		mShorturl = intent.getStringExtra("shorturl");
		csl_h = getResources().getColorStateList(com.ellavel.xwb.R.color.share_texttoast_color);
		csl_n = getResources().getColorStateList(android.R.color.black);
		// findView must run first because initData and addListener use the views it looks up. The
		// watcher is added last, so text that findView puts in the editor does not pass through
		// it, which is why findView sets the counter itself.
		findView();
		initData("");
		addListener();
	}

	public void findView() {
		// An absent, empty or literal "null" picture URL becomes null and hides the preview; a
		// relative path gets Urls.main prepended.
		if (picurl == null || "".equals(picurl) || "null".equals(picurl)) {
			picurl =null;
			findViewById(com.ellavel.xwb.R.id.share_image).setVisibility(View.GONE);
		} else {
			if (!picurl.startsWith("http")) {
				picurl = Urls.main + picurl;
			}
		}

		mCommit_img = (ImageView) findViewById(com.ellavel.xwb.R.id.share_btn);
		mShareTitle = (TextView) findViewById(com.ellavel.xwb.R.id.share_title);

		zishu_textView = (TextView) findViewById(com.ellavel.xwb.R.id.share_textview);
		vb_bind = (TextView) findViewById(com.ellavel.xwb.R.id.share_bind_text);
		load_TextView = (TextView) findViewById(R.id.loading_text);
		load = findViewById(com.ellavel.xwb.R.id.loading);
		comment_view = (EditText) findViewById(com.ellavel.xwb.R.id.share_conmment);
		if (null != mShorturl && !"".equals(mShorturl)) {
			comment_view.setText(mShorturl);
			load.setVisibility(View.GONE);
		} else {
			try {
				
				load_TextView.setText("正在加载文章信息");
				load.setVisibility(View.VISIBLE);
				// The reply arrives as message 10014 in handler, which replaces the editor text
				// and hides the overlay.
				WeiboShareDao.weibo_get_shortid(aid, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Example: "ab中" is 3 chars plus 1 wide char, so 4 units; 280 - 4 = 276, shown as 138.
		int ns = num - getCharacterNum(comment_view.getText().toString());
		
		mWordTip = String.format(getResources().getString(R.string.share_text_tip),
				"" + ns / 2);
		zishu_textView.setText(mWordTip);
		onfindView();
	}

	private void fenxiang() {
		if (!Utils.isNetworkAvailable(WeibofenxiangActivity.this)) {
			Utils.showToast(com.ellavel.dao.R.string.network_error);
			load.setVisibility(View.GONE);
		} else {
			int ns = num - getCharacterNum(comment_view.getText().toString());
			// Integer division truncates toward zero, so ns of -1 gives 0 and the share goes
			// ahead; only ns of -2 or less is refused here.
			if (ns / 2 < 0) {
				Utils.showToast("字数不能超过140个字，请编辑后再进行分享");
				load.setVisibility(View.GONE);
			} else {
				// The bound flag is stored per service under this key plus sname; reflash reads
				// the same key.
				if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
					View v = getWindow().peekDecorView();
					if (v != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								v.getWindowToken(), 0);
					}
					load.setVisibility(View.VISIBLE);
					if (sname.equals("renren")) {
						if (mShorturl != null
								&& mShorturl.indexOf("http://") < 0) {
							mShorturl = mShorturl.replace(title, "");
							mShorturl=mShorturl.trim();
						}
						try {
							WeiboShareDao.share_article_renren(sname, comment_view
									.getText().toString(), picurl, mShorturl, title,
									handler);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							WeiboShareDao.share_article(sname, comment_view.getText()
									.toString(), picurl, handler);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// The account is not bound: the overlay is hidden and a binding screen is
					// opened by action, given the bind URL built from the pid, the stored user id
					// and sname.
					load.setVisibility(View.GONE);
					Intent intent = new Intent();
					String pushbind = "http://push.cms.example/wb/bind_v2.php?pid=" + FinalVariable.pid + "&cid=3&uid="
							+ PerfHelper.getStringData("p_user_setting");// 推送绑定地址
					intent.putExtra("m_mainurl", pushbind + "&sname=" + sname);
					intent.putExtra("sname", sname);
					intent.setAction((getResources().getString(com.ellavel.dao.R.string.activity_share_bind)));
					startActivity(intent);
				}
			}

		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so after the binding screen closes the label shows the newly
		// stored account name.
		reflash();
		super.onResume();
	}

	public void myFinish(View view) {
		finish();
	}

	/**
	 * Created while the activity is constructed on the main thread, so results posted by
	 * WeiboShareDao are handled on that thread and may touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10014:// 返回短链接
				String shorturl = String.valueOf(msg.obj);
				// The fetched link replaces whatever is in the editor, padded with two spaces
				// around the title.
				comment_view.setText("  " + title + "  " + shorturl);
				load.setVisibility(View.GONE);
				load_TextView.setText("正在发送...");
				break;
			case 10001:// 绑定
				Utils.showToast(R.string.share_bind_tip);
				load.setVisibility(View.GONE);
				break;
			case 10000:// 分享成功
				load.setVisibility(View.GONE);
				Utils.showToast(R.string.share_success_tip);
				finish();
				break;
			case 10021:// 文字过长
				load.setVisibility(View.GONE);
				Utils.showToast(R.string.too_long_tip);
				break;
			case 10002:// 分享失败
				load.setVisibility(View.GONE);
				// Shows the failure text carried in msg.obj instead of a fixed string.
				Utils.showToast(msg.obj.toString());
				break;
			case 10003:// 无内容
				load.setVisibility(View.GONE);
				Utils.showToast(com.ellavel.dao.R.string.not_null_tip);
				break;
			default:
				break;
			}
		}
	};

	public void onfindView() {

	}

	/**
	 * 获取字数
	 */
	public static int getCharacterNum(String str) {
		if (str == null || "".equals(str)) {
			return 0;
		}
		// Each char counts once and each wide char once more, so "a中" gives 2 + 1 = 3 units.
		return str.length() + getChineseNum(str);
	}

	/**
	 * Counts chars outside 0 to 127 and 0xFF80 to 0xFFFF. Casting to byte keeps the low 8 bits, and
	 * casting back sign-extends them, so only those values survive the round trip unchanged.
	 */
	public static int getChineseNum(String str) {
		int num = 0;
		char[] myChar = str.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// For example '中' (0x4E2D) narrows to byte 0x2D and widens back to 0x002D, which
			// differs, so it is counted.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}

	public void addListener() {

		// An empty listener still makes the overlay clickable, so taps on it are consumed and do
		// not reach the views beneath while it is shown.
		load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		comment_view.addTextChangedListener(new TextWatcher() {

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
				int number = num
						- getCharacterNum(comment_view.getText().toString());
				mWordTip = String.format(getResources().getString(R.string.share_text_tip),
						"" + number / 2);
				zishu_textView.setText(mWordTip);
				// Zero or fewer wide characters left switches to the warning colour; any positive
				// count restores black.
				if (number / 2 <= 0) {
					zishu_textView.setTextColor(csl_h);
				} else {
					zishu_textView.setTextColor(csl_n);
				}
				selectionStart = comment_view.getSelectionStart();
				selectionEnd = comment_view.getSelectionEnd();
				// One unit over the budget, the char before the cursor is deleted and the cursor is
				// restored. This needs a non-empty selection start, and setText fires this watcher
				// again with the shorter text.
				if (getCharacterNum(comment_view.getText().toString()) > num
						&& number / 2 >= 0) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					comment_view.setText(s);
					comment_view.setSelection(tempSelection);
				}
			}
		});
	}

	public void initData(String type) {
		int ns = num - getCharacterNum(comment_view.getText().toString());
		// Same threshold as the watcher: at zero or below the user is warned at once and the
		// counter turns to the warning colour.
		if (ns / 2 <= 0) {
			Utils.showToast("字数过多,请编辑后再分享……");
			zishu_textView.setTextColor(csl_h);
		} else {
			zishu_textView.setTextColor(csl_n);
		}
		// An sname outside these six leaves the heading as the layout defines it.
		if (sname.equals("sina")) {
			mShareTitle.setText("分享到新浪微博");
		} else if (sname.equals("qq")) {
			mShareTitle.setText("分享到腾讯微博");
		} else if (sname.equals("163")) {
			mShareTitle.setText("分享到网易微博");
		} else if (sname.equals("sohu")) {
			mShareTitle.setText("分享到搜狐微博");
		} else if (sname.equals("kaixin")) {
			mShareTitle.setText("分享到开心网");
		} else if (sname.equals("renren")) {
			mShareTitle.setText("分享到人人");
		}
	}

	public void reflash() {
		// When bound, the label shows the account name stored for this service; otherwise it shows
		// a not-bound text.
		if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
			vb_bind.setText(PerfHelper
					.getStringData("p_share_name_setting" + sname));
		} else {
			vb_bind.setText("未绑定");
		}
	}

	@Override
	public void things(View v) {
		// Click dispatcher inherited from BaseActivity: the send button shares, and the title back
		// button closes the screen.
		if (v.getId() == com.ellavel.xwb.R.id.share_btn) {
			// Text made only of whitespace counts as empty, so nothing is sent and only a toast is
			// shown.
			if (!comment_view.getText().toString().trim().equals("")) {

				load_TextView.setText("正在发送...");
				load.setVisibility(View.VISIBLE);
				// The overlay is shown before the call; fenxiang hides it again on every path that
				// does not start a send.
				fenxiang();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(comment_view.getWindowToken(), 0);
			} else {
				Utils.showToast("分享内容不能为空");
			}
		} else if (v.getId() == com.ellavel.xwb.R.id.title_back) {
			finish();
		}
	}
}

/*
 * Lets the user comment on or forward one weibo post, identified by the "sid" and "sname" extras.
 * As the user types, the watcher counts the text in half-width units against num and shows what is
 * left, halved, as characters. The submit button checks that count, checks the stored bound flag
 * for sname, and calls WeiboDao. WeiboDao answers through handler, which hides the loading view
 * and then finishes, shows the error, or opens the bind screen. The "type" extra picks comment or
 * forward, and the check box adds the other action.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeiboCommentActivity extends BaseActivity {
	private TextView zishu_textView;
	private TextView mark_textView;
	private EditText editText;
	private TextView titleText;
	private ImageView fhImageview;
	private View loading;
	private String sid;
	/**
	 * The budget is counted in half-width units. Each character costs 1 and each wide one (see
	 * getChineseNum) costs 2, so 280 units show as 140 characters.
	 */
	private int num = 280;
	private CheckBox checkBox;
	private String sname;
	private int type;// 1 评论 0 转发

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call must stay above
		// the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);
		findView();
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		// With no "type" extra the screen runs as comment, which is how the detail screen opens it
		// for commenting.
		type = getIntent().getIntExtra("type", 1);
		addListener();
	}

	/** 计算全角英文中文，半角英文的个数 **/
	public static int getCharacterNum(final String content) {
		// Wide characters are counted twice, once in length() and once in getChineseNum. For
		// example, "ab中" gives 3 + 1 = 4 units.
		return (null == content || "".equals(content)) ? 0
				: content.length() + getChineseNum(content);
	}

	/** 计算中文的个数 **/
	public static int getChineseNum(final String s) {
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// A char survives the byte round trip only if it is in 0 to 127 or 0xFF80 to 0xFFFF.
			// Anything else is counted as wide.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}

	public void findView() {
		checkBox = (CheckBox) findViewById(R.id.wb_checkbox);
		editText = (EditText) findViewById(R.id.wb_pinglun_conmment);
		zishu_textView = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleText = (TextView) findViewById(R.id.title_title);
		String title = getIntent().getStringExtra("title");
		if (title != null && !"".equals(title)) {
			titleText.setText(title);
		}
		mark_textView = (TextView) findViewById(R.id.wb_pinglun_marktext);
		String info = getIntent().getStringExtra("info");
		if (info != null && !"".equals(info)) {
			mark_textView.setText(info);
		}
		loading = findViewById(R.id.loading);
		loading.setVisibility(View.GONE);
	}

	public void addListener() {

		// An empty listener makes the loading overlay clickable, so it takes taps meant for the
		// views under it while a request is running.
		loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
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
				// Integer division truncates toward zero. With 281 units used, number is -1 and
				// the display shows 0 in white. With 282 units it is -2, which shows -1 in red.
				// Empty text shows 280 / 2 = 140.
				int number = num - getCharacterNum(editText.getText().toString());
				zishu_textView.setText("" + number / 2);
				if (number / 2 <= -1) {
					zishu_textView.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					zishu_textView.setTextColor(getResources().getColor(
							R.color.white));
				}
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				// Past the limit, while the display is still at least 0, the character just before
				// the cursor is deleted. This trims typing that goes one unit over the limit. Pasted
				// text that pushes the display below 0 is kept and only shown in red. The delete
				// re-enters afterTextChanged, which leaves selectionEnd at the cursor after it.
				if (getCharacterNum(editText.getText().toString()) > num
						&& number / 2 >= 0) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					// Calling setText re-enters afterTextChanged. The recursion stops once the
					// count is back within num.
					editText.setText(s);
					editText.setSelection(tempSelection);
				}
			}
		});

	}

	@Override
	public void things(View v) {
		int id = v.getId();
		if (id == R.id.title_forword) {
			// The limit is read back from the displayed count, so this depends on afterTextChanged
			// having run. The display only goes negative once the text is at least 2 units over.
			if (Integer.parseInt(zishu_textView.getText().toString()) < 0) {
				Utils.showToast("字数不能超过140个，请编辑后再提交……");
			} else {
				// The bound state is a stored boolean under a key built from the account name, so
				// each account has its own flag.
				if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
					String content = editText.getText().toString();
					// Empty text is refused whenever a comment would be posted. A plain forward
					// with the box unchecked may be sent empty.
					if ((type == 1 || (type == 0 && checkBox.isChecked()))
							&& "".equals(content)) {
						Utils.showToast(R.string.not_null_tip);
					} else {
						loading.setVisibility(View.VISIBLE);
						// When the box is checked, both the comment and the forward requests are
						// sent, and both report to the same handler.
						if (type == 1 || checkBox.isChecked()) {
							WeiboDao.weibo_comment(sname, content, sid, handler);
						}
						if (type == 0 || checkBox.isChecked()) {
							WeiboDao.weibo_forwarding(sname, content, sid,
									handler);
						}
					}
				} else {
					Utils.showToast("微博未绑定");
					// The bind page address carries the pid, cid=3 and the stored user id. sname
					// is added below when the extra is filled in.
					String pushbind = url + "?pid=" + FinalVariable.pid
							+ "&cid=3&uid="
							+ PerfHelper.getStringData("p_user_setting");

					Intent intent = new Intent();
					intent.putExtra("m_mainurl", pushbind + "&sname=" + sname);
					intent.putExtra("sname", sname);
					intent.setAction(getResources().getString(
							R.string.activity_share_bind));
					startActivity(intent);
				}
			}
		} else if (id == R.id.title_back) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	String url = "http://push.cms.example/wb/bind_v2.php";

	/**
	 * The handler is created on the main thread, so these results can touch views directly.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 10000 closes the screen once the toast is shown.
			case 10000:
				loading.setVisibility(View.GONE);
				Utils.showToast(msg.obj.toString());
				if (type == 1 || checkBox.isChecked()) {
					// The result code 10000 is what WeiBoInfoActivity.onActivityResult checks
					// before it refreshes the list. A forward-only post sets no result.
					setResult(10000, getIntent());
				}
				finish();
				break;
			// 10002 only shows the message and leaves the text in place so the user can retry.
			case 10002:
				loading.setVisibility(View.GONE);
				Utils.showToast(msg.obj.toString());
				break;
			// 10001 opens the same bind screen as the unbound branch of things.
			case 10001:
				loading.setVisibility(View.GONE);
				String pushbind = url + "?pid=" + FinalVariable.pid
						+ "&cid=3&uid="
						+ PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", pushbind + "&sname=" + sname);
				intent.putExtra("sname", sname);
				intent.setAction(getResources().getString(
						R.string.activity_share_bind));
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};
}

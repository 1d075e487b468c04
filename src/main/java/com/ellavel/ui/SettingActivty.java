/*
 * Settings screen that reads and writes stored preferences through PerfHelper: the text size ("s",
 * "m" or "b"), the push flag, and the bound state of each share tag. It measures the cache folder
 * under FileUtils.sdPath by adding file lengths into the shared size field. It can also wipe that
 * folder, the image caches and database rows on a background thread. The account row is filled by
 * init_wb from a string array. Its button either unbinds through WeiboShareDao, which replies to
 * handler, or starts the bind screen. onPostResume runs init_wb again, so a binding finished in
 * the launched screen shows on return.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.DBHelper;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.FileUtils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.io.File;

public class SettingActivty extends BaseActivity implements View.OnClickListener {
	TextView text, push_state;
	/**
	 * Receives unbind results from WeiboShareDao.bind_unbinded. what 10000 redraws the account row
	 * and shows a toast, 10002 only shows the failure toast, and other codes are ignored. It is
	 * created with the activity, so handleMessage runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				init_wb();
				Utils.showToast("解除绑定成功");
				break;
			case 10002:
				Utils.showToast("解除绑定失败");
				break;
			default:
				break;
			}

		}
	};

	ImageView big, middle, smile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView; once content is set, the
		// platform rejects the request.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// init resolves the views and the cache size, and init_wb then fills the account row from
		// the stored binding state.
		init();
		init_wb();
	}

	public void init() {
		// getFilesInfo only adds to size, so the total is zeroed first; otherwise an earlier scan
		// would be counted twice.
		size = 0;
		getFilesInfo(FileUtils.sdPath);

		TextView textsize = (TextView) findViewById(R.id.st_text_state);
		text = (TextView) findViewById(R.id.st_clear_size);
		text.setText(FileUtils.formatFileSize(size));
		push_state = (TextView) findViewById(R.id.st_push_state);
		big = (ImageView) findViewById(R.id.textsize_big);
		middle = (ImageView) findViewById(R.id.textsize_middle);
		smile = (ImageView) findViewById(R.id.textsize_smile);
		big.setOnClickListener(this);
		middle.setOnClickListener(this);
		smile.setOnClickListener(this);
		// An empty stored value means no size has been chosen yet. The label is hidden and "m" is
		// saved as the default. A stored value other than s, m or b leaves the label and switches
		// as the layout has them.
		if ("".equals(PerfHelper.getStringData("p_text_setting"))) {
			textsize.setVisibility(View.GONE);
			PerfHelper.setInfo("p_text_setting", "m");
		} else {
			String textSize = PerfHelper.getStringData("p_text_setting");
			if ("s".equals(textSize)) {
				textsize.setText("小");
				big.setBackgroundResource(R.drawable.swich_no);
				smile.setBackgroundResource(R.drawable.swich_yes);
				middle.setBackgroundResource(R.drawable.swich_no);
			} else if ("m".equals(textSize)) {
				textsize.setText("中");
				big.setBackgroundResource(R.drawable.swich_no);
				smile.setBackgroundResource(R.drawable.swich_no);
				middle.setBackgroundResource(R.drawable.swich_yes);
			} else if ("b".equals(textSize)) {
				textsize.setText("大");
				big.setBackgroundResource(R.drawable.swich_yes);
				smile.setBackgroundResource(R.drawable.swich_no);
				middle.setBackgroundResource(R.drawable.swich_no);
			}
		}
		// The push image mirrors the stored flag; the st_push_state case in things flips it.
		if (PerfHelper.getBooleanData("p_push_setting")) {
			push_state.setBackgroundResource(R.drawable.bind_tuijian_open);
		} else {
			push_state.setBackgroundResource(R.drawable.bind_tuijian_close);
		}
	}

	/**
	 * Every tag except "wx" is written into the same manager_* views, so after the loop the row
	 * shows the last non-"wx" tag in the array.
	 */
	public void init_wb() {
		String snames[] = getResources().getStringArray(
				com.ellavel.wb.R.array.article_wb_list_name_sa);
		int target = snames.length;
		for (int i = 0; i < snames.length; i++) {
			if (snames[i].equals("wx")) {
				target--;
			}
		}
		for (int i = 0; i < snames.length; i++) {
			String tag = snames[i];
			if (tag.equals("wx")) {
				target--;
				continue;
			}

			ImageView iv = (ImageView) findViewById(R.id.manager_icon);
			TextView title = (TextView) findViewById(R.id.manager_title);
			TextView name = (TextView) findViewById(R.id.manager_name);
			TextView btn = (TextView) findViewById(R.id.manager_btn);
			// The tag travels on the button, so onClick knows which account to bind or unbind and
			// which preference keys to read.
			btn.setTag(tag);
			btn.setOnClickListener(this);

			if ("sina".equals(tag)) {
				title.setText("新浪微博");
				iv.setImageResource(R.drawable.icon_sina);
			} else if ("qq".equals(tag)) {
				title.setText("腾讯微博");
				iv.setImageResource(R.drawable.icon_qq);
			} else if ("renren".equals(tag)) {
				title.setText("人人网");
				iv.setImageResource(R.drawable.icon_renren);
			} else if ("kaixin".equals(tag)) {
				title.setText("开心网");
			}

			// Bound state, display name and avatar URL sit under per-tag keys written by the bind
			// screen. The avatar is loaded from the stored URL with "/120" appended, so "a/b"
			// becomes "a/b/120".
			if (PerfHelper.getBooleanData("p_share_state_setting" + tag)) {
				btn.setBackgroundResource(R.drawable.bind_binded);
				name.setText(PerfHelper.getStringData("p_share_name_setting"
						+ tag));
				ShareApplication.mImageWorker.loadImage(
						(PerfHelper.getStringData("p_share_user_image_setting"
								+ tag) + "/120"), iv);
			} else {
				// When unbound, only the name is cleared; the icon keeps what was set above, and
				// "kaixin" gets no icon.
				name.setText("");
				btn.setBackgroundResource(R.drawable.bind_bind);
			}
		}
	}

	/**
	 * A single Intent field that each navigation case replaces before starting its activity.
	 */
	Intent intent;

	@Override
	public void things(View v) {
		// Each navigation case starts an activity by an action string read from resources;
		// title_back closes the screen.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.setting_share:
			intent = new Intent();
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_st_share_manager));
			startActivity(intent);
			break;
		case R.id.setting_clear:
			// Clearing asks first. On "是", a progress dialog is shown and a new thread clears the
			// image caches, deletes files and runs the delete statements. Only the label update is
			// posted back through Utils.h.
			new AlertDialog.Builder(this)
					.setMessage("是否清除缓存？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Utils.showProcessDialog(SettingActivty.this,
									"正在清除缓存...");
							new Thread() {
								public void run() {
									// 清理缓存
									ShareApplication.mImageWorker.mImageCache
											.clearCaches();
									// Only files are deleted and folders stay, so the next size
									// scan of sdPath reads 0.
									deleteFilesInfo(FileUtils.sdPath);
									DBHelper dh = DBHelper.getDBHelper();
									String[] sql_del = getApplicationContext()
											.getResources()
											.getStringArray(
													com.ellavel.wb.R.array.app_sql_delete);
									// The rows removed are whatever the statements in the
									// app_sql_delete array select.
									dh.deleteall(sql_del);
									Utils.dismissProcessDialog();
									Utils.showToast("缓存清理完毕");
									Utils.h.post(new Runnable() {

										@Override
										public void run() {
											// The label is set to the literal "0kb" and not
											// recomputed; onResume recomputes it the next time the
											// screen returns.
											text.setText("0kb");
										}
									});

								}
							}.start();
						}
					})
					.setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;
		case R.id.setting_text:
			intent = new Intent();
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_st_text));
			startActivity(intent);
			break;
		case R.id.setting_fav:
			intent = new Intent();
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_st_fav));
			startActivity(intent);
			break;
		case R.id.setting_rep:
			intent = new Intent();
			intent.setAction(getResources().getString(
					R.string.activity_st_rep));
			startActivity(intent);
			break;
		case R.id.setting_about:
			intent = new Intent();
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_st_about));
			startActivity(intent);
			break;
		case R.id.setting_feedback:
			intent = new Intent();
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_st_feedback));
			startActivity(intent);
			break;
		case R.id.st_push_state:
			// The current flag is read, and both the image and the stored value switch to the
			// opposite.
			if (PerfHelper.getBooleanData("p_push_setting")) {
				push_state.setBackgroundResource(R.drawable.bind_tuijian_close);
				PerfHelper.setInfo("p_push_setting", false);
			} else {
				push_state.setBackgroundResource(R.drawable.bind_tuijian_open);
				PerfHelper.setInfo("p_push_setting", true);
			}
			break;
		}
	}

	/**
	 * Walks the tree depth first and deletes every plain file. If the path is missing or cannot be
	 * listed, listFiles gives null and nothing is done.
	 */
	public void deleteFilesInfo(String filePath) {
		File f = new File(filePath);
		if (f.listFiles() != null) {
			// 判断包含文件夹
			for (File n : f.listFiles()) {
				if (n.isDirectory()) {
					// 如果是文件夹，则进行迭代子文件
					deleteFilesInfo(n.getAbsolutePath());
				} else {
					n.delete();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// The size is recomputed each time the screen comes back. The null check skips this until
		// init has bound the label.
		if (text != null) {
			size = 0;
			getFilesInfo(FileUtils.sdPath);
			text.setText(FileUtils.formatFileSize(size));
		}
		super.onResume();
	}

	/**
	 * A running byte total shared by getFilesInfo and its callers; each scan has to start from 0.
	 */
	long size = 0;

	/**
	 * Adds the length of every file under filePath, going into subfolders. For example, a
	 * 1000-byte file plus a 24-byte file in a subfolder adds 1024. A path that cannot be listed
	 * adds nothing.
	 */
	private void getFilesInfo(String filePath) {
		File f = new File(filePath);
		if (f.listFiles() != null) {
			// 判断包含文件夹
			for (File n : f.listFiles()) {
				if (n.isDirectory()) {
					// 如果是文件夹，则进行迭代子文件
					getFilesInfo(n.getAbsolutePath());
				} else {
					size += n.length();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manager_btn:
			// A bound tag gets an unbind request whose reply reaches handler. An unbound tag gets
			// a bind URL built from pid, cid=3, the stored user id and sname=tag, which is passed
			// with the tag to the activity named by activity_share_bind.
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ v.getTag())) {
				WeiboShareDao.bind_unbinded(v.getTag().toString(), handler);
			} else {
				String m_mainurl = "http://push.service.example/wb/bind_v2.php?pid="
						+ FinalVariable.pid
						+ "&cid=3&uid="
						+ PerfHelper.getStringData("p_user_setting");

				Intent intent = new Intent();
				intent.putExtra("m_mainurl", m_mainurl + "&sname="
						+ v.getTag().toString());
				intent.putExtra("sname", v.getTag().toString());
				intent.setAction(getResources().getString(com.ellavel.dao.R.string.activity_share_bind));
				startActivity(intent);
			}
			break;
		// Each size choice highlights one of the three switches and stores "b", "m" or "s". The
		// st_text_state label is only set in init.
		case R.id.textsize_big:
			big.setBackgroundResource(R.drawable.swich_yes);
			smile.setBackgroundResource(R.drawable.swich_no);
			middle.setBackgroundResource(R.drawable.swich_no);
			PerfHelper.setInfo("p_text_setting", "b");
			break;
		case R.id.textsize_middle:
			big.setBackgroundResource(R.drawable.swich_no);
			smile.setBackgroundResource(R.drawable.swich_no);
			middle.setBackgroundResource(R.drawable.swich_yes);
			PerfHelper.setInfo("p_text_setting", "m");
			break;
		case R.id.textsize_smile:
			big.setBackgroundResource(R.drawable.swich_no);
			smile.setBackgroundResource(R.drawable.swich_yes);
			middle.setBackgroundResource(R.drawable.swich_no);
			PerfHelper.setInfo("p_text_setting", "s");
			break;
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Rereads the binding state after each resume, so an account bound or unbound elsewhere
		// shows correctly.
		init_wb();
	}

}

/*
 * Builds one bind row per name in a string-array resource, skipping "wx", and rebuilds the whole
 * list in both onCreate and onResume, so returning from the bind screen shows the current state.
 * Each row's button is tagged with its name. things() uses that tag either to unbind through
 * WeiboShareDao, whose success reply re-runs init, or to open the bind screen with a URL carrying
 * pid, uid and the name. Bind state, display name and avatar URL are read from preference keys
 * that end with the name.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class ST_ShareManager extends Activity {

	LinearLayout manager_content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_manager);
		manager_content = (LinearLayout) findViewById(R.id.manager_content);

		init();
	}

	@Override
	protected void onResume() {
		init();
		super.onResume();
	}

	public void init() {
		// init runs in both onCreate and onResume, so the old rows are cleared first to avoid
		// showing them twice.
		manager_content.removeAllViews();
		String[] array = getResources().getStringArray(
				com.ellavel.wb.R.array.article_wb_list_name_sa);
		int index = array.length;
		for (int j = 0; j < array.length; j++) {
			if (array[j].equals("wx")) { // 微信分享不在这里设置
				index--;
			}
		}

		for (int i = 0; i < array.length; i++) {
			String name = array[i];
			if (name.equals("wx")) { // 微信分享不在这里设置
				index--;
				continue;
			}
			View convertView = LayoutInflater.from(this).inflate(
					R.layout.listitem_share, null);

			ImageView iv = (ImageView) convertView
					.findViewById(R.id.manager_icon);
			TextView title = (TextView) convertView
					.findViewById(R.id.manager_title);
			TextView name_T = (TextView) convertView
					.findViewById(R.id.manager_name);
			TextView mButton = (TextView) convertView
					.findViewById(R.id.manager_btn);

			manager_content.addView(convertView);

			if (i != index - 1) {
				View view = new View(this);
				view.setBackgroundColor(Color.GRAY);
				LayoutParams llp = new LayoutParams(
						LayoutParams.FILL_PARENT, 2);
				view.setLayoutParams(llp);
				manager_content.addView(view);
			}
			// The tag holds the account name, which things() uses to build the preference key and
			// the bind URL.
			mButton.setTag(name);
			if ("sina".equals(name)) {
				title.setText("新浪微博");
				iv.setImageResource(R.drawable.icon_sina);
			} else if ("qq".equals(name)) {
				title.setText("腾讯微博");
				iv.setImageResource(R.drawable.icon_qq);
			} else if ("renren".equals(name)) {
				title.setText("人人网");
				iv.setImageResource(R.drawable.icon_renren);
			} else if ("kaixin".equals(name)){
				title.setText("开心网");
			}

			// A bound name gets the bound background, its stored display name and an avatar loaded
			// from the stored image URL with "/120" appended. An unbound name clears the name
			// text.
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ name)) {
				mButton.setBackgroundResource(R.drawable.bind_binded);
				name_T.setText(PerfHelper
						.getStringData("p_share_name_setting" + name));
				ShareApplication.mImageWorker.loadImage(PerfHelper
						.getStringData("p_share_user_image_setting"
								+ name)
						+ "/120", iv);
			} else {
				name_T.setText("");
				mButton.setBackgroundResource(R.drawable.bind_bind);
			}
		} // for end
	}

	/**
	 * Handles the back view and every tagged row button: a bound name is unbound, otherwise the
	 * bind screen is started.
	 */
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			if (PerfHelper
					.getBooleanData("p_share_state_setting"
							+ view.getTag())) {
				// Passes this activity's handler, so code 10000 rebuilds the list and toasts
				// success, and 10002 toasts failure.
				WeiboShareDao.bind_unbinded(view.getTag().toString(), handler);
			} else {
				// With name "sina", the extra becomes
				// ...bind_v2.php?pid=<pid>&cid=3&uid=<uid>&sname=sina. The target activity is
				// chosen by an action string from resources.
				String pushbind = "http://push.newsapp.example/wb/bind_v2.php?pid="
						+ FinalVariable.pid
						+ "&cid=3&uid="
						+ PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", pushbind + "&sname="
						+ view.getTag().toString());
				intent.putExtra("sname", view.getTag().toString());
				intent.setAction(getResources().getString(
						com.ellavel.dao.R.string.activity_share_bind));
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10000:// 解除绑定
				init();
				Utils.showToast("解除绑定成功");
				break;
			case 10002:
				Utils.showToast("解除绑定失败");
				break;
			}
		};
	};
}

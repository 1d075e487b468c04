/*
 * Hosts the app's five sections as tabs of a TabHost, switched by five ImageButtons and named in
 * title_text. changePart resets the previously selected button's icon and highlights the new one.
 * The first time a section is opened it adds a tab for that section's activity, and later it only
 * switches to that tab; tabmap records which tags exist. The back key is caught in
 * dispatchKeyEvent, which asks before exiting unless the hashome flag is set.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.ellavel.ad.ClientShowAd;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.baseui.BaseMainActivity;
import com.ellavel.loadimage.Utils;
import com.ellavel.weather.WeatherInTitle;
import com.ellavel.xwb.R;

import java.util.HashMap;
import java.util.HashSet;

public class MainActivity extends BaseMainActivity {
	/**
	 * Tags of tabs already added, mapped to true; a tag absent here gets a new tab on its first
	 * selection.
	 */
	HashMap<String, Boolean> tabmap=new HashMap<String,Boolean>();
	HashSet<String> tabset=new HashSet<String>();
	/**
	 * View id of the section selected at start. It comes from saved state, or from the
	 * "current_key" extra only when hashome is true, and is otherwise m_part_1; changePart does
	 * not change it.
	 */
	public int currentpart = R.id.m_part_1;
	TabHost mTabHost;
	TextView title_text;
	WeatherInTitle weather;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ellavel.wb.R.layout.activity_main);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// Setup with the local activity manager is needed before tabs whose content is an activity
		// intent can be added.
		mTabHost.setup(getLocalActivityManager());
		boolean flag=getResources().getBoolean(com.ellavel.wb.R.bool.hashome);
		if (savedInstanceState != null) {
			currentpart = savedInstanceState.getInt("current_key");
		}
		else if(flag){
			currentpart = getIntent().getIntExtra("current_key", R.id.m_part_1);
		}
		title_text=(TextView)findViewById(R.id.title_text);
		// The button for currentpart is looked up in this layout, so the value must be one of the
		// five m_part ids.
		changePart(findViewById(currentpart));
		weather=new WeatherInTitle(this);
		weather.showWeather();
		
		// A pop-up ad is scheduled two seconds after creation.
		Utils.h.postDelayed(new Runnable() {

			@Override
			public void run() {
				new ClientShowAd().showAdPOP_UP(MainActivity.this, 2, 2,"");
			}
		}, 2000);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("current_key", currentpart);
		super.onSaveInstanceState(outState);
	}
	View mOldView;
	public void changePart(View v) {
		// Clicking the already selected button does nothing. On the first call mOldView is null,
		// so no button is reset.
		if (mOldView == null || v.getId()!= mOldView.getId()) {
			if(mOldView!=null){
				switch (mOldView.getId()) {
				case R.id.m_part_1:
					((ImageButton) mOldView)
							.setImageResource(R.drawable.main_part1_btn);
					((ImageButton) mOldView).setBackgroundDrawable(null);
					break;
				case R.id.m_part_2:
					((ImageButton) mOldView)
							.setImageResource(R.drawable.main_part2_btn);
					((ImageButton) mOldView).setBackgroundDrawable(null);
					break;
				case R.id.m_part_3:
					((ImageButton) mOldView)
							.setImageResource(R.drawable.main_part3_btn);
					((ImageButton) mOldView).setBackgroundDrawable(null);
					break;
				case R.id.m_part_4:
					((ImageButton) mOldView)
							.setImageResource(R.drawable.main_part4_btn);
					((ImageButton) mOldView).setBackgroundDrawable(null);
					break;
				case R.id.m_part_5:
					((ImageButton) mOldView)
							.setImageResource(R.drawable.main_part5_btn);
					((ImageButton) mOldView).setBackgroundDrawable(null);
					break;
				}}
			mOldView = v;
			switch (v.getId()) {
			case R.id.m_part_1:
				((ImageButton) v).setImageResource(R.drawable.main_part_1_h);
				((ImageButton) v).setBackgroundResource(R.drawable.main_part_bg);
				break;
			case R.id.m_part_2:
				((ImageButton) v).setImageResource(R.drawable.main_part_2_h);
				((ImageButton) v).setBackgroundResource(R.drawable.main_part_bg);
				break;
			case R.id.m_part_3:
				((ImageButton) v).setImageResource(R.drawable.main_part_3_h);
				((ImageButton) v).setBackgroundResource(R.drawable.main_part_bg);
				break;
			case R.id.m_part_4:
				((ImageButton) v).setImageResource(R.drawable.main_part_4_h);
				((ImageButton) v).setBackgroundResource(R.drawable.main_part_bg);
				break;
			case R.id.m_part_5:
				((ImageButton) v).setImageResource(R.drawable.main_part_5_h);
				((ImageButton) v).setBackgroundResource(R.drawable.main_part_bg);
				break;
			}
			String tag="";
			Intent intent=new Intent();
			// Each section gets a tag; for example m_part_4 maps to "parg4" with the title 微博 and
			// PartWbActivity. The parttpye extra carries the section code for the activity, and
			// the settings section passes none.
			switch (v.getId()) {
			case R.id.m_part_1:
				tag="parg1";
				title_text.setText("新闻");
				intent.setClass(this, Part2Activity.class);
				intent.putExtra("parttpye", "262");
				break;
			case R.id.m_part_2:
				tag="parg2";
				title_text.setText("资讯");
				intent.setClass(this, Part2Activity.class);
				intent.putExtra("parttpye", "267");
				
				break;

			case R.id.m_part_3:
				tag = "parg3";
				title_text.setText("图片");
				intent.setClass(this, PicActivity.class);
				intent.putExtra("parttpye",
						"tpnw");

				break;
			case R.id.m_part_4:
				tag = "parg4";
				title_text.setText("微博");
				intent.setClass(this, PartWbActivity.class);
				intent.putExtra("parttpye",
						"weibo");

				break;

			case R.id.m_part_5:
				tag="parg5";
				title_text.setText("设置");
				intent.setClass(this, SettingActivty.class);
				break;

			}
			v.setSelected(false);
			// A tag already recorded only switches to its tab. Otherwise the tag goes into the
			// "data" extra, which PartWbActivity uses as its fragment tag, and the tab is added
			// before being selected.
			if(tabmap.get(tag)!=null&&tabmap.get(tag)){
				mTabHost.setCurrentTabByTag(tag);
			}else{
			intent.putExtra("data", tag);
			TabHost.TabSpec spec = buildTabSpec(mTabHost, tag, intent);
			mTabHost.addTab(spec);
			tabmap.put(tag, true);
			mTabHost.setCurrentTabByTag(tag);
			}
		}
	}

	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_home:
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Weather is refreshed on every resume, after the first showWeather in onCreate.
		weather.refreshWeather();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("返回");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		System.out.println("返回1s");
		// The Back key-down is consumed here by returning true, so it never reaches onKeyDown;
		// other keys and the Back key-up go to the default dispatch.
		boolean flag=getResources().getBoolean(com.ellavel.wb.R.bool.hashome);
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Without hashome, exit needs confirming, and confirming also stops
			// AppTimeStatisticsService; with hashome, Back simply finishes this activity.
			if(!flag){
			new AlertDialog.Builder(MainActivity.this)
					.setTitle(com.ellavel.wb.R.string.exit)
					.setMessage(
							getString(com.ellavel.wb.R.string.exit_message,
									getString(com.ellavel.wb.R.string.app_name)))
					.setPositiveButton(com.ellavel.wb.R.string.done,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
									stopService(new Intent(
											MainActivity.this,
											AppTimeStatisticsService.class));
								}
							})
					.setNegativeButton(com.ellavel.wb.R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).show();
			}else{
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}

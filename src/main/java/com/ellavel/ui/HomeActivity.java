/*
 * Home screen hosting one HomeFragment built with "shenghuo" and "home", reused when the fragment
 * manager already holds it. Two seconds after creation a pop-up ad is shown. The settings button
 * opens the settings screen, and changePart opens the main screen with the tapped view's id.
 */
package com.ellavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.ellavel.ad.ClientShowAd;
import com.ellavel.baseui.BaseHomeActivity;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;

public class HomeActivity extends BaseHomeActivity {
	Fragment m_list_frag_1 = null;
	Fragment frag = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initFragment();
		// Runs on Utils.h 2000 ms after onCreate, as a pop-up ad with arguments 2 and 1.
		Utils.h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				new ClientShowAd().showAdPOP_UP(HomeActivity.this, 2, 1, "");
			}
		}, 2*1000);
	}

	public void initFragment() {
		// A fragment found under the tag that the add below gives it is reused, and not added
		// again; otherwise a new HomeFragment is built.
		Fragment findresult = getSupportFragmentManager().findFragmentByTag(R.id.radio_0 + "");
		// 得到事务
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(findresult!=null) {
			m_list_frag_1=(HomeFragment) findresult;
		}
		if (m_list_frag_1 == null) {
			m_list_frag_1 = HomeFragment.newInstance("shenghuo","home");
		}
		// frag is null on the first call, so nothing is removed then.
		if(frag!=null)fragmentTransaction.remove(frag);
		frag = m_list_frag_1;
		if (findresult == null) fragmentTransaction.add(R.id.part_content, frag, R.id.radio_0 + "");
		fragmentTransaction.commit();
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_setting:
			Intent intent;// 跳转
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.activity_setting));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void changePart(View view) {
		// The tapped view is deselected before leaving, and its id goes as "current_key" for the
		// main screen to read.
		view.setSelected(false);
		Intent intent = new Intent();
		intent.setAction(getResources().getString(com.ellavel.wb.R.string.activity_main));
		intent.putExtra("current_key", view.getId());
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}

package com.ellavel.baseui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Start screen: off the main thread it gets a user id when none is stored and runs initNetPart,
 * then, a second later, starts the next screen.
 */
public class BaseInitAcitvity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service starts before the network work, on the main thread.
		startService(new Intent(this, AppTimeStatisticsService.class));
		new Thread() {
			@Override
			public void run() {
				// Runs first, so the requests of initNetPart already carry the new uid, which
				// withCommon adds.
				initUser();
				initNetPart();
				// The second is counted after both steps end, so a slow network delays the next
				// screen further.
				Utils.h.postDelayed(new Runnable() {
					@Override
					public void run() {
						begin_StartActivity();
					}
				}, 1000);
			}
		}.start();
	}

	/** Asks the push server for a user id when none is stored. */
	void initUser() {
		if (!"".equals(PerfHelper.getStringData("p_user_setting"))) {
			return;
		}
		try {
			JSONObject json = new JSONObject(MySSLSocketFactory.getinfo(
					getString(R.string.push_server), new ArrayList<NameValuePair>()));
			// On failure, or any code other than 1, no id is stored and the next start asks again.
			if (json.getInt("code") == 1) {
				PerfHelper.setInfo("p_user_setting", json.getString("uid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initNetPart() {
	}

	/** The home screen when R.bool.hashome is set, else the main screen. */
	public void begin_StartActivity() {
		// The next screen is started by the action name held in the resources.
		Intent intent = new Intent(getString(getResources().getBoolean(R.bool.hashome)
				? R.string.activity_home : R.string.activity_main));
		startActivity(intent);
		finish();
	}
}

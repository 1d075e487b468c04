package com.ellavel.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.ImageWorker;
import com.utils.PerfHelper;

import java.util.List;

/**
 * The application: sets up preferences, the database and the shared image worker, and keeps the
 * list that the article screens page through.
 */
public class ShareApplication extends Application {
	public static ShareApplication share;
	public static List<Listitem> items;
	public static ImageWorker mImageWorker;
	/** Set by the screen that waits for location results, null otherwise. */
	public static Handler hander_other;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: DBHelper.getDBHelper, called below, builds its helper on
		// ShareApplication.share.
		share = this;
		PerfHelper.getPerferences(this);
		// Screen width in pixels; SecondScrollView divides it among its part tabs.
		PerfHelper.setInfo(PerfHelper.P_PHONE_W, getResources().getDisplayMetrics().widthPixels);
		DBHelper.getDBHelper();
		mImageWorker = new ImageWorker(this);
	}

	/**
	 * The version name of this package, or an empty string when the package manager cannot find
	 * it.
	 */
	public static String getVersion() {
		try {
			return share.getPackageManager().getPackageInfo(share.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

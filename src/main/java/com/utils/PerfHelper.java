/*
 * Reads and writes the app's settings in one private SharedPreferences file, xwb_setting, reached
 * through ShareApplication.share. The static getters and setters therefore need the application
 * instance to be set before use.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.app.ShareApplication;

/**
 * The app's settings store. Missing keys read as "", false and 0.
 */
public class PerfHelper {
	public static final String P_DATE_MODE = "p_date_mode";
	public static final String P_PHONE_W = "p_phone_w";
	static final String NAME = "xwb_setting";

	public static SharedPreferences getPerferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	static SharedPreferences sp() {
		// Every call looks the preferences up again from the application context.
		return getPerferences(ShareApplication.share);
	}

	public static String getStringData(String key) {
		return sp().getString(key, "");
	}

	public static boolean getBooleanData(String key) {
		return sp().getBoolean(key, false);
	}

	public static int getIntData(String key) {
		return sp().getInt(key, 0);
	}

	public static void setInfo(String key, String value) {
		// commit writes before returning. Its success result is dropped, and the same holds for
		// the two overloads below.
		sp().edit().putString(key, value).commit();
	}

	public static void setInfo(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}

	public static void setInfo(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}
}

package com.ellavel.utils;

import com.utils.PerfHelper;

/**
 * Weather settings, kept in the same store as PerfHelper.
 */
public class MyPerfHelper {
	/**
	 * Key of the weather city in the shared preference store.
	 */
	public static final String P_CITY = "p_city";

	public static String getStringData(String key) {
		return PerfHelper.getStringData(key);
	}

	public static void setInfo(String key, String value) {
		PerfHelper.setInfo(key, value);
	}
}

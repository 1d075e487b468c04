package com.utils;

/**
 * The product id that every request to the servers carries.
 */
public class FinalVariable {
	/**
	 * SettingScreensTest expects this value in a report's pid field.
	 */
	public static final String pid = "10102";
}

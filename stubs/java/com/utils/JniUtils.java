package com.utils;

/**
 * Stand-in for the native library that gives the request key, which can't be had. Its key stays
 * hidden: this gives an empty one.
 */
public class JniUtils {
	public static String getkey() {
		return "";
	}
}

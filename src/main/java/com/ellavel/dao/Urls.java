package com.ellavel.dao;

/**
 * The content server: images are given as paths under main.
 */
public class Urls {
	public static final String main = "http://cms.newsapp.example";
	/**
	 * Every api request goes to this one script under main.
	 */
	public static final String app_api = main + "/api_v2.php";
}

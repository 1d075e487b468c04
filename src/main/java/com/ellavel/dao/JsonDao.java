package com.ellavel.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Plain reads of the content server.
 */
public class JsonDao {
	/**
	 * A GET with only the common parameters.
	 */
	public static String getInfo(String url) throws Exception {
		return MySSLSocketFactory.getinfo(url, new ArrayList<NameValuePair>());
	}
}

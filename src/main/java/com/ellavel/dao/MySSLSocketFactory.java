/*
 * getinfo and getinfo_submit build a GET or POST from the caller's parameters plus those from
 * withCommon. Each runs on a new HttpClient from getNewHttpClient, and read returns the body as a
 * string. HTTP status is not checked, so callers parse whatever body comes back and get exceptions
 * for network failures or timeouts.
 */
package com.ellavel.dao;

import android.os.Build;

import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Server requests. Each carries, after its own parameters, the user id, platform, phone model,
 * product id and key, as InitAcitvity.getinfos sends them.
 */
public class MySSLSocketFactory {

	static List<NameValuePair> withCommon(List<NameValuePair> params) {
		// Copied, so the caller's list is not changed; the common parameters follow the caller's
		// own.
		List<NameValuePair> all = new ArrayList<NameValuePair>(params);
		// An empty string until a user id has been stored.
		all.add(new BasicNameValuePair("uid", PerfHelper.getStringData("p_user_setting")));
		all.add(new BasicNameValuePair("platform", "a"));
		all.add(new BasicNameValuePair("mobile", Build.MODEL));
		all.add(new BasicNameValuePair("pid", FinalVariable.pid));
		all.add(new BasicNameValuePair("e", JniUtils.getkey()));
		return all;
	}

	/** GET: the parameters go into the query, after any the url already has. */
	public static String getinfo(String url, List<NameValuePair> params) throws Exception {
		String query = URLEncodedUtils.format(withCommon(params), "UTF-8");
		// For a url "a?x=1" the query is joined with "&", so it becomes "a?x=1&..."; without "?"
		// one is added.
		HttpGet get = new HttpGet(url + (url.contains("?") ? "&" : "?") + query);
		return read(getNewHttpClient().execute(get));
	}

	/** POST: the parameters go in a form body. */
	public static String getinfo_submit(String url, List<NameValuePair> params) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(withCommon(params), "UTF-8"));
		return read(getNewHttpClient().execute(post));
	}

	static String read(HttpResponse response) throws Exception {
		// The charset in the response's content type wins; UTF-8 is used only when it names none.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	public static HttpClient getNewHttpClient() {
		HttpParams params = new BasicHttpParams();
		// Connecting may take 10 s and each read may wait 20 s; past that, execute throws to the
		// caller.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return new DefaultHttpClient(params);
	}
}

package com.ellavel.datasource;

import android.content.ContentValues;

import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Where the lists come from: the server, or the pages of them cached in listinfo.
 */
public class DNDataSource {
	/** The cached json of a list's page, kept under its type and page number; null when none. */
	public static String list_FromDB(String oldtype, int page, int count, String parttype) {
		return DBHelper.getDBHelper().select("listinfo", "json", "listkey=?", new String[] { oldtype + page });
	}

	public static String list_FromNET(String url, List<NameValuePair> params) throws Exception {
		return MySSLSocketFactory.getinfo(url, params);
	}

	/** Sets column to value in the table's row of that n_mark. */
	public static void updateRead(String table, String n_mark, String column, String value) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		DBHelper.getDBHelper().getWritableDatabase().update(table, cv, "n_mark=?", new String[] { n_mark });
	}
}

package com.ellavel.datasource;

import android.content.ContentValues;

import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exceptions.DataException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where the lists come from: the server, or the pages of them cached in listinfo.
 */
public class DNDataSource {
	/** The cached json of a list's page, kept under its type and page number; null when none. */
	public static String list_FromDB(String oldtype, int page, int count, String parttype) {
		// The key is the type and page run together, e.g. type "12", page 3 gives "123"; count and
		// parttype are not used.
		return DBHelper.getDBHelper().select("listinfo", "json", "listkey=?", new String[] { oldtype + page });
	}

	public static String list_FromNET(String url, List<NameValuePair> params) throws Exception {
		return MySSLSocketFactory.getinfo(url, params);
	}

	/**
	 * A list reply ({"code","msg","list"}) as rows; code 0 raises DataException with the msg.
	 */
	public static Data list_FromJson(String str) throws Exception {
		JSONObject json_main = new JSONObject(str);
		// A reply without code counts as a success. Only code 0 is a failure.
		if (json_main.has("code") && json_main.getInt("code") == 0) {
			throw new DataException(json_main.getString("msg"));
		}
		// getJSONArray throws when list is missing, so a reply with neither an error code nor a
		// list fails here.
		JSONArray json = json_main.getJSONArray("list");
		ArrayList<Listitem> al = new ArrayList<Listitem>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject o = json.getJSONObject(i);
			Listitem m = new Listitem();
			// Absent fields stay null, not empty, so callers test for null.
			m.nid = o.optString("nid", null);
			m.n_mark = o.optString("n_mark", null);
			m.title = o.optString("title", null);
			m.des = o.optString("des", null);
			m.icon = o.optString("icon", null);
			m.u_date = o.optString("u_date", null);
			m.other = o.optString("other", null);
			m.other1 = o.optString("other1", null);
			m.other2 = o.optString("other2", null);
			m.isad = o.optString("isad", null);
			m.show_type = o.optString("show_type", null);
			// These three keep the Listitem's own default when the field is absent.
			m.list_type = o.optString("list_type", m.list_type);
			m.sugfrom = o.optInt("sugfrom", m.sugfrom);
			m.author = o.optString("author", m.author);
			m.share_image = o.optString("share_image", null);
			al.add(m);
		}
		Data d = new Data();
		d.list = al;
		return d;
	}

	/** Sets column to value in the table's row of that n_mark. */
	public static void updateRead(String table, String n_mark, String column, String value) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		DBHelper.getDBHelper().getWritableDatabase().update(table, cv, "n_mark=?", new String[] { n_mark });
	}
}

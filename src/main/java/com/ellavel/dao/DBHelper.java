package com.ellavel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.app.ShareApplication;
import com.ellavel.xwb.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's database. Its tables are created from R.array.appconfig_sql; objects are stored and
 * read by their public fields, matched to the columns of the same name.
 */
public class DBHelper extends SQLiteOpenHelper {
	static final int VERSION = 1;
	static DBHelper dbHelper;
	final Context context;

	DBHelper(Context context) {
		super(context, "xwb.db", null, VERSION);
		this.context = context;
	}

	/** The helper of the running application. */
	public static synchronized DBHelper getDBHelper() {
		// Made again if the application object changed, so the helper always holds the current
		// one.
		if (dbHelper == null || dbHelper.context != ShareApplication.share) {
			dbHelper = new DBHelper(ShareApplication.share);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : context.getResources().getStringArray(R.array.appconfig_sql)) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String sql : context.getResources().getStringArray(R.array.appconfig_sql_upgrade)) {
			db.execSQL(sql);
		}
		// Creation runs after the upgrade statements, so those must drop what creation makes,
		// unless the creation statements use IF NOT EXISTS.
		onCreate(db);
	}

	public long counts(String table, String where) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, where);
	}

	/** The column of the first matching row, null when there is none. */
	public String select(String table, String column, String where, String[] args) {
		// The limit "1" reads at most one row.
		Cursor c = getReadableDatabase().query(table, new String[] { column }, where, args, null, null, null, "1");
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Up to count rows from offset on, in the order they were stored. */
	public <T> List<T> select(String table, Class<T> type, String where, int offset, int count) {
		List<T> list = new ArrayList<T>();
		// Ordered by c_id, with offset and count as the LIMIT: offset 40, count 20 gives the 41st
		// to 60th rows. The where clause takes no arguments.
		Cursor c = getReadableDatabase().query(table, null, where, null, null, null, "c_id", offset + "," + count);
		try {
			while (c.moveToNext()) {
				T o = type.newInstance();
				// Only public int, Integer and String fields are filled. Other fields, and fields
				// with no column or a null value, keep their defaults.
				for (Field f : type.getFields()) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					if (f.getType() == Integer.class || f.getType() == int.class) {
						f.set(o, c.getInt(i));
					} else if (f.getType() == String.class) {
						f.set(o, c.getString(i));
					}
				}
				list.add(o);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void insert(List<?> list, String table, Class<?> type) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction: either every object is stored or none is.
		db.beginTransaction();
		try {
			for (Object o : list) {
				insertObject(o, table);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Stores one page of a list as its json under key, replacing what that key held. */
	public void insert(String key, String json, String listtype) {
		SQLiteDatabase db = getWritableDatabase();
		// Delete, then insert, so each key holds one row.
		db.delete("listinfo", "listkey=?", new String[] { key });
		ContentValues cv = new ContentValues();
		cv.put("listkey", key);
		cv.put("json", json);
		cv.put("listtype", listtype);
		db.insert("listinfo", null, cv);
	}

	/** Stores the public fields of obj that the table has columns for. */
	public void insertObject(Object obj, String table) {
		SQLiteDatabase db = getWritableDatabase();
		// LIMIT 0 reads only the column names. Values are stored as their toString text.
		Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
		List<String> columns = Arrays.asList(c.getColumnNames());
		c.close();
		ContentValues cv = new ContentValues();
		try {
			for (Field f : obj.getClass().getFields()) {
				Object v = f.get(obj);
				if (v != null && columns.contains(f.getName())) {
					cv.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.insert(table, null, cv);
	}

	public void delete(String table, String where, String[] args) {
		getWritableDatabase().delete(table, where, args);
	}

	public void deleteall(String[] sql) {
		SQLiteDatabase db = getWritableDatabase();
		// Runs each statement in order, outside a transaction.
		for (String s : sql) {
			db.execSQL(s);
		}
	}
}

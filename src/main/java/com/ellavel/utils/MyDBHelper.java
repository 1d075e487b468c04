/*
 * Caches weather rows in the app database reached through the DBHelper singleton, and looks up
 * provinces and cities in a separate read-only SQLite file kept in the app's lib directory. The
 * static fields open that file as soon as the class loads, so ShareApplication.share must already
 * be set by then. Weather rows are written, read and deleted by city string. getCitys and
 * queryCity only read the province and city tables.
 */
package com.ellavel.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Data;
import com.ellavel.weather.City;
import com.ellavel.weather.Province;
import com.ellavel.weather.Weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDBHelper {
	static DBHelper db = DBHelper.getDBHelper();
	static String DATABASE_PATH = "/data/data/"+ShareApplication.share.getPackageName()+"/lib/";
	/**
	 * The city file is opened once and shared by every lookup. If the open fails, the exception is
	 * thrown from class initialization, so any first use of this class fails.
	 */
	static SQLiteDatabase citity_db = SQLiteDatabase.openDatabase(DATABASE_PATH
			+ "libResidence.db.so", null, SQLiteDatabase.OPEN_READONLY
			| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	public static void insertWeather(List<Weather> dataList) {
		if (db == null)
			db = DBHelper.getDBHelper();
		int i = 0;
		System.out.println("数据库插入:");
		// Each Weather is inserted with its own execSQL call and no surrounding transaction.
		// String.valueOf turns a null field into the text "null".
		for (Weather data : dataList) {
			String insert = "insert into weather(future,date,cur_temp,min_temp,max_temp,weather,weather_code,humidity,wind_level,wind_direction,city) values(?,?,?,?,?,?,?,?,?,?,?);";
			db.getWritableDatabase().execSQL(insert, new Object[] {
					data.future,
					String.valueOf(data.date),
					String.valueOf(data.curTemp),
					String.valueOf(data.minTemp),
					String.valueOf(data.maxTemp),
					String.valueOf(data.weather),
					data.weatherCode,
					String.valueOf(data.humidity),
					String.valueOf(data.windLevel),
					String.valueOf(data.windDirection),
					String.valueOf(data.city) });
			i++;
		}
		System.out.println("数据库插入:完成");
	}

	public static void delete_pics() {
		db.getWritableDatabase().execSQL("delete from  listitempicitem ");
	}

	public static List<Weather> selectWeather(int future, String city) {
		if (db == null)
			db = DBHelper.getDBHelper();
		// future is an int, so it is placed straight into the SQL, while city is bound as an
		// argument. Rows come back ordered by future: with future 2, any stored rows with future
		// 0, 1 and 2 are returned in that order.
		String sql = "future <=" + future + " and city=?";
		Cursor c = db.getReadableDatabase().query("weather", null, sql,
				new String[] { String.valueOf(city) }, null, null, "future");
		List<Weather> l = new ArrayList<Weather>();
		while (c.moveToNext()) {
			Weather t = new Weather();
			t.curTemp = c.getString(c.getColumnIndex("cur_temp"));
			t.maxTemp = c.getString(c.getColumnIndex("max_temp"));
			t.minTemp = c.getString(c.getColumnIndex("min_temp"));
			t.weather = c.getString(c.getColumnIndex("weather"));
			t.weatherCode = c.getInt(c.getColumnIndex("weather_code"));
			t.humidity = c.getString(c.getColumnIndex("humidity"));
			t.windLevel = c.getString(c.getColumnIndex("wind_level"));
			t.windDirection = c.getString(c.getColumnIndex("wind_direction"));
			t.date = c.getString(c.getColumnIndex("date"));

			l.add(t);
		}
		c.close();
		return l;
	}

	public static void deleteWeather(String city) {
		if (db == null)
			db = DBHelper.getDBHelper();
		db.getWritableDatabase().execSQL("delete from weather where city=?",
				new Object[] { String.valueOf(city) });
	}

	/**
	 * 获得省市列表名称
	 */
	public static Data getCitys() {
		Data d = new Data();
		List<Province> l = new ArrayList<Province>();
		Map<String, List<City>> map = new HashMap<String, List<City>>();
		// Each province row starts a second query for its cities, ordered by cid. The map is keyed
		// by province name, so a repeated name keeps only the later city list, while both
		// provinces stay in the list.
		Cursor c = citity_db.query("province_table", null, null, null, null,
				null, "pid");
		while (c.moveToNext()) {
			Province p = new Province();
			p.pid = c.getString(c.getColumnIndex("pid"));
			Cursor c2 = citity_db.query("city_table", null, "pid=" + p.pid,
					null, null, null, "cid");
			List<City> ct = new ArrayList<City>();
			while (c2.moveToNext()) {
				City city = new City();
				city.pid = c2.getString(c2.getColumnIndex("pid"));
				city.cid = c2.getString(c2.getColumnIndex("cid"));
				city.cname = c2.getString(c2.getColumnIndex("cname"));
				ct.add(city);
			}
			c2.close();
			p.pname = c.getString(c.getColumnIndex("pname"));
			l.add(p);
			map.put(p.pname, ct);
		}
		c.close();
		d.list = l;
		d.obj = map;
		return d;
	}
	public static List<City> queryCity(String key){
		List<City> citys=new ArrayList<City>();
		// The key is wrapped in % signs, so any city name that contains it matches. The returned
		// cname has " - " and the province name appended, for example "X - Y".
		Cursor c = citity_db.rawQuery("select c.cid,c.cname,c.pid,p.pname from city_table as c,province_table as p where p.pid=c.pid and c.cname like ?", new String[] { "%"+key+"%" });
		while(c.moveToNext()){
			City city = new City();
			city.pid = c.getString(c.getColumnIndex("pid"));
			city.cid = c.getString(c.getColumnIndex("cid"));
			city.cname = c.getString(c.getColumnIndex("cname"));
			city.cname+=" - "+c.getString(c.getColumnIndex("pname"));
			citys.add(city);
		}
		c.close();
		return citys;
	}
}

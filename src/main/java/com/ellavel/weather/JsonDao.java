/*
 * Turns server JSON into results for the weather screens. getLocation maps a coordinate lookup to
 * a province name, and getJsonWeather fetches a forecast, parses it into Weather rows and replaces
 * that city's stored rows. getLocation returns nothing and reports only through
 * ShareApplication.hander_other, with what 0 for failure and 2 with the province name, and does
 * nothing when that handler is null. getJsonWeather returns today's row first with future 0,
 * followed by the future entries numbered from 1.
 */
package com.ellavel.weather;

import android.os.Build;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.utils.MyDBHelper;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDao {
	/**
	 * 通过定位经纬度获取城市名称
	 * @throws Exception 
	 */
	public static void getLocation(String murl) throws Exception {
		if (ShareApplication.hander_other != null) {
			Message msg=ShareApplication.hander_other.obtainMessage();
			// Request and parse exceptions propagate to the caller, which posts failure itself.
			JSONObject obj = new JSONObject(MySSLSocketFactory.getinfo(murl, new ArrayList<>()));

			// code 1获取成功 0获取失败
			String code = obj.get("code").toString();
			// A code other than "0" or "1" sends no message, so the caller's 15-second timer
			// reports the failure.
			if (code.equals("0")) {
				//定位失败
				if (ShareApplication.hander_other != null) {
					msg.what=0;
					ShareApplication.hander_other.sendMessage(msg);
				}
			} else if (code.equals("1") && ShareApplication.hander_other != null) {
				//定位成功
				JSONArray json = obj.getJSONArray("list");
				int len = json.length();
				// The first entry that has a province wins. When no entry has one, failure is sent
				// instead.
				for (int i = 0; i < len; i++) {
					obj = json.getJSONObject(i);
					if (obj.has("province")) {
						String info = obj.getJSONObject("province").getString("name");
						//地址信息放到handler对handler进行下一步处理
						msg.what=2;
						msg.obj=info;
						ShareApplication.hander_other.sendMessage(msg);
						return;
					}
				}
				if (ShareApplication.hander_other != null) {
					msg.what=0;
					ShareApplication.hander_other.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 通过服务器请求过来的json数据获得天气序列
	 * @throws Exception
	 */
	public static List<Weather> getJsonWeather(String gurl,String city) throws Exception {
		//用户设置
		String requestUrl=gurl+"&uid="+PerfHelper.getStringData("p_user_setting")+"&pid="+FinalVariable.pid+"&e="+JniUtils.getkey()+"&mobile="+URLEncoder.encode(URLEncoder.encode(Build.MODEL))+"&platform=a";
		HttpGet hp = new HttpGet(requestUrl);
		HttpClient httpclient = MySSLSocketFactory.getNewHttpClient();
		HttpResponse response = httpclient.execute(hp);
		String strs = EntityUtils.toString(response.getEntity(), "utf-8");
		List<Weather> l = new ArrayList<Weather>();
		JSONObject obj = new JSONObject(strs);
		//状态码不为1则抛出异常信息
		if (obj.getInt("code") != 1) {
			throw new Exception(obj.getString("msg"));
		}
		//匹配今天的天气信息
		l.add(parseJsonWeather(obj.getJSONObject("today"), 0,city));
		//匹配未来的天气信息
		JSONArray ja = obj.getJSONArray("future");
		for (int i = 0; i < ja.length(); i++) {
			l.add(parseJsonWeather(ja.getJSONObject(i), i + 1,city));
		}
		//将获取到的数据保存到数据库中
		MyDBHelper.deleteWeather(city);
		MyDBHelper.insertWeather(l);
		return l;
	}

	/**
	 * 自定义解析
	 */
	private static Weather parseJsonWeather(JSONObject obj, int future,String city) throws Exception {
		Weather t = new Weather();
		t.future = future;
		// Only cur_temp gets a default ("无"). A missing humidity or wind_level stays null, and any
		// other missing field throws.
		if(obj.has("cur_temp")){
			t.curTemp = obj.getString("cur_temp");	
		}else{
			t.curTemp = "无";
		}
		t.city=city;
		t.maxTemp = obj.getString("max_temp");
		t.minTemp = obj.getString("min_temp");
		t.weather = obj.getString("weather");
		t.weatherCode = obj.getInt("weather_code");
		if(obj.has("humidity")){
			t.humidity = obj.getString("humidity");	
		}
		if(obj.has("wind_level")){
			t.windLevel = obj.getString("wind_level");	
		}
		t.windDirection = obj.getString("wind_direction");
		t.date = WeatherUtils.formatDate(obj.getString("weather_date"));
		return t;
	}
}

package com.ellavel.weather;

import java.util.List;

/**
 * Network entry point for weather forecasts.
 */
public class DataSource {
	/**
	 * 从网络获取天气数据
	 * 
	 * @param url
	 *            接口地址
	 * @param city
	 *            城市
	 * @param type
	 *            预报类型
	 * @param days
	 *            预报天数
	 * @return 天气列表
	 */
	public static List<Weather> listWeather_fromNet(String url, String city, int type, int days) throws Exception {
		// city is appended without URL encoding.
		String requestUrl = url + "&city=" + city + "&type=" + type + "&days=" + days;
		return JsonDao.getJsonWeather(requestUrl,city);
	}
}

/*
 * Holds one day's forecast for a city, with future 0 for today and counting up for later days.
 * Weather(int) sets every text field except date to "-" and leaves date null.
 */
package com.ellavel.weather;

import java.io.Serializable;

/**
 * 天气实体类
 */
public class Weather implements Serializable {
	private static final long serialVersionUID = 1L;
	public int future;
	public String curTemp;
	public String maxTemp;
	public String minTemp;
	public String date;
	public int weatherCode;
	public String humidity;
	public String weather;
	public String windDirection;
	public String windLevel;
	public String city;

	public Weather() {
		super();
	}

	public Weather(int future) {
		super();
		this.future = future;
		this.curTemp = "-";
		this.maxTemp = "-";
		this.minTemp = "-";
		this.curTemp = "-";
		this.weatherCode = 0;
		this.weather = "-";
		this.humidity = "-";
		this.windLevel = "-";
		this.windDirection = "-";
		this.date = null;
		this.city = "-";
	}
}

package com.ellavel.weather;

public class City {
	/**
	 * Province ID this city belongs to.
	 */
	public String pid;// 省份ID
	public String cid;// 城市ID
	/**
	 * Search may append " - <province>" to this name in place.
	 */
	public String cname;// 城市名称

}

package com.ellavel.weather;

public class City {
	/**
	 * Province ID this city belongs to.
	 */
	public String pid;// 省份ID
	public String cid;// 城市ID
	/**
	 * Search shows copies whose name ends in " - <province>".
	 */
	public String cname;// 城市名称

}

/*
 * One province row; pname is shown in the list and keys the city map.
 */
package com.ellavel.weather;

public class Province {
	public String pid;// 省份ID

	public String pname;// 省份名称

}

/*
 * Adds list type, author, share image and integer sugfrom to Items; several fields default to
 * empty.
 */
package com.ellavel.entity;

public class Listitem extends Items {
	//列表类型
	public String list_type = "";
	public Integer sugfrom = 0;
	public String author = "";
	public String share_image;
}

/*
 * Holds one loaded page for list screens; CommentsFragment fills list and sets date to the row
 * count.
 */
package com.ellavel.entity;

import java.util.ArrayList;
import java.util.List;

public class Data extends Entity {
	/**
	 * 列表使用
	 */
	public List list = new ArrayList();
	public String date;
	public int type;

	public Object obj;//普通对象
	public Object obj1;

	public int headtype = -1;

	public int loadmorestate = 1;
}

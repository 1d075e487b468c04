/*
 * Holds three public strings, info, pushdate and nid, on top of Entity.
 */
package com.ellavel.push;

import com.ellavel.entity.Entity;

public class pushinfo extends Entity{

	public String info;
	public String pushdate;
	public String nid;
}

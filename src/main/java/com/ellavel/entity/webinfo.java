/*
 * Entity with exactly four public string fields: userid, sname, username and mark.
 */
package com.ellavel.entity;

public class webinfo extends Entity
{
	public String userid;
	public String sname;
	public String username;
	public String mark;

}

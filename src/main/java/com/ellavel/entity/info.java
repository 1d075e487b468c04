/*
 * Entity pairing a code string with a msg string.
 */
package com.ellavel.entity;

public class info extends Entity
{
	public String code;
	public String msg;


}

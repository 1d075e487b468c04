/*
 * One category row; PartFragment reads these from the part_list table by part_type.
 */
package com.ellavel.entity;

/**
 * 此类为对象传输类
 */
public class part extends Entity {
	public String part_name,part_choise,part_sa,part_updatetime,part_type;
	public Integer part_index,c_id;
}

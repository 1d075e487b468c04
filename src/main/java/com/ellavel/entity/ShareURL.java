/*
 * Entity holding only a share image string; Entity already makes it Serializable.
 */
package com.ellavel.entity;

import java.io.Serializable;

/**
 * 此类为对象传输类
 */
public class ShareURL extends Entity implements Serializable{
	public String share_image;
}

package com.ellavel.entity;

/**
 * A weibo status. Filled in by [weibo].
 */
public class WeiboItemInfo extends Entity {
	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}
}

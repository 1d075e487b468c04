package com.ellavel.entity;

/**
 * A weibo status, with the status it forwards (rt_...), or a comment on one (name, created_at,
 * text). The image fields hold paths under Urls.main.
 */
public class WeiboItemInfo extends Entity {
	public String id;
	public String name;
	public String created_at;
	public String text;
	public String source;
	/**
	 * Both counts stay as the strings the server sent. Nothing here parses them into numbers.
	 */
	public String reposts_count;
	public String comments_count;
	public String thumbnail_pic;
	public String bmiddle_pic;
	public String rt_name;
	public String rt_text;
	public String rt_thumbnail_pic;
	public String rt_bmiddle_pic;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

/*
 * Shows a weibo account's timeline as a list. getDataFromNet asks the weibo api for one page
 * through ask, and parseJson turns the answer into a Data whose list holds one WeiboItemInfo per
 * entry, built by toItem from the entry's keys. Rows are drawn by fill, which WeiboInfoFragment
 * also uses for its header. A row click opens the status screen with the item as the "item" extra.
 */
package com.ellavel.wb;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.exceptions.DataException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The timeline of one weibo account (oldtype is its uid), from the server.
 */
public class WeiboFragment extends ListFragment<WeiboItemInfo> {
	public static WeiboFragment newInstance(String type, String parttype) {
		WeiboFragment f = new WeiboFragment();
		f.initType(type, parttype);
		return f;
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		// The account's uid goes out as wb_uid, with action timeline.
		return ask("timeline", "wb_uid", oldtype, page, count);
	}

	/** A page of the weibo api's action for the status or account key = value. */
	Data ask(String action, String key, String value, int page, int count) throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", action));
		param.add(new BasicNameValuePair(key, value));
		// page counts from 0: page 0 with count 20 gives offset 0, and page 2 gives offset 40.
		param.add(new BasicNameValuePair("offset", page * count + ""));
		param.add(new BasicNameValuePair("count", count + ""));
		// WeiboInfoFragment does not override parseJson, so its show answers go through the same
		// parsing.
		return parseJson(DNDataSource.list_FromNET(WeiboDao.wb_api, param));
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception {
		// Weibo pages are not read from the database.
		return null;
	}

	/** The list, and the status it belongs to (obj) when the answer has one. */
	@Override
	public Data parseJson(String str) throws Exception {
		JSONObject jo = new JSONObject(str);
		// Any code but 1 is an error, and the server's msg becomes the DataException's message.
		if (jo.getInt("code") != 1) {
			throw new DataException(jo.getString("msg"));
		}
		Data d = new Data();
		// Without status in the answer, obj stays null, and WeiboInfoFragment.update checks for
		// that before it fills its header.
		if (jo.has("status")) {
			d.obj = toItem(jo.getJSONObject("status"));
		}
		// getJSONArray throws when list is missing, so an answer with code 1 and no list still
		// fails.
		JSONArray ja = jo.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			d.list.add(toItem(ja.getJSONObject(i)));
		}
		return d;
	}

	/** The status or comment whose fields are the keys of jo. */
	static WeiboItemInfo toItem(JSONObject jo) throws Exception {
		WeiboItemInfo info = new WeiboItemInfo();
		// getFields gives the public fields, inherited ones included. Each field named by a key
		// gets that key's string value, and f.set throws if such a field does not take a String.
		// Keys that match no field are ignored, and fields with no key keep their defaults, so
		// fill can hide images and the retweet box when they are null.
		for (Field f : WeiboItemInfo.class.getFields()) {
			if (jo.has(f.getName())) {
				f.set(info, jo.getString(f.getName()));
			}
		}
		return info;
	}

	@Override
	public boolean dealClick(WeiboItemInfo info, int position) {
		Intent intent = new Intent();
		// The activity is found by the action named in the string resource, not by class.
		intent.setAction(mContext.getResources().getString(R.string.activity_wb_info));
		intent.putExtra("item", info);
		startActivity(intent);
		return true;
	}

	@Override
	public View getListItemview(View convertView, WeiboItemInfo info, int position) {
		if (convertView == null) {
			// A recycled row is safe to reuse because fill sets every text and visibility again.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wb_list_items, null);
		}
		fill(convertView, info);
		return convertView;
	}

	/** Shows a status in a view holding the ids of wb_list_items. */
	static void fill(View v, WeiboItemInfo info) {
		((TextView) v.findViewById(R.id.wb_user_name)).setText(info.name);
		((TextView) v.findViewById(R.id.wb_create_time)).setText(info.created_at);
		((TextView) v.findViewById(R.id.wb_text)).setText(info.text);
		((TextView) v.findViewById(R.id.wb_source)).setText("来自" + info.source);
		((TextView) v.findViewById(R.id.wb_zhuanfa_count)).setText("转发(" + info.reposts_count + ")");
		((TextView) v.findViewById(R.id.wb_pinglun_count)).setText("评论(" + info.comments_count + ")");
		// The view is hidden when the status has no thumbnail.
		image((ImageView) v.findViewById(R.id.wb_myimageview_img), info.thumbnail_pic, info.bmiddle_pic);
		// Only rt_text decides whether the retweet box shows. The rt texts below are set either
		// way.
		v.findViewById(R.id.wv_retweeted).setVisibility(info.rt_text == null ? View.GONE : View.VISIBLE);
		((TextView) v.findViewById(R.id.wb_zf_username)).setText("@" + info.rt_name);
		((TextView) v.findViewById(R.id.wb_status)).setText(info.rt_text);
		image((ImageView) v.findViewById(R.id.wb_retweeted__myimageview_img), info.rt_thumbnail_pic, info.rt_bmiddle_pic);
	}

	/** Shows the thumbnail, tagged with the large image's url, or hides the view when there is none. */
	static void image(ImageView iv, String thumbnail, String large) {
		// Both urls are relative to Urls.main. For example, thumbnail "a.jpg" loads Urls.main +
		// "a.jpg".
		iv.setVisibility(thumbnail == null ? View.GONE : View.VISIBLE);
		if (thumbnail != null) {
			iv.setTag(Urls.main + large);
			ShareApplication.mImageWorker.loadImage(Urls.main + thumbnail, iv);
		}
	}
}

/*
 * Rows are fetched with offset paging, and each nonempty reply is cached in listinfo under the
 * type plus the page, so getDataFromDB can read that page back later. Favourite types skip the net
 * and page through listitemfa by show_type. A click opens an ad through ClientShowAd, or the
 * screen given by articleIntent, which subclasses override as they do the row layout.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.ad.ClientShowAd;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.xwb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The article list of one part (action list, sa = type), its pages cached in listinfo. A
 * favourite type (FAV_TAG + show_type) lists the stored favourites instead.
 */
public class SinglerListFragment extends ListFragment<Listitem> {
	/** The server's action for this list. */
	String action = "list";

	public static SinglerListFragment newInstance(String type, String parttype) {
		SinglerListFragment f = new SinglerListFragment();
		f.initType(type, parttype);
		return f;
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		// 收藏只从数据库读
		if (oldtype.startsWith("FAV_TAG")) {
			return null;
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("sa", oldtype));
		// The offset counts rows, not pages: page 2 with count 20 starts at row 40.
		param.add(new BasicNameValuePair("offset", page * count + ""));
		param.add(new BasicNameValuePair("count", count + ""));
		param.add(new BasicNameValuePair("action", action));
		String str = DNDataSource.list_FromNET(url, param);
		// parseJson throws on a code 0 reply, so an error reply is never cached.
		Data d = parseJson(str);
		if (d.list.size() > 0) {
			if (isfirst) {
				// A first page clears every cached page of the type, so stale later pages are not
				// read back after a refresh.
				DBHelper.getDBHelper().delete("listinfo", "listtype=?", new String[] { oldtype });
			}
			// The key is the type followed by the page, which is the key list_FromDB looks up;
			// listtype lets the whole type be cleared at once.
			DBHelper.getDBHelper().insert(oldtype + page, str, oldtype);
		}
		return d;
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception {
		if (oldtype.startsWith("FAV_TAG")) {
			Data d = new Data();
			// The show_type after the prefix, such as "1" from "FAV_TAG1", is quoted by
			// sqlEscapeString before it goes into the where clause.
			d.list = DBHelper.getDBHelper().select("listitemfa", Listitem.class,
					"show_type=" + DatabaseUtils.sqlEscapeString(oldtype.substring("FAV_TAG".length())), page * count, count);
			return d;
		}
		String str = DNDataSource.list_FromDB(oldtype, page, count, parttype);
		// With no cached page the result is null, not an empty list.
		if (str == null) {
			return null;
		}
		return parseJson(str);
	}

	@Override
	public Data parseJson(String str) throws Exception {
		return DNDataSource.list_FromJson(str);
	}

	@Override
	public boolean dealClick(Listitem info, int position) {
		if ("true".equals(info.isad)) {
			ClientShowAd.dealClick(mContext, info.other);
		} else {
			Intent intent = articleIntent(info);
			// The whole list goes along so the article screen can page through it, which needs
			// datas to be serializable.
			intent.putExtra("items", (Serializable) mlistAdapter.datas);
			// Header rows shift the adapter position: with one header, a click at 3 is item 2.
			intent.putExtra("position", position - mListview.getHeaderViewsCount());
			startActivity(intent);
		}
		return true;
	}

	/** The screen that an article row opens: the article pager. */
	Intent articleIntent(Listitem info) {
		return new Intent(mContext, AnimArticleActivity.class);
	}

	@Override
	public View getListItemview(View convertView, Listitem info, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_singlerlist, null);
		}
		((TextView) convertView.findViewById(R.id.listitem_title)).setText(info.title);
		((TextView) convertView.findViewById(R.id.listitem_des)).setText(info.des);
		((TextView) convertView.findViewById(R.id.listitem_date)).setText(info.u_date);
		ImageView icon = (ImageView) convertView.findViewById(R.id.listitem_icon);
		// Ad icons are paths under the ad server, and other icons are paths under Urls.main.
		ShareApplication.mImageWorker.loadImage(("true".equals(info.isad) ? ClientShowAd.ad_main : Urls.main) + info.icon, icon);
		return convertView;
	}
}

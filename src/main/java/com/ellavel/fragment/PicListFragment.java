package com.ellavel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exceptions.DataException;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图集列表: the picture sets of a type, an image and a title a row; a row opens the set in
 * PicInfoActivity. The favourites' list (FAV_TAG1) is the favourite sets of listitemfa.
 */
public class PicListFragment extends ListFragment<Listitem> {
	public static PicListFragment newInstance(String type, String parttype) {
		PicListFragment f = new PicListFragment();
		f.initType(type, parttype);
		return f;
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		// Favourite lists come only from the database.
		if (oldtype.startsWith("FAV_TAG")) {
			return null;
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("sa", oldtype));
		param.add(new BasicNameValuePair("offset", page * count + ""));
		param.add(new BasicNameValuePair("count", count + ""));
		param.add(new BasicNameValuePair("action", "piclist"));
		String str = DNDataSource.list_FromNET(url, param);
		Data d = parseJson(str);
		// Pages with rows are cached as on the home list: a first page clears the type's cache.
		if (d.list.size() > 0) {
			if (isfirst) {
				DBHelper.getDBHelper().delete("listinfo", "listtype=?", new String[] { oldtype });
			}
			DBHelper.getDBHelper().insert(oldtype + page, str, oldtype);
		}
		return d;
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception {
		if (oldtype.startsWith("FAV_TAG")) {
			Data d = new Data();
			d.list = DBHelper.getDBHelper().select("listitemfa", Listitem.class, "show_type='1'", page * count, count);
			return d;
		}
		String str = DNDataSource.list_FromDB(oldtype, page, count, parttype);
		if (str == null || "".equals(str)) {
			return null;
		}
		return parseJson(str);
	}

	@Override
	public Data parseJson(String str) throws Exception {
		JSONObject json = new JSONObject(str);
		if (json.getInt("code") != 1) {
			throw new DataException(json.optString("msg"));
		}
		JSONArray list = json.getJSONArray("list");
		Data d = new Data();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Listitem item = new Listitem();
			item.nid = o.getString("nid");
			item.n_mark = o.getString("n_mark");
			item.title = o.getString("title");
			item.des = o.optString("des");
			item.icon = o.getString("icon");
			item.u_date = o.optString("u_date");
			d.list.add(item);
		}
		return d;
	}

	@Override
	public boolean dealClick(Listitem info, int position) {
		Intent intent = new Intent(mContext, PicInfoActivity.class);
		intent.putExtra("item", info);
		startActivity(intent);
		return true;
	}

	@Override
	public View getListItemview(View convertView, Listitem info, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pic, null);
		}
		((TextView) convertView.findViewById(R.id.listitem_title)).setText(info.title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.listitem_icon);
		ShareApplication.mImageWorker.loadImage(Urls.main + info.icon, icon);
		return convertView;
	}
}

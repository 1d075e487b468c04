package com.ellavel.wb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellavel.basefragment.ListFragment;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.exceptions.DataException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One status (oldtype is its id) as the header above the list of its comments.
 */
public class WeiboInfoFragment extends ListFragment<WeiboItemInfo> {
	View head;

	public static WeiboInfoFragment newInstance(String type, String parttype) {
		WeiboInfoFragment f = new WeiboInfoFragment();
		f.initType(type, parttype);
		f.nodata_tip = R.string.comment_list_no;
		return f;
	}

	/** Loads the status and its comments again. */
	public void wbreflash() {
		load(0);
	}

	@Override
	public void findView() {
		super.findView();
		head = LayoutInflater.from(mContext).inflate(R.layout.wb_info_head, null);
		head.setVisibility(View.GONE);
		mListview.addHeaderView(head);
	}

	@Override
	public void update() {
		if (mData.obj != null) {
			WeiboFragment.fill(head, (WeiboItemInfo) mData.obj);
			head.setVisibility(View.VISIBLE);
		}
		super.update();
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "show"));
		param.add(new BasicNameValuePair("id", oldtype));
		param.add(new BasicNameValuePair("offset", page * count + ""));
		param.add(new BasicNameValuePair("count", count + ""));
		return parseJson(DNDataSource.list_FromNET(WeiboDao.wb_api, param));
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception {
		return null;
	}

	@Override
	public Data parseJson(String str) throws Exception {
		JSONObject jo = new JSONObject(str);
		if (jo.getInt("code") != 1) {
			throw new DataException(jo.getString("msg"));
		}
		Data d = new Data();
		d.obj = WeiboFragment.toItem(jo.getJSONObject("status"));
		JSONArray ja = jo.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			d.list.add(WeiboFragment.toItem(ja.getJSONObject(i)));
		}
		return d;
	}

	@Override
	public boolean dealClick(WeiboItemInfo info, int position) {
		return true;
	}

	@Override
	public View getListItemview(View convertView, WeiboItemInfo info, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wb_comments, null);
		}
		((TextView) convertView.findViewById(R.id.wb_commenter_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.wb_comment_time)).setText(info.created_at);
		((TextView) convertView.findViewById(R.id.wb_comment)).setText(info.text);
		return convertView;
	}
}

/*
 * Home feed list built on BaseHomeFragment. Rows come from the network or from
 * DNDataSource.list_FromDB. Each row shows an image, title, description and date, and a tap opens
 * either an ad or the article screen. getDataFromNet sends the top action with offset and count
 * and parses the reply through parseHomeData. When the result is not empty, it stores the raw
 * reply through DBHelper, clearing that type's listinfo rows first on a first load. findView
 * builds the image layout params that getListItemview applies to every icon.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.ad.AdAdapter;
import com.ellavel.ad.ClientShowAd;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseHomeFragment;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.wb.R;
import com.utils.PerfHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeFragment extends BaseHomeFragment {

	/**
	 * The parttype argument is ignored. Every instance is initialised with the fixed type "home".
	 */
	public static HomeFragment newInstance(String t, String parttype) {
		final HomeFragment tf = new HomeFragment();
		tf.initType(t, "home");
		return tf;
	}

	@Override
	public boolean dealClick(Listitem info, int position) {
		// An ad row hands its other field to ClientShowAd. Any other row opens the article
		// activity with the item, the adapter's whole list and the row's index.
		if ("true".equals(info.isad)) {
			ClientShowAd.dealClick(mContext,info.other);
		} else {
			Intent intent = new Intent();
			intent.setAction(mContext.getResources().getString(
					R.string.activity_article));
			intent.putExtra("item", info);
			intent.putExtra("items", (Serializable) mlistAdapter.datas);
			// Subtracting the header views turns the ListView position into an index into datas.
			// With one header, position 3 becomes 2.
			intent.putExtra("position", position - mListview.getHeaderViewsCount());
			startActivity(intent);
		}
		return true;
	}

	public LinearLayout.LayoutParams llp;

	@Override
	public void fillAd(AdAdapter adAdapter) {
		// The ad task starts only on page 0, and only when ads are enabled and isasload is false.
		if (mPage == 0 && isShowAD && !isasload) {
			new InitAD().execute(null);
		}

	}

	@Override
	public void findView() {
		int ww = PerfHelper.getIntData(PerfHelper.P_PHONE_W);
		// Image height keeps a 300:480 ratio to the screen width. A 720-pixel-wide screen gives
		// 720*300/480 = 450.
		int wh = ww * 300 / 480;// 图片高度求法
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wh);
		super.findView();
		mListview.setDivider(null);
	}

	// 列表的View 以listitem_home文件布局创建
	@Override
	public View getListItemview(View convertView, Listitem info,
			int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					com.ellavel.xwb.R.layout.listitem_home, null);
		}
		TextView date_item = (TextView)convertView.findViewById(com.ellavel.xwb.R.id.listitem_home_date);
		TextView des = (TextView) convertView.findViewById(com.ellavel.xwb.R.id.listitem_home_des);
		TextView title = (TextView) convertView
				.findViewById(com.ellavel.xwb.R.id.listitem_home_title);
		ImageView icon = (ImageView) convertView
				.findViewById(com.ellavel.xwb.R.id.listitem_home_icon);
		date_item.setText(info.u_date);
		des.setText(info.des);
		title.setText(info.title);
		icon.setLayoutParams(llp);
		// Ad icons are loaded under the ClientShowAd.ad_main prefix and all others under
		// Urls.main, so icon holds a path relative to one of them.
		if ("true".equals(info.isad)) {
			ShareApplication.mImageWorker.loadImage(ClientShowAd.ad_main
					+ info.icon, icon);
		} else {
			ShareApplication.mImageWorker.loadImage(Urls.main + info.icon,
					icon);
		}
		return convertView;
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count,
			String parttype) throws Exception {
		String str=DNDataSource.list_FromDB(oldtype, page, count, parttype);
		// Null, an empty string and the text "null" all mean nothing is stored, so the base class
		// gets null instead of a parse error.
		if(str==null||"".equals(str)||"null".equals(str)){return null;}
		return parseHomeData(str);
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count,
			boolean isfirst, String parttype) throws Exception {
		// Types starting with FAV_TAG get no network request, and null is returned.
		if (oldtype.startsWith("FAV_TAG")) {
			return null;
		}
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("sa", oldtype));
		param.add(new BasicNameValuePair("offset", page * count + ""));
		param.add(new BasicNameValuePair("count", count + ""));
		param.add(new BasicNameValuePair("action", "top"));
		String str=DNDataSource.list_FromNET(mContext.getResources().getString(com.ellavel.xwb.R.string.app_url), param);
		Data d=parseHomeData(str);
		// Only a non-empty parsed page is stored, so an empty reply leaves the earlier stored
		// pages in place.
		if (d!=null&&d.list != null && d.list.size() > 0) {
			// A first load deletes every listinfo row of this type before the new page is saved,
			// so older pages do not mix with fresh ones.
			if (isfirst) {
				DBHelper.getDBHelper().delete("listinfo", "listtype=?",
						new String[] { oldtype });
			}
			// The key is type plus page number, so type "top" on page 2 becomes "top2". The raw
			// reply text is stored, not the parsed Data.
			DBHelper.getDBHelper().insert(oldtype + page, str, oldtype);
		}
		return d;
	}


}

package com.ellavel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.xwb.R;

/**
 * 图集列表: the picture sets of a type (action piclist), an image and a title a row, cached and
 * paged as the article lists; a row opens the set in PicInfoActivity. The favourites' list
 * (FAV_TAG1) is the favourite sets of listitemfa.
 */
public class PicListFragment extends SinglerListFragment {
	public static PicListFragment newInstance(String type, String parttype) {
		PicListFragment f = new PicListFragment();
		f.initType(type, parttype);
		// Replaces the default action, so the requests ask for picture sets instead of articles.
		f.action = "piclist";
		return f;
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
		// icon holds a path, so it is joined to the content server's address.
		ShareApplication.mImageWorker.loadImage(Urls.main + info.icon, icon);
		return convertView;
	}
}

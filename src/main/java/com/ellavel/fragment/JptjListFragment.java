/*
 * The featured list keeps the article list's paging and caching. It changes only the row layout,
 * and the screen that an article row opens, which is named by a resource string rather than by a
 * class.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ellavel.entity.Listitem;
import com.ellavel.xwb.R;

/**
 * The featured list (jptj): big pictures, and its articles open in their own screen.
 */
public class JptjListFragment extends SinglerListFragment {
	public static JptjListFragment newInstance(String type, String parttype) {
		JptjListFragment f = new JptjListFragment();
		f.initType(type, parttype);
		return f;
	}

	@Override
	Intent articleIntent(Listitem info) {
		return new Intent(getString(R.string.activity_article_jptj)).putExtra("item", info);
	}

	@Override
	public View getListItemview(View convertView, Listitem info, int position) {
		if (convertView == null) {
			// listitem_jptj must hold the title, des, date and icon ids that the base method fills
			// in.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_jptj, null);
		}
		return super.getListItemview(convertView, info, position);
	}
}

/*
 * Shows one status above the list of its comments. The request and parsing come from
 * WeiboFragment, with action show keyed by the status id, so parseJson puts the status in
 * mData.obj and the comments in the list. update draws the status into a header view before the
 * rows are refreshed.
 */
package com.ellavel.wb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellavel.entity.Data;
import com.ellavel.entity.WeiboItemInfo;

/**
 * One status (oldtype is its id) as the header above the list of its comments.
 */
public class WeiboInfoFragment extends WeiboFragment {
	/**
	 * Created in findView and kept hidden until update has a status to show.
	 */
	View head;

	public static WeiboInfoFragment newInstance(String type, String parttype) {
		WeiboInfoFragment f = new WeiboInfoFragment();
		f.initType(type, parttype);
		// The empty-list tip reads as having no comments rather than no statuses.
		f.nodata_tip = R.string.comment_list_no;
		return f;
	}

	/** Loads the status and its comments again. */
	public void wbreflash() {
		// Page 0 is asked for again, which brings both the status and the first comments.
		load(0);
	}

	@Override
	public void findView() {
		super.findView();
		head = LayoutInflater.from(mContext).inflate(R.layout.wb_info_head, null);
		head.setVisibility(View.GONE);
		// The header sits above the comment rows and scrolls with them.
		mListview.addHeaderView(head);
	}

	@Override
	public void update() {
		// With no status in the answer, the header stays hidden.
		if (mData.obj != null) {
			fill(head, (WeiboItemInfo) mData.obj);
			head.setVisibility(View.VISIBLE);
		}
		super.update();
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		return ask("show", "id", oldtype, page, count);
	}

	@Override
	public boolean dealClick(WeiboItemInfo info, int position) {
		// Comment rows open nothing, but the click is still reported as handled.
		return true;
	}

	@Override
	public View getListItemview(View convertView, WeiboItemInfo info, int position) {
		if (convertView == null) {
			// Comments use their own row layout, holding only name, time and text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wb_comments, null);
		}
		((TextView) convertView.findViewById(R.id.wb_commenter_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.wb_comment_time)).setText(info.created_at);
		((TextView) convertView.findViewById(R.id.wb_comment)).setText(info.text);
		return convertView;
	}
}

package com.ellavel.wb;

import android.view.View;

import com.ellavel.basefragment.ListFragment;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

/**
 * A list fragment. Filled in by its issue.
 */
public class WeiboInfoFragment extends ListFragment<Listitem> {
	public static WeiboInfoFragment newInstance(String type, String parttype) {
		WeiboInfoFragment f = new WeiboInfoFragment();
		f.initType(type, parttype);
		return f;
	}

	public void wbreflash() {
	}

	@Override
	public Data getDataFromNet(String url, String oldtype, int page, int count, boolean isfirst, String parttype) throws Exception {
		return null;
	}

	@Override
	public Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception {
		return null;
	}

	@Override
	public Data parseJson(String str) throws Exception {
		return null;
	}

	@Override
	public boolean dealClick(Listitem info, int position) {
		return true;
	}

	@Override
	public View getListItemview(View convertView, Listitem info, int position) {
		return convertView;
	}
}

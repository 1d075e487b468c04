package com.ellavel.fragment;

/**
 * The articles of one past issue: the list whose sa is the nid.
 */
public class WQInfoListFragment extends SinglerListFragment {
	public static WQInfoListFragment newInstance(String type, String parttype) {
		WQInfoListFragment f = new WQInfoListFragment();
		f.initType(type, parttype);
		return f;
	}
}

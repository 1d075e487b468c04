/*
 * Hosts a category tab bar for one part type. The inner FavoritSecondView, a SecondScrollView,
 * loads categories from the part_list table. It draws each category as a text tab with a moving
 * banner marker and builds a child list fragment for the chosen category. parttype is set by
 * newInstance, saved in onSaveInstanceState and restored in onCreateView when it is missing. The
 * tab view is created once and reused; each onCreateView wraps it in a fresh LinearLayout after
 * detaching it from the old one.
 */
package com.ellavel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.baseview.SecondScrollView;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.part;
import com.ellavel.wb.R;

import java.util.ArrayList;
import java.util.List;

public class PartFragment extends Fragment {
	/**
	 * The part type whose categories are shown. It is also passed to every child fragment as the
	 * second argument.
	 */
	String parttype;

	public PartFragment() {
		super();
	}

	public static PartFragment newInstance(String t) {
		final PartFragment tf = new PartFragment();
		tf.init(t);
		return tf;
	}

	public void init(String t) {
		parttype = t;
	}

	/**
	 * Bundle key; ShouchangPartFragment uses the same string.
	 */
	private static final String KEY_CONTENT = "PartFragment:parttype";
	FavoritSecondView main_view;// 主图
	LinearLayout containers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (parttype == null && savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			parttype = savedInstanceState.getString(KEY_CONTENT);
		}

		// main_view survives while the fragment's view is rebuilt, so the loaded tabs are not
		// created again.
		if (main_view == null) {
			main_view = new FavoritSecondView(getActivity());
			containers = new LinearLayout(getActivity());
			containers.addView(main_view);
		} else {
			if (containers != null) {
				// Detaches main_view from the old container. Adding a view that still has a parent
				// throws IllegalStateException.
				containers.removeAllViews();
			}
			containers = new LinearLayout(getActivity());
			containers.addView(main_view);
		}
		return containers;
	}

	/**
	 * Save Instance State Here
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save Instance State here
		outState.putString(KEY_CONTENT, parttype);
	}

	/**
	 * card fragment 框架
	 *
	 */
	public class FavoritSecondView extends SecondScrollView {
		public FavoritSecondView(Context context) {
			super(context);
		}

		@Override
		public void onFinishInflate() {
			setsecond_HasAnimation(true);
			super.onFinishInflate();
		}

		@Override
		public LinearLayout.LayoutParams getInit_Secondlayoutparam(int perwidth,
				int partnumber) {
			// Each tab slot is perwidth wide and full height, centred, with 10-pixel margins on
			// each side.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(perwidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			llp.setMargins(10, 0, 10, 0);
			return llp;
		}

		LinearLayout.LayoutParams vil;

		@Override
		public View getItem(int index, part p) {
			vil = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			vil.gravity = Gravity.CENTER_HORIZONTAL;
			vil.setMargins(10, 0, 10, 0);
			TextView vi = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.second_text, null);
			vi.setText(p.part_name);
			vi.setPadding(15, 5, 15, 5);
			vi.setLayoutParams(vil);
			return vi;
		}

		@Override
		public View getItem_move(int index, part p) {
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundResource(com.ellavel.xwb.R.drawable.second_banner_move);
			return iv;
		}

		@Override
		public void setScrollContentParam(RelativeLayout.LayoutParams params) {
			super.setScrollContentParam(params);
		}

		@Override
		public void changeStyle(View textview) {
			((TextView) textview).setTextColor(getResources().getColor(
					com.ellavel.xwb.R.color.secend_red));
			// The chosen tab turns red. old_item, inherited from SecondScrollView, is the previous
			// tab and turns grey.
			if (old_item != null) {
				((TextView) old_item).setTextColor(getResources().getColor(
						com.ellavel.xwb.R.color.secend_hui));
			}


			if (old_item != null && textview.getTag().equals(old_item.getTag())) {
			}
		}

		@Override
		public List<part> getParts() {
			List<part> list = new ArrayList<part>();
			try {
				// Reads at most 100 rows whose part_type equals parttype. If the read throws, the
				// empty list made above is kept.
				list = DBHelper.getDBHelper().select("part_list", part.class,
						"part_type='" + parttype + "'", 0, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With 3 or fewer tabs scrolling is switched off; with 4 or more it is switched on.
			// This runs on every load.
			if (list.size() <= 3) {// item 总个数不超过3
				setsecond_Canscroll(false);
			} else {
				setsecond_Canscroll(true);
			}
			return list;
		}

		@Override
		public Fragment initFragment(int item, String parttype) {
			// The parameter parttype is the category's own type and shadows the field, so the
			// outer value is PartFragment.this.parttype. "mtjs" gives a picture list, types
			// starting with "274009" a WeiboFragment, "jptj" a JptjListFragment, and anything else
			// a SinglerListFragment.
			if (parttype.equals("mtjs"))
				return PicListFragment.newInstance(parttype,
						PartFragment.this.parttype);
			else if (parttype.startsWith("274009"))
				return com.ellavel.wb.WeiboFragment.newInstance(parttype,
						PartFragment.this.parttype);
			else if (parttype.equals("jptj"))
				return JptjListFragment.newInstance(parttype,
						PartFragment.this.parttype);
			else
				return SinglerListFragment.newInstance(parttype,
						PartFragment.this.parttype);
		}

	}


}

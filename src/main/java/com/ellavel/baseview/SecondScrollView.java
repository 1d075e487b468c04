package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.entity.part;

import java.util.List;

/**
 * A strip of part tabs over the list of the chosen part. Filled in by [lists].
 */
public abstract class SecondScrollView extends RelativeLayout {
	public View old_item;

	public SecondScrollView(Context context) {
		super(context);
		onFinishInflate();
	}

	public void setsecond_HasAnimation(boolean hasAnimation) {
	}

	public void setsecond_Canscroll(boolean canScroll) {
	}

	public abstract LinearLayout.LayoutParams getInit_Secondlayoutparam(int perwidth, int partnumber);

	public abstract View getItem(int index, part p);

	public abstract View getItem_move(int index, part p);

	public void setScrollContentParam(RelativeLayout.LayoutParams params) {
	}

	public abstract void changeStyle(View textview);

	public abstract List<part> getParts();

	public abstract Fragment initFragment(int item, String parttype);
}

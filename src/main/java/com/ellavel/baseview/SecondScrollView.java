/*
 * The view is built in its constructor: it inflates secondscroll and adds one area per part from
 * getParts, sized by the stored screen width. The subclass supplies each tab, the moving mark, its
 * layout params and styling. select adds the single mark view to the chosen tab's area and
 * replaces second_content through the support fragment manager, so the context must be a
 * FragmentActivity. With no parts, nothing is added or selected.
 */
package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.entity.part;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.List;

/**
 * A strip of part tabs over the list of the chosen part. Built from getParts() when it is made;
 * a tap on a tab styles it (changeStyle), moves the mark under it and shows the fragment that
 * initFragment names for that part in the content area. The first tab is chosen at the start.
 */
public abstract class SecondScrollView extends RelativeLayout {
	public View old_item;
	boolean hasAnimation, canScroll = true;
	View move;

	public SecondScrollView(Context context) {
		super(context);
		// The layout is built here, while canScroll still has its default of true, so widths are
		// set before any later setter call.
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutInflater.from(getContext()).inflate(R.layout.secondscroll, this, true);
		final List<part> parts = getParts();
		if (parts.isEmpty()) {
			return;
		}
		// 不滚动时各栏平分屏宽（含边距），滚动时一屏显示三个半
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W);
		// With a 1080 px screen, scrolling gives 1080 * 2 / 7 = 308 px per tab, about three and a
		// half per screen; four fixed tabs get 270 px each.
		int perwidth = canScroll ? width * 2 / 7 : width / parts.size();
		LinearLayout items = (LinearLayout) findViewById(R.id.second_items);
		for (int i = 0; i < parts.size(); i++) {
			final int index = i;
			LinearLayout.LayoutParams llp = getInit_Secondlayoutparam(perwidth, parts.size());
			if (!canScroll) {
				// For fixed tabs the margins come out of the width, so each tab with its margins
				// keeps its share of the screen.
				llp.width -= llp.leftMargin + llp.rightMargin;
			}
			LinearLayout area = new LinearLayout(getContext());
			area.setOrientation(LinearLayout.VERTICAL);
			area.setGravity(Gravity.CENTER_VERTICAL);
			View item = getItem(i, parts.get(i));
			item.setTag(parts.get(i).part_sa);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(v, index, parts.get(index));
				}
			});
			area.addView(item);
			items.addView(area, llp);
		}
		// One mark view serves all tabs; select moves it between areas.
		move = getItem_move(0, parts.get(0));
		select(((ViewGroup) items.getChildAt(0)).getChildAt(0), 0, parts.get(0));
	}

	void select(View item, int index, part p) {
		changeStyle(item);
		ViewGroup area = (ViewGroup) item.getParent();
		if (old_item != null) {
			ViewGroup old_area = (ViewGroup) old_item.getParent();
			old_area.removeView(move);
			if (hasAnimation) {
				// The mark starts at the old area's offset and slides to 0: from left 0 to left
				// 300 it starts at -300.
				TranslateAnimation ta = new TranslateAnimation(old_area.getLeft() - area.getLeft(), 0, 0, 0);
				ta.setDuration(200);
				move.startAnimation(ta);
			}
		}
		// The mark is 4 px high and as wide as the area.
		area.addView(move, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4));
		// Each select, a tap on the tab already chosen included, puts a new fragment from
		// initFragment into second_content.
		old_item = item;
		((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
				.replace(R.id.second_content, initFragment(index, p.part_sa)).commit();
	}

	public void setsecond_HasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

	public void setsecond_Canscroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public abstract LinearLayout.LayoutParams getInit_Secondlayoutparam(int perwidth, int partnumber);

	public abstract View getItem(int index, part p);

	public abstract View getItem_move(int index, part p);

	/** The layout of the tab strip within this view. */
	public void setScrollContentParam(RelativeLayout.LayoutParams params) {
		findViewById(R.id.secondscroll).setLayoutParams(params);
	}

	public abstract void changeStyle(View textview);

	public abstract List<part> getParts();

	public abstract Fragment initFragment(int item, String parttype);
}

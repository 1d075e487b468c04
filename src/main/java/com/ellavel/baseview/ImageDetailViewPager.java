package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that reports taps and drags past its ends. Filled in by [article].
 */
public class ImageDetailViewPager extends ViewPager {
	public interface OnViewListener {
		void onSingleTapConfirmed();

		void onLongPress();

		void onLeftOption(boolean isfirst);

		void onRightOption(boolean islast);

		void onDoubleTap();
	}

	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewListener(OnViewListener listener) {
	}
}

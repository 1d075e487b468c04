package com.ellavel.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.ui.PicInfoActivity;

/**
 * An image view that zooms. Filled in by [pictures].
 */
public class GestureImageView extends ImageView {
	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ImageDetailViewPager pager) {
	}

	public void setOnPageChangeCallback(PicInfoActivity callback) {
	}
}

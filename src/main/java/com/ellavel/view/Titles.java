package com.ellavel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ellavel.xwb.R;

/**
 * The title bar: back, home, logo, title text, weather and settings, each shown as the layout's
 * main_title attributes say. Its buttons call the screen's things.
 */
public class Titles extends LinearLayout {
	public Titles(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.main_title);
		show(R.id.title_back, a.getBoolean(R.styleable.main_title_hasback, false));
		show(R.id.title_home, a.getBoolean(R.styleable.main_title_hashome, false));
		// The title is shown when the attribute is absent. The other buttons default to hidden.
		show(R.id.title_title, a.getBoolean(R.styleable.main_title_hastitle, true));
		show(R.id.title_setting, a.getBoolean(R.styleable.main_title_hassetting, false));
		int height = a.getDimensionPixelSize(R.styleable.main_title_title_height, 0);
		// A zero or missing height leaves the bar's own minimum.
		if (height > 0) {
			setMinimumHeight(height);
		}
		// The typed array must be recycled once it has been read.
		a.recycle();
	}

	void show(int id, boolean shown) {
		// GONE, not INVISIBLE, so hidden buttons take no space.
		findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}

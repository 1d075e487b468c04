package com.ellavel.ui;

import android.view.View;

import com.ellavel.baseui.BaseActivity;

/**
 * Filled in by its issue.
 */
public class PicActivity extends BaseActivity {
	@Override
	public void things(View v) {
	}
}

package com.ellavel.ui;

import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.ImageWorker;

/**
 * The picture viewer. Filled in by [pictures].
 */
public class PicInfoActivity extends BaseActivity {
	public static ImageWorker mImageWorker;

	@Override
	public void things(View v) {
	}
}

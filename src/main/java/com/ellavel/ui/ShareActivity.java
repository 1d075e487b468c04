/*
 * Screen with no title bar that sets no content view; things ignores every click.
 */
package com.ellavel.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;

public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void things(View v) {

	}

}

package com.ellavel.baseui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the screens: their layouts' buttons call things through android:onClick.
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Found by name from the layouts' android:onClick, so it must stay public with a single View
	 * parameter.
	 */
	public abstract void things(View v);
}

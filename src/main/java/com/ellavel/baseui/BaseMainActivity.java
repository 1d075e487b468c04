package com.ellavel.baseui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.TabHost;

/**
 * Base of the main screen, whose parts run as activities in a TabHost.
 */
public class BaseMainActivity extends ActivityGroup {
	public TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, Intent intent) {
		// The tag is both the tab's id and its label.
		return tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
	}
}

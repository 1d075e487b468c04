/*
 * Hosts the favourites' part fragment under the title bar, whose back button closes the screen
 * through things.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.ShouchangPartFragment;
import com.ellavel.xwb.R;

/**
 * Favourites: the favourite articles and pictures, one tab each.
 */
public class FavActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_st_fav);
		// A recreated activity gets its fragment restored, so adding it again would stack a second
		// copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.part_content, ShouchangPartFragment.newInstance("shouchang")).commit();
		}
	}

	@Override
	public void things(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}
}

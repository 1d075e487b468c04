package com.ellavel.ui;

import android.os.Bundle;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.PicListFragment;
import com.ellavel.xwb.R;

/**
 * 图片: the picture sets of the part type that MainActivity gives (parttpye), under the tab's tag
 * (data).
 */
public class PicActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		// A recreated activity gets its list back from the fragment manager.
		if (savedInstanceState == null) {
			// The same type serves as both the list's type and its parttype.
			String type = getIntent().getStringExtra("parttpye");
			getSupportFragmentManager().beginTransaction().add(R.id.part_content,
					PicListFragment.newInstance(type, type), getIntent().getStringExtra("data")).commit();
		}
	}

	@Override
	public void things(View v) {
	}
}

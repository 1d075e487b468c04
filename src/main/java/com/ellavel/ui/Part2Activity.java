package com.ellavel.ui;

import android.os.Bundle;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.PartFragment;
import com.ellavel.xwb.R;

/**
 * 新闻、资讯入口: the parts of the type in the "parttpye" extra (262 or 267), each tab its list.
 */
public class Part2Activity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part);
		initFragment();
	}

	public void initFragment() {
		// The tag is the "data" extra set by MainActivity; a recreated activity keeps the
		// fragment it finds under it.
		String tag = getIntent().getStringExtra("data");
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.part_content,
					PartFragment.newInstance(getIntent().getStringExtra("parttpye")), tag).commit();
		}
	}

	@Override
	public void things(View v) {
		// The weibo tab's status images open the enlarged-image dialog, as on PartWbActivity.
		PartWbActivity.showImage(this, v);
	}
}

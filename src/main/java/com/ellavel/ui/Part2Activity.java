package com.ellavel.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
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

	Dialog dialog;

	@Override
	public void things(View v) {
		// The weibo tab's status images open the enlarged-image dialog, as on PartWbActivity.
		if (v.getId() == R.id.wb_myimageview_img || v.getId() == R.id.wb_retweeted__myimageview_img) {
			View _view = LayoutInflater.from(this).inflate(R.layout.image, null);
			dialog = new Dialog(this, R.style.c_dialog);
			dialog.setContentView(_view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.show();
			_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			ShareApplication.mImageWorker.loadImage(v.getTag(),
					(ImageView) _view.findViewById(R.id.imageview));
		}
	}
}

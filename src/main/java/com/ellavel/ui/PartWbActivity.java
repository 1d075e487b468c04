/*
 * Runs the weibo section. It puts a single WeiboFragment into part_content, reusing the one
 * already stored under the "data" extra's tag after recreation. Every view click routed to things
 * goes to showImage, which opens a tapped status image in a dialog.
 */
package com.ellavel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.wb.WeiboFragment;
import com.ellavel.wb.R;

/**
 * 微博入口
 */
public class PartWbActivity extends BaseActivity {
	WeiboFragment weibofragment = null;
	Fragment frag = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		initFragment();
	}

	public void initFragment() {
		// The tag is the "data" extra set by MainActivity, e.g. "parg4", so a recreated activity
		// finds its earlier fragment and keeps it instead of adding it again.
		Fragment findresult = getSupportFragmentManager().findFragmentByTag(
				getIntent().getStringExtra("data"));
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (findresult != null) {
			weibofragment = (WeiboFragment) findresult;
		}
		if (weibofragment == null) {
			// A new fragment is given the list_weibo item layout; a reused one keeps its own
			// layout_id.
			weibofragment = WeiboFragment.newInstance("1451977335", "weibo");
			weibofragment.layout_id=com.ellavel.xwb.R.layout.list_weibo;
		}
		// frag is null on the first call, so nothing is removed then.
		if (frag != null) {
			fragmentTransaction.remove(frag);
		}
		frag = weibofragment;
		if (findresult == null) {
			fragmentTransaction.add(com.ellavel.xwb.R.id.part_content, weibofragment,
					getIntent().getStringExtra("data"));
		}
		fragmentTransaction.commit();
	}

	@Override
	public void things(View v) {
		showImage(this, v);
	}

	/** The status images' enlarged-image dialog, also opened by Part2Activity's weibo tab. */
	static void showImage(Activity activity, View v) {
		// Other view ids are ignored. The tapped view's tag is the image key handed to
		// mImageWorker, which loads into the dialog's ImageView after the dialog is shown; tapping
		// the dialog view dismisses it.
		if (v.getId() == com.ellavel.xwb.R.id.wb_myimageview_img
				|| v.getId() == com.ellavel.xwb.R.id.wb_retweeted__myimageview_img) {
			View dialogView = LayoutInflater.from(activity).inflate(R.layout.image, null);
			ImageView image = (ImageView) dialogView
					.findViewById(R.id.imageview);
			Dialog dialog = new Dialog(activity, R.style.c_dialog);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.show();
			dialogView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ShareApplication.mImageWorker.loadImage(v.getTag(), image);
		}
	}
}

package com.ellavel.wb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.WeiboItemInfo;

public class WeiBoInfoActivity extends BaseActivity {

	WeiboInfoFragment weibofragment = null;
	Fragment frag = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before super.onCreate and setContentView,
		// because window features cannot be changed once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_info);
		initFragment();
	}

	public void initFragment() {

		WeiboItemInfo wii = (WeiboItemInfo) getIntent().getSerializableExtra(
				"item");
		// The lookup uses the tag that the add below gives the fragment, R.id.part_content + "".
		Fragment existingFragment = getSupportFragmentManager()
				.findFragmentByTag(R.id.part_content + "");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		// Reusing a fragment the manager already holds, without adding it again, keeps the detail
		// screen from being stacked twice when this runs again.
		if (existingFragment != null) {
			weibofragment = (WeiboInfoFragment) existingFragment;
		}
		// 新建一个Fragment来显示列表项
		if (weibofragment == null) {
			// This reads the "item" extra, so a launch without a WeiboItemInfo under "item" ends
			// in a NullPointerException here.
			weibofragment = WeiboInfoFragment
					.newInstance(wii.getId(), "wb_info");
			weibofragment.layout_id = R.layout.list_weibo;
		}

		// Any previously shown fragment is removed in the same transaction as the add, so only one
		// fragment occupies part_content at a time.
		if (frag != null) {
			fragmentTransaction.remove(frag);
		}
		frag = weibofragment;

		if (existingFragment == null) {
			fragmentTransaction.add(R.id.part_content, frag, R.id.part_content
					+ "");
		}
		fragmentTransaction.commit();
	}

	@Override
	public void things(View v) {
		int id = v.getId();
		if (id == R.id.wb_myimageview_img
				|| v.getId() == R.id.wb_retweeted__myimageview_img) {
			Intent imageIntent = new Intent();
			imageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			imageIntent.setClass(this, WeiboShowImageActivity.class);
			imageIntent.putExtra("path", v.getTag().toString());
			startActivity(imageIntent);
		} else if (id == R.id.title_back) {
			finish();
		} else if (id == R.id.title_comment) {
			Intent intent = new Intent();
			WeiboItemInfo wii = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			// The comment screen is started for a result so that onActivityResult can refresh the list
			// after a successful comment. It has no "type" extra, so the comment screen falls back
			// to type 1, which means comment.
			intent.setAction(getResources().getString(
					R.string.activity_wb_comment));
			intent.putExtra("sid", wii.getId());
			intent.putExtra("sname", "sina");
			startActivityForResult(intent, 1);
		} else if (id == R.id.title_forwoarding) {
			Intent intent = new Intent();
			WeiboItemInfo wii = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			intent.setAction(getResources().getString(
					R.string.activity_wb_comment));
			intent.putExtra("sid", wii.getId());
			intent.putExtra("sname", "sina");
			// Type 0 tells the comment screen to forward. Unlike commenting, this is not started
			// for a result, so forwarding never triggers a refresh here.
			intent.putExtra("type", 0);
			intent.putExtra("title", "微博转发");
			intent.putExtra("info", "同时评论给" + wii.getName());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10000 is the result code WeiboCommentActivity sets after a successful comment, or a
		// forward with the check box ticked. Any other code leaves the list unchanged.
		if (resultCode == 10000) {
			weibofragment.wbreflash();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}

/*
 * Lists the comments of the article whose id comes in the intent, with the count text from the
 * "count" extra in the header. The comment image opens the write-comment screen with the same id.
 * A CommentsFragment fills R.id.content and, on every creation, gets its empty-list tip and a
 * callback that copies the fragment's "how" text into the header. onClick finishes the screen for
 * the back view.
 */
package com.ellavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.Data;
import com.ellavel.fragment.CommentsFragment;
import com.ellavel.xwb.R;

public class ArticleCommentsActivity extends BaseActivity {
	private String mId;
	public ImageView comment_view;
	public TextView how_text;
	CommentsFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mId = getIntent().getStringExtra("id");
		setContentView(R.layout.article_comments);
		comment_view = (ImageView) findViewById(R.id.article_comment_img);
		how_text = (TextView)findViewById(R.id.how_comments);
		how_text.setText(getIntent().getStringExtra("count"));
		comment_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id",mId);
				intent.setAction(ArticleCommentsActivity.this.getResources().getString(com.ellavel.wb.R.string.activity_article_comment));
				startActivity(intent);
			}
		});
		fragmentManager = this.getSupportFragmentManager();
		// 得到事务
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A recreated screen keeps the list that the system restored, and gives it the tip and
		// the callback again.
		fragment = (CommentsFragment) fragmentManager.findFragmentById(R.id.content);
		if (fragment == null) {
			fragment = CommentsFragment.newInstance(mId); 
			fragmentTransaction.add(R.id.content, fragment);
		}
		// Set on a restored fragment as well as a new one, since neither value is taken from
		// newInstance.
		fragment.nodata_tip = com.ellavel.wb.R.string.comment_list_no;
		fragment.mOnReflashTotal = mOnReflashTotal;
		fragmentTransaction.commit();
	}
	/**
	 * Assigned in onCreate before use, even though declared below it.
	 */
	public FragmentManager fragmentManager = null;
	public CommentsFragment.OnReflashTotal mOnReflashTotal = new CommentsFragment.OnReflashTotal() {
		@Override
		public void onReflash(Data data) {
			// A non-empty date, null included, updates the header from fragment.how; an empty date
			// leaves it unchanged.
			if(!"".equals(data.date)){
				how_text.setText(fragment.how);				
			}
		}
	};
	@Override
	public void things(View view) {
	}
	public void onClick(View v) {
		int action = v.getId();
		if (R.id.comment_back == action) {
			this.finish();
		}
	}
}

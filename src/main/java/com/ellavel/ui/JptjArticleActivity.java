/*
 * Shows one article from a list passed in by intent inside a reusable article fragment, with a
 * title bar for navigation, sharing, comments and favourites. initFragment reads the "position"
 * and "items" extras, takes the selected item as mCurrentItem, drops the first ad entry from the
 * list, and adds or reuses the fragment. mCurrentItem then drives the share, comment, favourite
 * and comment-count code. Title-bar clicks arrive in things, and onResume fetches the comment
 * count on a worker thread and posts the display update through Utils.h. Double taps reported to
 * this listener slide the title bar out and back in.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.ad.ClientShowAd;
import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.entity.Listitem;
import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.Titles;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class JptjArticleActivity extends BaseArticleActivity implements ImageDetailViewPager.OnViewListener {
	/**
	 * Holds the article fragment, whose mWebView the reload, back and forward buttons drive; it
	 * stays null until initFragment runs.
	 */
	AraticleFragment mCurrentFrag = null;
	/**
	 * Fragment currently added to the container; it is null on the first initFragment call, so
	 * only a later call would remove an old one.
	 */
	Fragment frag = null;
	/**
	 * Index of the selected item; after initFragment it indexes the list with the ad entry
	 * removed.
	 */
	int position = 0;// 当前位置
	/**
	 * Y offsets are fractions of the view's own height: this one starts one full height above and
	 * ends in place, top_ta_out does the reverse, and the two bottom animations use +1, one height
	 * below. Each lasts 400 ms, set in initFragment.
	 */
	TranslateAnimation top_ta_in = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, -1,
			TranslateAnimation.RELATIVE_TO_SELF, 0);
	TranslateAnimation top_ta_out = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, -1);
	TranslateAnimation botton_ta_in = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 1,
			TranslateAnimation.RELATIVE_TO_SELF, 0);
	TranslateAnimation botton_ta_out = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 0,
			TranslateAnimation.RELATIVE_TO_SELF, 1);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_jptj);
		initFragment();
		// Ads are shown four seconds after creation, and the runnable is stored in the inherited
		// showAds field.
		Utils.h.postDelayed(showAds = new Runnable() {
			@Override
			public void run() {
				new ClientShowAd().showAdPOP_UP(JptjArticleActivity.this, 2, 3,"");
				new ClientShowAd().showAdFIXED_Out(JptjArticleActivity.this, 1, 4,"");
			}
		}, 4 * 1000);
	}

	public void initFragment() {
		top_ta_in.setDuration(400);
		top_ta_out.setDuration(400);
		botton_ta_in.setDuration(400);
		botton_ta_out.setDuration(400);
		// The intent must carry "items", and "position" must be a valid index into it.
		// mCurrentItem is taken before the ad entry is removed, so it is the item at the original
		// index.
		position = getIntent().getIntExtra("position", 0);
		items = (List<Listitem>) getIntent().getSerializableExtra("items");
		// ShareApplication.items refers to the same list object, so the ad removal below also
		// shows there.
		ShareApplication.items = items;
		mCurrentItem = items.get(position);
		// 取出广告
		Listitem aditem = new Listitem();
		aditem.isad = "true";
		// Only the first element equal to aditem is removed. When it stood before the selected
		// item, position steps back by one, e.g. 3 becomes 2, so the index passed to the fragment
		// matches the shortened list.
		int adindex = items.indexOf(aditem);
		if (items.remove(aditem)) {
			if (adindex < position)
				position--;
		}
		// After recreation, the fragment already registered under this tag is reused instead of
		// building a new one, and is not added again.
		Fragment findresult = getSupportFragmentManager().findFragmentByTag(
				"article_activity");

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (findresult != null) {
			mCurrentFrag = (AraticleFragment) findresult;
		}

		if (mCurrentFrag == null) {
			mCurrentFrag = AraticleFragment
					.newInstance(position, null,this);

		}
		// This runs for reused fragments too, so a fragment kept across recreation gets this
		// activity as its listener, not the destroyed one.
		mCurrentFrag.setMlistener(this);
		if (frag != null) {
			fragmentTransaction.remove(frag);
		}
		frag = mCurrentFrag;
		if (findresult == null) {
			fragmentTransaction.add(R.id.part_content, frag, "article_activity");
		}

		fragmentTransaction.commit();
		// The favourite icon starts as faved when the listitemfa table already holds a row with
		// this item's n_mark.
		fav_btn = (ImageView) findViewById(R.id.title_fav);
		if (DBHelper.getDBHelper().counts("listitemfa",
				markClause(mCurrentItem.n_mark)) > 0) {
			fav_btn.setImageResource(R.drawable.faved_btn_n);
		} else {
			fav_btn.setImageResource(R.drawable.fav_btn_n);
		}
	}

	ImageView fav_btn;
	List<Listitem> items;

	/**
	 * Builds a WHERE clause for DBHelper.counts with the mark escaped as an SQL string literal:
	 * ab'c becomes n_mark='ab''c', and a null mark becomes n_mark='null' through String.valueOf.
	 */
	private static String markClause(String mark) {
		return "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mark));
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The three web buttons are ignored until the article fragment exists.
		case R.id.title_go_reload:
			if (mCurrentFrag != null)
				mCurrentFrag.mWebView.reload();
			break;
		case R.id.title_go_back:
			if (mCurrentFrag != null)
				mCurrentFrag.mWebView.goBack();
			break;
		case R.id.title_go_forward:
			if (mCurrentFrag != null)
				mCurrentFrag.mWebView.goForward();
			break;
		case R.id.title_share:
			// Without a network connection the share dialog is not opened at all.
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(com.ellavel.dao.R.string.network_error);
				break;
			}
			DBHelper db = DBHelper.getDBHelper();
			// A stored read record supplies the short link and share image; otherwise shorturl and
			// picurl keep whatever values they already held.
			if (db.counts("readitem", markClause(mCurrentItem.n_mark)) > 0) {
				String[] value = { mCurrentItem.n_mark };
				shorturl = db.select("readitem", "shorturl", "n_mark=?", value);
				picurl = db.select("readitem", "share_image", "n_mark=?", value);
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(com.ellavel.wb.R.array.article_list_name),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The chosen label's index selects the code name from
									// article_wb_list_name_sa, so that array must list the same
									// entries in the same order as article_list_name.
									String sname = getResources()
											.getStringArray(
													com.ellavel.wb.R.array.article_wb_list_name_sa)[which];
									if (sname.equals("wx")) {
										if (!api.isWXAppInstalled()) {
											Utils.showToast("尚未安装“微信”，无法使用此功能。");
										} else {
											// An empty short link is first requested for the
											// item's nid, passing wxHandler, instead of sending at
											// once.
											if ("".equals(shorturl)) {
												try {
													WeiboShareDao
															.weibo_get_shortid(
																	mCurrentItem.nid,
																	wxHandler);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												sendToWeixin();
											}
										}

									} else if ("yj".equals(sname)) {
										shareEmail(shorturl, picurl,
												mCurrentItem.title);
									} else {
										// Any other channel opens the screen named by the
										// activity_share action; a null link or image is sent as
										// an empty string.
										Intent i = new Intent();
										i.setAction(getResources().getString(
												com.ellavel.wb.R.string.activity_share));
										i.putExtra("sname", sname);
										i.putExtra("shorturl",
												shorturl == null ? ""
														: shorturl);
										i.putExtra("aid", mCurrentItem.nid);
										i.putExtra("title", mCurrentItem.title);
										i.putExtra("picurl",
												picurl == null ? "" : picurl);
										i.putExtra("comment",
												mCurrentItem.des);
										startActivity(i);
									}
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.title_comment:
			Intent intent = new Intent();
			// The comment screen gets the count string last fetched in onResume, which is "0"
			// before the first fetch finishes.
			intent.putExtra("count", total);
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(com.ellavel.wb.R.string.activity_article_comment_list));
			startActivity(intent);
			break;
		case R.id.title_fav:
			// Toggles the favourite: an existing row for this n_mark is deleted, otherwise the
			// item is stored with show_type set to "0". The clicked icon is switched only after
			// the database call returns.
			if (DBHelper.getDBHelper().counts("listitemfa",
					markClause(mCurrentItem.n_mark)) > 0) {
				DBHelper.getDBHelper().delete("listitemfa",
						"n_mark=?", new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				((ImageView) v).setImageResource(R.drawable.fav_btn_n);
			} else {
				try {
					mCurrentItem.show_type = "0";
					DBHelper.getDBHelper().insertObject(mCurrentItem,
							"listitemfa");
					Utils.showToast("收藏成功");
					((ImageView) v).setImageResource(R.drawable.faved_btn_n);
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast("收藏失败");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread() {
			public void run() {
				try {
					// The count is fetched on this worker thread, and the view is updated only
					// inside the runnable posted to Utils.h; a failed fetch is printed and leaves
					// the old text.
					total = getCommentCount();
					Utils.h.post(new Runnable() {
						public void run() {
							TextView countview = (TextView) findViewById(R.id.title_comment_num);
							// Empty or "0" shows "0"; for example "1250" shows "999+" and "42"
							// shows "42".
							if (TextUtils.isEmpty(total) || "0".equals(total)) {
								countview.setText("0");
							} else {
								// Counts of four digits and more show "999+".
								if (Integer.parseInt(total) > 999) {
									countview.setText("999+");
								} else {
									countview.setText(total);
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		.start();
	}

	String total = "0";

	/**
	 * Sends action=commentcount and the item's nid to Urls.app_api and returns the reply's "count"
	 * field as a string; a reply that is not JSON or lacks "count" throws.
	 */
	public String getCommentCount() throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "commentcount"));
		param.add(new BasicNameValuePair("id", mCurrentItem.nid));
		String strs = MySSLSocketFactory.getinfo(Urls.app_api, param);
		JSONObject json = new JSONObject(strs);
		return json.getString("count");
	}

	/**
	 * Only double taps are handled; the other viewer callbacks do nothing.
	 */
	@Override
	public void onLeftOption(boolean left) {

	}

	@Override
	public void onRightOption(boolean right) {
	}

	@Override
	public void onSingleTapConfirmed() {

	}

	@Override
	public void onDoubleTap() {
		final Titles view = (Titles) findViewById(com.ellavel.wb.R.id.title);
		if (view.getVisibility() == View.VISIBLE) {
			// When hiding, the listener sets the bar GONE at the end of the slide-out, because the
			// animation alone leaves the view in place once it finishes. Setting it again replaces
			// the previous listener.
			top_ta_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}
			});
			view.startAnimation(top_ta_out);
		}
		else {
			// When showing, the slide-in starts one bar height above while the bar is made
			// visible.
			view.startAnimation(top_ta_in);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLongPress() {
	}

}

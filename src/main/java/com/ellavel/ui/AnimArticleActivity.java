/*
 * Shows a list of articles as swipeable pages and offers favourite, share and comment actions on
 * whichever article is current. initFragment reads the list and start index from the launching
 * Intent, drops an ad entry, and builds a pager adapter of fixed size; onCreate also schedules ads
 * two seconds later. mCurrentItem is the state every action reads: it is set at start-up and
 * replaced on each page selection, which also refreshes the favourite button and the read flag.
 * Favourite and read state live in the "listitemfa" and "readitem" tables, matched by n_mark. A
 * double tap slides the title bar out or back in.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ellavel.ad.ClientShowAd;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.Titles;
import com.ellavel.xwb.R;

import java.util.List;

public class AnimArticleActivity extends BaseArticleActivity implements
		ViewPager.OnPageChangeListener, ImageDetailViewPager.OnViewListener {
	ImageDetailViewPager mViewPager;
	Fragment m_list_frag_1 = null;
	Fragment frag = null;
	ArticlePagerAdapter apa;
	/**
	 * Start page index from the Intent, moved back one in initFragment when the ad entry stood
	 * before it.
	 */
	int position = 0;
	View fav_btn;
	List<Listitem> items;
	/**
	 * Each animation moves only on Y, in multiples of the view's own height: the top pair runs
	 * between -1 (fully above) and 0, the bottom pair between 1 (fully below) and 0. initFragment
	 * sets every duration to 400 ms.
	 */
	TranslateAnimation top_ta_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation top_ta_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
	TranslateAnimation botton_ta_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation botton_ta_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anim_article);
		initFragment();
		// The ad Runnable is kept in showAds while it waits out the 2000 ms delay.
		Utils.h.postDelayed(showAds = new Runnable() {

			@Override
			public void run() {
				new ClientShowAd().showAdPOP_UP(AnimArticleActivity.this, 2,
						3, "");
				new ClientShowAd().showAdFIXED_Out(AnimArticleActivity.this, 1,
						4, "");
			}
		},2000);
	}

	public void initFragment() {
		top_ta_in.setDuration(400);
		top_ta_out.setDuration(400);
		botton_ta_in.setDuration(400);
		botton_ta_out.setDuration(400);
		// The "items" extra must be present: without it the list is null and the get below throws,
		// as it does for a position outside the list; position defaults to 0.
		position = getIntent().getIntExtra("position", 0);
		items = (List<Listitem>) getIntent().getSerializableExtra("items");
		// The same list object goes into the static ShareApplication.items, so the ad removal
		// below is seen there too.
		ShareApplication.items = items;
		// The current item is picked by the index as it stood in the full list, before the ad
		// entry is removed.
		mCurrentItem = items.get(position);
		// The probe item is matched through Listitem.equals, and List.remove drops only the first
		// match. Example: five items, ad at index 1, position 3, so the ad goes and position
		// becomes 2, still the same article.
		Listitem aditem = new Listitem();
		aditem.isad = "true";
		int adindex = items.indexOf(aditem);
		if (items.remove(aditem)) {
			// When the removed entry stood before the selected item, the index is moved back one
			// so it still points at that item in the shorter list.
			if (adindex < position) {
				position--;
			}
		}
		mViewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
		// The page count is fixed at the list size after removal; the adapter never rereads items.
		apa = new ArticlePagerAdapter(getSupportFragmentManager(),
				items.size());
		mViewPager.setAdapter(apa);
		mViewPager.setCurrentItem(position);
		// One page on each side stays alive; pages further away go through destroyItem below.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnViewListener(this);
		fav_btn = findViewById(R.id.title_fav);// 收藏按钮
		// A matching row in "listitemfa" means the article is already a favourite.
		if (DBHelper.getDBHelper().counts("listitemfa",
				markClause(mCurrentItem.n_mark)) > 0L) {
			fav_btn.setBackgroundResource(R.drawable.faved_btn);
		} else {
			fav_btn.setBackgroundResource(R.drawable.fav_btn);
		}
	}

	@Override
	public void things(final View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_fav:// 收藏
			// The favourite button toggles: an existing row is deleted, otherwise the item is
			// inserted.
			if (DBHelper.getDBHelper().counts("listitemfa",
					markClause(mCurrentItem.n_mark)) > 0L) {
				DBHelper.getDBHelper().delete("listitemfa", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				view.setBackgroundResource(R.drawable.fav_btn);
			} else {
				try {
					// show_type is changed on the live item itself, so it stays "0" in memory
					// after saving.
					mCurrentItem.show_type = "0";
					DBHelper.getDBHelper().insertObject(mCurrentItem,
							"listitemfa");

					Utils.showToast("收藏成功");
					view.setBackgroundResource(R.drawable.faved_btn);
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast("收藏失败");
				}
			}
			break;
		case R.id.title_share:// 分享
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(com.ellavel.dao.R.string.network_error);
				return;
			}
			DBHelper db = DBHelper.getDBHelper();
			// With no "readitem" row, shorturl and picurl keep whatever values they held before.
			if (db.counts("readitem", markClause(mCurrentItem.n_mark)) > 0) {
				shorturl = db.select("readitem", "shorturl", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
				picurl = db.select("readitem", "share_image", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(com.ellavel.wb.R.array.article_list_name),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String sname = getResources()
											.getStringArray(
													com.ellavel.wb.R.array.article_wb_list_name_sa)[which];
									if (sname.equals("wx")) {// 微信朋友圈
										if (!api.isWXAppInstalled()) {
											Utils.showToast("尚未安装“微信”，无法使用此功能。");
										} else {
											// With an empty short URL one is requested with
											// wxHandler; otherwise the item is sent straight away.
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
									} else if ("yj".equals(sname)) {// 邮件
										shareEmail(shorturl, picurl,
												mCurrentItem.title);
									} else {
										Intent i = new Intent();
										i.setAction(getResources().getString(
												com.ellavel.wb.R.string.activity_share));
										i.putExtra("sname", sname);
										// Null short URL and picture URL are passed on as empty
										// strings.
										i.putExtra("shorturl", shorturl == null ? ""
												: shorturl);
										i.putExtra("aid", mCurrentItem.nid);
										i.putExtra("title", mCurrentItem.title);
										i.putExtra("picurl", picurl == null ? ""
												: picurl);
										i.putExtra("comment", mCurrentItem.des);
										startActivity(i);
									}
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.title_comment:// 评论
			Intent intent = new Intent();
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(
					com.ellavel.wb.R.string.activity_article_comment_list));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int page) {
		// The page number is the list index, since the adapter count equals the list size.
		mCurrentItem = items.get(page);
		if (DBHelper.getDBHelper().counts("listitemfa",
				markClause(mCurrentItem.n_mark)) > 0L) {
			fav_btn.setBackgroundResource(R.drawable.faved_btn);
		} else {
			fav_btn.setBackgroundResource(R.drawable.fav_btn);
		}
		DBHelper db = DBHelper.getDBHelper();
		// The read flag is set only for articles already in "readitem"; others get no row.
		if (db.counts("readitem", markClause(mCurrentItem.n_mark)) > 0) {
			DNDataSource.updateRead("readitem", mCurrentItem.n_mark, "read",
					"true");
		}
	}

	@Override
	public void onDoubleTap() {
		final Titles view = (Titles) findViewById(com.ellavel.wb.R.id.title);
		// A visible bar slides up and is hidden only when the animation ends, so the slide is
		// seen; a hidden bar is made visible as it slides in.
		if (view.getVisibility() == View.VISIBLE) {
			// The listener is set again on each double tap, replacing the one set before.
			top_ta_out
					.setAnimationListener(new Animation.AnimationListener() {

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
		} else {
			view.startAnimation(top_ta_in);
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSingleTapConfirmed() {
	}

	@Override
	public void onLongPress() {

	}

	@Override
	public void onLeftOption(boolean isDirection) {

	}

	@Override
	public void onRightOption(boolean isDirection) {

	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any inner quote, and
	 * String.valueOf turns null into "null". Example: ab'c gives n_mark='ab''c'.
	 */
	private static String markClause(String mark) {
		return "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mark));
	}

	public class ArticlePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;

		public ArticlePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a fresh fragment for the position; the adapter keeps no fragments
			// of its own.
			return AraticleFragment.newInstance(position, mViewPager,
					AnimArticleActivity.this);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((AraticleFragment) object).cancelWork();
			// cancelWork runs before the superclass removes the fragment; any exception from that
			// removal is printed and not rethrown.
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}

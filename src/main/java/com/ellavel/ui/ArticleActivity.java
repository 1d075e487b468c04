/*
 * Shows one article in a reused fragment under a title bar with back, share, favourite, comments
 * and day/night buttons. initFragment reads the item list and position from the intent and picks
 * the inherited mCurrentItem, and that item drives the favourite lookup, the share extras, the
 * comment screen and the comment-count request. Favourites are rows of table "listitemfa" keyed by
 * n_mark, and the mode lives in PerfHelper P_DATE_MODE, which both the icon and the fragment's web
 * view follow. onResume fetches the count on a worker thread and posts the label update to
 * Utils.h. Of the pager callbacks only the double tap acts, sliding the title bar.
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
import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.Titles;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ArticleActivity extends BaseArticleActivity implements ImageDetailViewPager.OnViewListener{
	/**
	 * fav_btn shows whether the current item is stored as a favourite; article_day shows the icon
	 * of the mode a tap would switch to.
	 */
	ImageView fav_btn,article_day;
	List<Listitem> items;
	AraticleFragment mCurrentFrag = null;
	Fragment frag=null;
	/**
	 * Index in items of the shown article, passed to the fragment after the ad adjustment below.
	 */
	int position=0;
	
	/**
	 * RELATIVE_TO_SELF offsets are in view heights: the top pair slides between one height above
	 * (-1) and rest, and the bottom pair between one height below (+1) and rest. initFragment sets
	 * each to 400 ms.
	 */
	TranslateAnimation top_ta_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation top_ta_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);;
	TranslateAnimation botton_ta_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
	TranslateAnimation botton_ta_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
	/**
	 * Comment count as text; stays "0" until a fetch in onResume succeeds, and is handed to the
	 * comment list screen.
	 */
	String total = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		initFragment();
		// Kept in the inherited showAds field; 4 s after creation it shows a pop-up ad and a fixed
		// ad on Utils.h.
		Utils.h.postDelayed(showAds = new Runnable() {
			
			@Override
			public void run() {
				new ClientShowAd().showAdPOP_UP(ArticleActivity.this, 2, 3, "");
				new ClientShowAd().showAdFIXED_Out(ArticleActivity.this, 1, 4, "");
			}
		}, 4*1000);
	}

	public void initFragment() {
		top_ta_in.setDuration(400);
		top_ta_out.setDuration(400);
		botton_ta_in.setDuration(400);
		botton_ta_out.setDuration(400);
		article_day=(ImageView) findViewById(R.id.title_date);
		// The "items" extra is required, since the next lines read it without a null check.
		position = getIntent().getIntExtra("position", 0);
		items=(List<Listitem>)getIntent().getSerializableExtra("items");
		ShareApplication.items=items;
		// Picked with the unadjusted index, so it is the entry the caller chose even when an ad
		// entry before it is removed next.
		mCurrentItem=items.get(position);
		Listitem aditem = new Listitem();
		aditem.isad = "true";
		// At most one entry equal to a bare ad-flagged item is removed; when it stood before the
		// selected item, position moves back by one.
		int adindex = items.indexOf(aditem);
		if (items.remove(aditem)) {
			if (adindex < position) {
				position--;
			}
		}
		// A fragment already registered under this tag is reused instead of building a new one,
		// and is not added again.
		Fragment findresult = getSupportFragmentManager().findFragmentByTag("article_activity");
		// 得到事务
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(findresult!=null) {
			mCurrentFrag=(AraticleFragment) findresult;
		}
		if(mCurrentFrag == null) {
			mCurrentFrag = AraticleFragment.newInstance(position,null,this);
		}
		// Set on a reused fragment too, so after recreation its callbacks reach this activity
		// instance.
		mCurrentFrag.setMlistener(this);
		// frag starts null, so this remove matters only when initFragment runs again on the same
		// instance.
		if(frag!=null)fragmentTransaction.remove(frag);
		frag = mCurrentFrag;
		if(findresult==null)fragmentTransaction.add(R.id.part_content, frag,"article_activity");
		fragmentTransaction.commit();
		fav_btn = (ImageView) findViewById(R.id.title_fav);
		// A count above zero in "listitemfa" for this n_mark means the item is a favourite and
		// gets the filled icon.
		if (DBHelper.getDBHelper().counts("listitemfa", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mCurrentItem.n_mark))) > 0) {
			fav_btn.setImageResource(R.drawable.faved_btn_n);
		}else{
			fav_btn.setImageResource(R.drawable.fav_btn_n);
		}
		// In night mode the icon offers day (baitian); otherwise it offers night (heiye). The
		// title_date branch below keeps this pairing.
		if("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE)))
			article_day.setImageResource(R.drawable.article_baitian);
		else
			article_day.setImageResource(R.drawable.article_heiye);
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:{
			finish();
			break;
		}
		case R.id.title_share:
			// Sharing stops with a toast when there is no network, before any database or dialog
			// work.
			if(!Utils.isNetworkAvailable(this)){
				Utils.showToast(com.ellavel.dao.R.string.network_error);
				return;
			}
			DBHelper dbhelper = DBHelper.getDBHelper();
			// When the item has a "readitem" row, its stored short url and share image replace the
			// inherited shorturl and picurl; otherwise those keep their earlier values.
			if (dbhelper.counts("readitem", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mCurrentItem.n_mark))) > 0) {
				String[] value = new String[] { mCurrentItem.n_mark };
				shorturl = dbhelper.select("readitem", "shorturl", "n_mark=?", value);
				picurl = dbhelper.select("readitem", "share_image", "n_mark=?", value);
			}
			new AlertDialog.Builder(this).setTitle("分享方式").setItems(getResources().getStringArray(com.ellavel.wb.R.array.article_list_name), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which indexes a second array of codes, so the label array and the code array
					// must stay in the same order.
					String sname = getResources().getStringArray(com.ellavel.wb.R.array.article_wb_list_name_sa)[which];
					if(sname.equals("wx")){
						if(!api.isWXAppInstalled()){
							Utils.showToast("尚未安装“微信”，无法使用此功能。");
						}else{
							// Only an empty short url first asks weibo_get_shortid, whose result
							// goes to wxHandler; a null one goes straight to sendToWeixin.
							if("".equals(shorturl)){
								try {
									WeiboShareDao.weibo_get_shortid(mCurrentItem.nid, wxHandler);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								sendToWeixin();
							}
						}
						return;
					}
					if("yj".equals(sname)){
						shareEmail(shorturl, picurl, mCurrentItem.title);
						return ;
					}
					// Any other code starts the share screen named by the action string; null urls
					// are sent as "".
					Intent i = new Intent();
					i.setAction(getResources().getString(com.ellavel.wb.R.string.activity_share));
					i.putExtra("sname", sname);
					i.putExtra("shorturl", shorturl==null?"":shorturl);
					i.putExtra("aid", mCurrentItem.nid);
					i.putExtra("title", mCurrentItem.title);
					i.putExtra("picurl", picurl==null?"":picurl);
					i.putExtra("comment",mCurrentItem.des);
					startActivity(i);
				}
			}).setNegativeButton("取消", null).show();
			break;
		case R.id.title_fav:
			// Toggles the favourite: an existing row is deleted; otherwise the item is stored with
			// show_type "0". If the insert throws, a failure toast shows and the icon stays
			// unchanged.
			if (DBHelper.getDBHelper().counts("listitemfa", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mCurrentItem.n_mark))) > 0) {
				DBHelper.getDBHelper().delete("listitemfa", "n_mark=?", new String[] {mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				((ImageView) view).setImageResource(R.drawable.fav_btn_n);
			} else {
				try {
					mCurrentItem.show_type = "0";
					DBHelper.getDBHelper().insertObject(mCurrentItem,"listitemfa");
					Utils.showToast("收藏成功");
					((ImageView) view).setImageResource(R.drawable.faved_btn_n);
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast("收藏失败");
				}
			}
			break;
		case R.id.title_comment:
			Intent intent;// 跳转
			intent = new Intent();
			// The comment screen gets the last fetched count text and the article nid.
			intent.putExtra("count", total);
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(com.ellavel.wb.R.string.activity_article_comment_list));
			startActivity(intent);	
			break;
		case R.id.title_date:
			// Flips the stored mode, calls dayMode() or nightMode() in the fragment's web view,
			// and swaps the icon to offer the opposite mode.
			if("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))){
				PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
				mCurrentFrag.mWebView.loadUrl("javascript:dayMode()");
				article_day.setImageResource(R.drawable.article_heiye);
			}else{
				PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
				mCurrentFrag.mWebView.loadUrl("javascript:nightMode()");
				article_day.setImageResource(R.drawable.article_baitian);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts a new thread, so the count is refreshed after returning from other
		// screens. The network call runs off the main thread, and only the label change is posted
		// to Utils.h.
		Thread thread=new Thread() {
			@Override
			public void run() {
				try {
					total=getCommentCount();
					Utils.h.post(new Runnable() {
						public void run() {
							TextView countview=(TextView)findViewById(R.id.title_comment_num);
							// An empty or "0" count shows "0"; a non-numeric count makes parseInt
							// throw inside the posted runnable.
							if(!TextUtils.isEmpty(total)&&!"0".equals(total)){
								// Values of four digits and more are capped, so "1000" shows "999+".
								if(Integer.parseInt(total)>999){
									countview.setText("999+");
								}else{
									countview.setText(total);
								}
							}else{
								countview.setText("0");
							}
						}
					});
				} catch (Exception e) {
					// Network or JSON errors are only printed, and the label keeps its previous
					// text.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	/**
	 * Posts action=commentcount with the item nid to Urls.app_api and returns the "count" field as
	 * text. It blocks on the network and throws when the reply is not JSON or lacks "count".
	 */
	public String getCommentCount() throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "commentcount"));
		param.add(new BasicNameValuePair("id",mCurrentItem.nid));
		String strs = MySSLSocketFactory.getinfo(Urls.app_api,param);
		JSONObject json = new JSONObject(strs);
		return json.getString("count");
	}

	@Override
	public void onSingleTapConfirmed() {
	}

	@Override
	public void onLongPress() {
	}

	@Override
	public void onLeftOption(boolean isfrist) {
	}

	@Override
	public void onRightOption(boolean islast) {
	}
	/**
	 * A visible title bar slides up and becomes GONE only when the animation ends, so it stays
	 * drawn while moving; a hidden one is made visible and slides in from above.
	 */
	@Override
	public void onDoubleTap() {
		final Titles view=(Titles)findViewById(com.ellavel.wb.R.id.title);
		if(view.getVisibility()==View.VISIBLE){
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
		}else{
			view.startAnimation(top_ta_in);
			view.setVisibility(View.VISIBLE);
		}
	}
}

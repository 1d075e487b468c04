/*
 * On creation the viewer reads the set from the intent, marks the favourite button from listitemfa
 * and fetches the picture paths on a background task. The pager gets its adapter, one
 * PicDetailFragment per path, only after those paths arrive. The title then follows the page
 * through onPageSelected, and the favourite button toggles the set's row by n_mark.
 */
package com.ellavel.ui;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Listitem;
import com.ellavel.exceptions.DataException;
import com.ellavel.fragment.PicDetailFragment;
import com.ellavel.loadimage.AsyncTask;
import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The picture viewer: pages through the pictures of the set in the intent ("item"), each loaded by
 * mImageWorker; the title shows the set's title and the page, and its favourite button adds the
 * set to listitemfa as a picture (show_type "1") or takes it out. The pages' image views make this
 * activity the pager's page listener.
 */
public class PicInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static and replaced on each onCreate, so a new viewer takes over the previous viewer's
	 * worker.
	 */
	public static ImageWorker mImageWorker;
	Listitem mCurrentItem;
	ImageDetailViewPager mViewPager;
	TextView title_text;
	/**
	 * Replaced, not filled, when the paths arrive; the adapter's count and the title's total both
	 * read it.
	 */
	List<String> pics = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_bigimage);
		mImageWorker = new ImageWorker(this);
		mCurrentItem = (Listitem) getIntent().getSerializableExtra("item");
		mViewPager = (ImageDetailViewPager) findViewById(R.id.view_pager);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(mCurrentItem.title);
		((ImageView) findViewById(R.id.title_fav)).setImageResource(
				DBHelper.getDBHelper().counts("listitemfa", markClause()) > 0 ? R.drawable.faved_btn_n : R.drawable.fav_btn_n);
		new AsyncTask<Object, Object, List<String>>() {
			@Override
			protected List<String> doInBackground(Object... params) {
				// Runs on the task's own thread. A DataException shows the server's msg, any other
				// failure shows the network error, and both yield null.
				try {
					return getPics();
				} catch (DataException e) {
					Utils.showToast(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(R.string.network_error);
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<String> result) {
				// A null result leaves the pager without an adapter, so no pictures are shown.
				if (result != null) {
					pics = result;
					mViewPager.setAdapter(new PicPagerAdapter());
					// A recreated viewer gets back its page, whose restored view the pager has to
					// lay out again.
					mViewPager.requestLayout();
					// Sets the title's counter for the page now shown; page 0 of five reads "1/5".
					onPageSelected(mViewPager.getCurrentItem());
				}
			}
		}.execute();
	}

	/** The paths of the set's pictures (action picinfo). */
	List<String> getPics() throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "picinfo"));
		param.add(new BasicNameValuePair("id", mCurrentItem.nid));
		JSONObject json = new JSONObject(MySSLSocketFactory.getinfo(Urls.app_api, param));
		// Only code 1 counts as success; any other code throws with the msg, or with an empty text
		// when msg is absent.
		if (json.getInt("code") != 1) {
			throw new DataException(json.optString("msg"));
		}
		JSONArray list = json.getJSONArray("list");
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			// Every entry must carry an icon; a single missing one throws and fails the whole
			// load.
			result.add(list.getJSONObject(i).getString("icon"));
		}
		return result;
	}

	String markClause() {
		// String.valueOf turns a null n_mark into the text null, and the value is escaped as a
		// quoted SQL literal.
		return "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mCurrentItem.n_mark));
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_fav:
			if (DBHelper.getDBHelper().counts("listitemfa", markClause()) > 0) {
				// Removes every favourite row with this n_mark.
				DBHelper.getDBHelper().delete("listitemfa", "n_mark=?", new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				((ImageView) view).setImageResource(R.drawable.fav_btn_n);
			} else {
				// show_type "1" files the set among the picture favourites, which the FAV_TAG1
				// list reads; this also changes the item the activity holds.
				mCurrentItem.show_type = "1";
				DBHelper.getDBHelper().insertObject(mCurrentItem, "listitemfa");
				Utils.showToast("收藏成功");
				((ImageView) view).setImageResource(R.drawable.faved_btn_n);
			}
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Two spaces separate the title from the page number, counted from 1: position 2 of 8
		// shows "3/8".
		title_text.setText(mCurrentItem.title + "  " + (position + 1) + "/" + pics.size());
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class PicPagerAdapter extends FragmentStatePagerAdapter {
		PicPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Fragment getItem(int position) {
			return PicDetailFragment.newInstance(pics.get(position), mViewPager, PicInfoActivity.this);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((PicDetailFragment) object).cancelWork();
			super.destroyItem(container, position, object);
		}
	}
}

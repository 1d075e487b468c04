package com.ellavel.basefragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One article of ShareApplication.items in a web view: fetched from the server off the main
 * thread and shown in the stored text size and day/night mode. Its short url and share image are
 * kept in readitem and, for the screen's current item, in the screen.
 */
public class AraticleFragment extends Fragment {
	public WebView mWebView;
	ImageDetailViewPager mPager;
	Activity mActivity;
	ImageDetailViewPager.OnViewListener mlistener;
	Listitem item;
	/**
	 * Volatile because cancelWork sets it on the main thread, while the loading thread and the
	 * posted runnable read it.
	 */
	volatile boolean cancelled;

	/**
	 * The position indexes ShareApplication.items and is kept in the arguments, so a recreated
	 * page reads the same item. The pager and activity are plain fields and are not kept.
	 */
	public static AraticleFragment newInstance(int position, ImageDetailViewPager pager, Activity activity) {
		AraticleFragment f = new AraticleFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		f.mPager = pager;
		f.mActivity = activity;
		return f;
	}

	/** A page that the system recreates gets no activity from newInstance: it takes the one it joins. */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/** Used without a pager: a double tap on the page goes to the listener. */
	public void setMlistener(ImageDetailViewPager.OnViewListener listener) {
		mlistener = listener;
	}

	public void cancelWork() {
		cancelled = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.article_fragment, container, false);
		mWebView = (WebView) view.findViewById(R.id.article_webvew);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// With a pager, ImageDetailViewPager reports the taps itself.
		if (mPager == null) {
			final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (mlistener != null) {
						mlistener.onDoubleTap();
					}
					return true;
				}
			});
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					return false;
				}
			});
		}
		// The position must be a valid index into ShareApplication.items when the view is made.
		item = ShareApplication.items.get(getArguments().getInt("position"));
		load();
		return view;
	}

	void load() {
		new Thread() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "article"));
					param.add(new BasicNameValuePair("id", item.nid));
					final JSONObject json = new JSONObject(MySSLSocketFactory.getinfo(Urls.app_api, param));
					// Checked once the network answers, so a cancelled page neither writes
					// readitem nor shows a toast.
					if (cancelled) {
						return;
					}
					// Any code other than 1 is a refusal: its msg is shown, and nothing is stored
					// or shown in the page.
					if (json.getInt("code") != 1) {
						Utils.showToast(json.getString("msg"));
						return;
					}
					final String shorturl = json.optString("shorturl");
					final String image = json.optString("share_image");
					// Runs on the loading thread, so the database work stays off the main thread.
					keep(shorturl, image);
					final String html = page(json.optString("title"), json.optString("content"));
					Utils.h.post(new Runnable() {
						@Override
						public void run() {
							// Checked again because cancelWork may run between the post and this
							// run.
							if (cancelled) {
								return;
							}
							mWebView.loadDataWithBaseURL(Urls.main, html, "text/html", "utf-8", null);
							// Only the page that is the screen's current item sets the screen's
							// share data. Pages loaded ahead only fill readitem.
							if (isCurrent()) {
								BaseArticleActivity a = (BaseArticleActivity) mActivity;
								a.shorturl = shorturl;
								a.picurl = image;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including a body that is not JSON, shows network_error.
					Utils.showToast(R.string.network_error);
				}
			}
		}.start();
	}

	boolean isCurrent() {
		return item == ((BaseArticleActivity) mActivity).mCurrentItem;
	}

	/** The readitem row of the item; the screen's current item is marked read. */
	void keep(String shorturl, String image) {
		DBHelper db = DBHelper.getDBHelper();
		String read = isCurrent() ? "true" : "false";
		// Only the first fetch inserts. After that, the row's shorturl and share_image stay as
		// first stored, and read can only go from false to true.
		if (db.select("readitem", "c_id", "n_mark=?", new String[] { item.n_mark }) == null) {
			ContentValues cv = new ContentValues();
			cv.put("nid", item.nid);
			cv.put("n_mark", item.n_mark);
			cv.put("shorturl", shorturl);
			cv.put("share_image", image);
			cv.put("read", read);
			db.getWritableDatabase().insert("readitem", null, cv);
		} else if ("true".equals(read)) {
			DNDataSource.updateRead("readitem", item.n_mark, "read", read);
		}
	}

	/** The article page in the stored text size (s/m/b) and mode, with dayMode() and nightMode(). */
	static String page(String title, String content) {
		String size = PerfHelper.getStringData("p_text_setting");
		// "s" gives 15px, "b" gives 19px, and any other value, including none, gives 17px.
		int px = "s".equals(size) ? 15 : "b".equals(size) ? 19 : 17;
		// Any stored mode other than "night" shows the day style.
		String mode = "night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE)) ? "night" : "day";
		// The title is escaped but the content goes in as markup. dayMode() and nightMode() switch
		// the body class, so the mode changes without a reload.
		return "<html><head><meta charset=\"utf-8\"/><style>body{font-size:" + px + "px;line-height:1.6;padding:8px}"
				+ "body.day{background:#ffffff;color:#222222}body.night{background:#222222;color:#999999}</style>"
				+ "<script>function dayMode(){document.body.className='day';}"
				+ "function nightMode(){document.body.className='night';}</script></head>"
				+ "<body class=\"" + mode + "\"><h3>" + TextUtils.htmlEncode(title) + "</h3>" + content + "</body></html>";
	}
}

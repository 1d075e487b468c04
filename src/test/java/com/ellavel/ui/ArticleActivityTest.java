/*
 * Robolectric tests for the article screens ArticleActivity, JptjArticleActivity and
 * AnimArticleActivity. Each screen is built from an intent that carries a list of Listitem objects
 * and a selected position. The tests then check the rendered page HTML, the readitem and
 * listitemfa database rows, the title-bar buttons, and the share, comment and favourite flows. The
 * static helpers build items and intents, reach into the AraticleFragment tagged
 * "article_activity" for its WebView, and read back drawables, texts and extras so that each test
 * can compare one joined string. PerfHelper preferences set before a screen is built decide its
 * font size and its day or night mode.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.AraticleFragment;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Listitem;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ArticleActivityTest extends AppTest {
	/**
	 * Article n's stored short URL is expected to be S followed by n, so item 2 maps to S + "2";
	 * IMG is the share image every article is expected to carry.
	 */
	static final String S = "http://cms.newsapp.example/s/a", IMG = "http://cms.newsapp.example/images/article_1.png";

	/**
	 * Every field comes from n: item(2) has nid "a2", n_mark "am2", title "t2" and des "d2".
	 * Readitem rows are therefore looked up by "am" + n, and intent extras by "a" + n.
	 */
	static Listitem item(int n) {
		Listitem i = new Listitem();
		i.nid = "a" + n;
		i.n_mark = "am" + n;
		i.title = "t" + n;
		i.des = "d" + n;
		return i;
	}

	/**
	 * The items travel as one ArrayList extra, and position indexes that list as given, ads
	 * included.
	 */
	static Intent list(int position, Listitem... items) {
		return new Intent().putExtra("position", position).putExtra("items", new ArrayList<>(Arrays.asList(items)));
	}

	/**
	 * The article WebView is reached through the fragment added under the tag "article_activity",
	 * so the cast fails if no AraticleFragment holds that tag.
	 */
	static WebView web(BaseArticleActivity a) {
		return ((AraticleFragment) a.getSupportFragmentManager().findFragmentByTag("article_activity")).mWebView;
	}

	/**
	 * Returns the HTML last passed to loadDataWithBaseURL, or null while nothing has loaded, so
	 * callers can wait on it.
	 */
	static String page(BaseArticleActivity a) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf(web(a)).getLastLoadDataWithBaseURL();
		return d == null ? null : d.data;
	}

	/**
	 * Builds and fully sets up the activity, then waits until the comment count text is non-empty
	 * and a page has loaded. Tests can read either one right after this returns.
	 */
	static <T extends BaseArticleActivity> T article(Class<T> c, int position, Listitem... items) {
		T a = Robolectric.buildActivity(c, list(position, items)).setup().get();
		waitFor(() -> text(a, R.id.title_comment_num).length() > 0 && page(a) != null);
		return a;
	}

	/**
	 * Reads one column of the readitem row keyed by n_mark. A null result means no row, which the
	 * paging test uses to tell an untouched article from one marked "false".
	 */
	static String row(String mark, String column) {
		return DBHelper.getDBHelper().select("readitem", column, "n_mark=?", new String[] { mark });
	}

	/**
	 * Identifies a drawable by the resource id it was created from, so icons can be compared with
	 * R.drawable constants.
	 */
	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static int img(BaseArticleActivity a, int id) {
		return res(((ImageView) a.findViewById(id)).getDrawable());
	}

	static String text(BaseArticleActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the named extras, each followed by '|'. For example, ("id", "count") with a3 and 2
	 * gives "a3|2|". A missing key appends "null", and the intent must have extras at all.
	 */
	static String extras(Intent i, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(i.getExtras().get(k)).append('|');
		}
		return sb.toString();
	}

	/**
	 * Posts n comments for the given id through the app API with action "wzpl", each with its own
	 * content suffix, so a screen built afterwards for that id should show a count of n.
	 */
	static void comment(String id, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			MySSLSocketFactory.getinfo_submit(Urls.app_api, Arrays.<NameValuePair>asList(new BasicNameValuePair("action", "wzpl"),
					new BasicNameValuePair("id", id), new BasicNameValuePair("content", "好文" + i)));
		}
	}

	/**
	 * Opens the share dialog and checks that it lists article_list_name. It then clicks the row at
	 * the index where sname sits in article_wb_list_name_sa, so the two arrays must line up by
	 * index; an sname absent from the second array gives index -1.
	 */
	static void choose(BaseArticleActivity a, String sname) {
		a.findViewById(R.id.title_share).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(a.getResources().getStringArray(R.array.article_list_name), shadowOf(d).getItems());
		shadowOf(d).clickOnItem(Arrays.asList(a.getResources().getStringArray(R.array.article_wb_list_name_sa)).indexOf(sname));
	}

	/**
	 * Sends two down/up pairs 100 ms apart at (10,10), each up 50 ms after its down, which fits
	 * inside the platform's double-tap timeout.
	 */
	static void doubleTap(View v) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
	}

	/**
	 * Text setting "b" is expected to render at 19px, and night mode to add class "night". With an
	 * ad at index 0, position 2 still lands on item 2, while ShareApplication.items keeps only the
	 * two articles. In night mode the date button shows the day icon.
	 */
	@Test
	public void readShowsTheArticleAtItsPlaceInStoredSizeAndMode() {
		PerfHelper.setInfo("p_text_setting", "b");
		PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		Listitem ad = new Listitem();
		ad.isad = "true";
		ArticleActivity a = article(ArticleActivity.class, 2, ad, item(1), item(2));
		assertEquals(2, ShareApplication.items.size());
		String page = page(a);
		assertTrue(page, page.contains("市图书馆自下月起") && page.contains("font-size:19px") && page.contains("class=\"night\""));
		assertTrue(page.contains("function dayMode()") && page.contains("function nightMode()"));
		// Opening an article stores its short URL and share image in its readitem row and marks it
		// read.
		assertEquals(S + "2|" + IMG + "|true", row("am2", "shorturl") + "|" + row("am2", "share_image") + "|" + row("am2", "read"));
		assertEquals(S + "2", a.shorturl);
		assertEquals(R.drawable.article_baitian, img(a, R.id.title_date));
	}

	/**
	 * An ad placed after the selected item must not move the selection. Position 1 still opens
	 * item 2 on both fragment screens, and page 1 on the pager screen.
	 */
	@Test
	public void adAfterTheSelectedArticleLeavesItSelected() {
		Listitem ad = new Listitem();
		ad.isad = "true";
		for (Class<? extends BaseArticleActivity> c : List.of(ArticleActivity.class, JptjArticleActivity.class)) {
			assertEquals(S + "2", article(c, 1, item(1), item(2), ad).shorturl);
		}
		AnimArticleActivity a = Robolectric.buildActivity(AnimArticleActivity.class, list(1, item(1), item(2), ad)).setup().get();
		assertEquals(1, a.mViewPager.getCurrentItem());
	}

	/**
	 * After recreate, added(a) is expected to hold exactly one fragment. The rebuilt screen must
	 * still load its page and answer a double tap by hiding the title bar.
	 */
	@Test
	public void recreatedArticleScreenKeepsItsOnePage() throws Exception {
		for (Class<? extends BaseArticleActivity> c : List.of(ArticleActivity.class, JptjArticleActivity.class)) {
			ActivityController<? extends BaseArticleActivity> controller = Robolectric.buildActivity(c, list(0, item(1))).setup();
			controller.recreate();
			BaseArticleActivity a = controller.get();
			assertEquals(1, added(a).size());
			waitFor(() -> page(a) != null && (S + "1").equals(a.shorturl));
			doubleTap(web(a));
			waitFor(() -> a.findViewById(R.id.title).getVisibility() == View.GONE);
		}
	}

	/**
	 * Item 2 is stored as a favourite first, so paging to it must flip the favourite button.
	 * Opening page 0 marks am1 read and creates am2's row as "false" without marking it read.
	 * After paging, am2 becomes "true" and a row for am3 appears.
	 */
	@Test
	public void pagingMakesTheSelectedArticleCurrent() {
		Listitem two = item(2);
		two.show_type = "0";
		DBHelper.getDBHelper().insertObject(two, "listitemfa");
		AnimArticleActivity a = Robolectric.buildActivity(AnimArticleActivity.class, list(0, item(1), two, item(3))).setup().get();
		waitFor(() -> row("am1", "read") != null && row("am2", "read") != null);
		assertEquals("true|false", row("am1", "read") + "|" + row("am2", "read"));
		assertEquals(R.drawable.fav_btn, res(a.fav_btn.getBackground()));
		a.mViewPager.setCurrentItem(1);
		assertEquals("a2", a.mCurrentItem.nid);
		assertEquals(R.drawable.faved_btn, res(a.fav_btn.getBackground()));
		assertEquals("true", row("am2", "read"));
		waitFor(() -> row("am3", "read") != null);
	}

	@Test
	public void favouriteButtonTogglesTheArticle() {
		JptjArticleActivity a = article(JptjArticleActivity.class, 0, item(1));
		assertEquals(R.drawable.fav_btn_n, img(a, R.id.title_fav));
		a.findViewById(R.id.title_fav).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.faved_btn_n, img(a, R.id.title_fav));
		assertEquals("0", DBHelper.getDBHelper().select("listitemfa", "show_type", "n_mark=?", new String[] { "am1" }));
		a.findViewById(R.id.title_fav).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav_btn_n, img(a, R.id.title_fav));
		assertEquals(0, DBHelper.getDBHelper().counts("listitemfa", null));
	}

	@Test
	public void dateButtonFlipsTheModeOfThePage() {
		ArticleActivity a = article(ArticleActivity.class, 0, item(1));
		assertEquals(R.drawable.article_heiye, img(a, R.id.title_date));
		a.findViewById(R.id.title_date).performClick();
		assertEquals("night", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		assertEquals("javascript:nightMode()", shadowOf(web(a)).getLastLoadedUrl());
		assertEquals(R.drawable.article_baitian, img(a, R.id.title_date));
		a.findViewById(R.id.title_date).performClick();
		assertEquals("day", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		assertEquals("javascript:dayMode()", shadowOf(web(a)).getLastLoadedUrl());
		assertEquals(R.drawable.article_heiye, img(a, R.id.title_date));
	}

	@Test
	public void commentCountShowsAndOpensTheCommentList() throws Exception {
		comment("a3", 2);
		ArticleActivity a = article(ArticleActivity.class, 0, item(3));
		assertEquals("2", text(a, R.id.title_comment_num));
		a.findViewById(R.id.title_comment).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleCommentsActivity.class.getName(), a.getPackageManager().resolveActivity(i, 0).activityInfo.name);
		assertEquals("a3|2|", extras(i, "id", "count"));
	}

	@Test
	public void commentCountOfAThousandOrMoreIsCapped() throws Exception {
		assertEquals("0", text(article(JptjArticleActivity.class, 0, item(5)), R.id.title_comment_num));
		comment("a4", 999);
		assertEquals("999", text(article(JptjArticleActivity.class, 0, item(4)), R.id.title_comment_num));
		comment("a4", 1);
		assertEquals("999+", text(article(JptjArticleActivity.class, 0, item(4)), R.id.title_comment_num));
	}

	@Test
	public void shareOffersTheListAndActsOnTheChoice() {
		ArticleActivity a = article(ArticleActivity.class, 0, item(1));
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.title_share).performClick();
		assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(cm).setActiveNetworkInfo(net);
		choose(a, "wx");
		assertEquals("尚未安装“微信”，无法使用此功能。", ShadowToast.getTextOfLatestToast());
		choose(a, "yj");
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("t1|t1\n" + S + "1\n" + IMG + "|", extras(mail, Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT));
		choose(a, "sina");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_share), i.getAction());
		assertEquals("sina|" + S + "1|a1|t1|" + IMG + "|d1|", extras(i, "sname", "shorturl", "aid", "title", "picurl", "comment"));
	}

	@Test
	public void installedWeixinGetsTheArticlePage() throws Exception {
		Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		f.setAccessible(true);
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.signatures = new Signature[] { new Signature((String) f.get(null)) };
		JptjArticleActivity a = article(JptjArticleActivity.class, 0, item(2));
		shadowOf(a.getPackageManager()).installPackage(wx);
		choose(a, "wx");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.tencent.mm", i.getComponent().getPackageName());
		assertEquals(S + "2|t2|1|", extras(i, "_wxwebpageobject_webpageUrl", "_wxobject_title", "_wxapi_sendmessagetowx_req_scene"));
		// With shorturl emptied, the share path obtains the URL again, so the test waits for the
		// started intent and expects the same S + "2".
		a.shorturl = "";
		choose(a, "wx");
		Intent[] fetched = new Intent[1];
		waitFor(() -> (fetched[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(S + "2|", extras(fetched[0], "_wxwebpageobject_webpageUrl"));
	}

	@Test
	public void doubleTapSlidesTheTitleBarOutAndBack() {
		ArticleActivity a = article(ArticleActivity.class, 0, item(1));
		View bar = a.findViewById(R.id.title);
		doubleTap(web(a));
		waitFor(() -> bar.getVisibility() == View.GONE);
		doubleTap(web(a));
		assertEquals(View.VISIBLE, bar.getVisibility());
		AnimArticleActivity b = Robolectric.buildActivity(AnimArticleActivity.class, list(0, item(4))).setup().get();
		waitFor(() -> row("am4", "read") != null);
		doubleTap(b.mViewPager);
		waitFor(() -> b.findViewById(R.id.title).getVisibility() == View.GONE);
	}

	@Test
	public void jptjButtonsDriveItsWebView() {
		JptjArticleActivity a = article(JptjArticleActivity.class, 0, item(5));
		ShadowWebView w = shadowOf(web(a));
		w.pushEntryToHistory("about:blank");
		w.pushEntryToHistory(S + "1");
		a.findViewById(R.id.title_go_back).performClick();
		assertEquals("about:blank", web(a).getUrl());
		a.findViewById(R.id.title_go_forward).performClick();
		assertEquals(S + "1", web(a).getUrl());
		a.findViewById(R.id.title_go_reload).performClick();
		assertEquals(1, w.getReloadInvocations());
	}
}

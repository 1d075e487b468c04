/*
 * Tests the second-level screen, which lays a part's sub-categories out as a horizontal strip of
 * text tabs and shows each one's list in a fragment in second_content. Before each test, the part
 * rows for types 262 and 267 are fetched, because the tabs are built from them. start opens the
 * screen with a parttpye extra, and shown waits until the fragment's list has loaded. The tests
 * cover tab order, colours and scrolling, the cached list when switching tabs, what tapping a row
 * opens, and the image dialog in the WeiboFragment tab.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.JptjListFragment;
import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.wb.WeiboFragment;
import com.ellavel.xwb.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

public class Part2ActivityTest extends AppTest {
	@Before
	public void parts() {
		// In touch mode no row is selected as lists fill, so positions and first children stay
		// where the assertions expect them.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		InitAcitvity.getPartList(Urls.main + "/part_list.json", new String[] { "262", "267" });
	}

	static Part2Activity start(String type) {
		// data carries the hosting tab's tag, as the main screen's tabs pass it.
		Intent intent = new Intent().putExtra("parttpye", type).putExtra("data", "parg1");
		return Robolectric.buildActivity(Part2Activity.class, intent).setup().get();
	}

	/** The list shown under the tabs, once it has loaded. */
	static SinglerListFragment shown(Part2Activity a) {
		// The one-element array hands the fragment out of the polling lambda; the wait ends only
		// when the fragment exists, its list view exists and isloading is false.
		SinglerListFragment[] f = new SinglerListFragment[1];
		waitFor(() -> (f[0] = (SinglerListFragment) a.getSupportFragmentManager().findFragmentById(R.id.second_content)) != null
				&& f[0].mListview != null && !f[0].isloading);
		return f[0];
	}

	static TextView tab(Part2Activity a, int i) {
		// Each child of second_items is a container whose first child is the tab's label.
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.second_items)).getChildAt(i)).getChildAt(0);
	}

	@Test
	public void tabsInOrderScrollPastThreeAndShowTheirLists() {
		Part2Activity news = start("262");
		SinglerListFragment gnxw = shown(news);
		assertEquals("国内\n国际\n社会\n精品推荐\n", texts(news.findViewById(R.id.second_items)));
		assertEquals("gnxw", gnxw.oldtype);
		assertEquals(7, gnxw.mlistAdapter.datas.size());
		// Four tabs overflow the strip, so it can still scroll right; part 267's three tabs,
		// checked below, do not.
		assertTrue(news.findViewById(R.id.secondscroll).canScrollHorizontally(1));
		int red = news.getResources().getColor(R.color.secend_red);
		assertEquals(red, tab(news, 0).getCurrentTextColor());

		// An empty list is cached under gjxw1 before the switch; afterwards the fragment is
		// expected to show fetched titles, with no json left under that key.
		DBHelper.getDBHelper().insert("gjxw1", "{\"list\":[]}", "gjxw");
		tab(news, 1).performClick();
		SinglerListFragment gjxw = shown(news);
		// oldtype followed by parttype: the sub-category code and then the part type.
		assertEquals("gjxw262", gjxw.oldtype + gjxw.parttype);
		assertEquals("国际气候会议闭幕", gjxw.mlistAdapter.datas.get(0).title);
		assertNull(DBHelper.getDBHelper().select("listinfo", "json", "listkey=?", new String[] { "gjxw1" }));
		assertEquals(red, tab(news, 1).getCurrentTextColor());
		assertEquals(news.getResources().getColor(R.color.secend_hui), tab(news, 0).getCurrentTextColor());

		Part2Activity info = start("267");
		assertEquals("cjzx", shown(info).oldtype);
		assertEquals("财经\n美图\n微博\n", texts(info.findViewById(R.id.second_items)));
		// The test waits for a measured width, so canScrollHorizontally is judged on a laid-out
		// strip rather than a zero-width one.
		waitFor(() -> info.findViewById(R.id.secondscroll).getWidth() > 0);
		assertFalse(info.findViewById(R.id.secondscroll).canScrollHorizontally(1));
	}

	@Test
	public void rowsOpenTheArticlePagerTheFeaturedScreenOrTheAd() {
		Part2Activity a = start("262");
		SinglerListFragment gnxw = shown(a);
		// Position 3 is an article row: it opens the pager with all seven rows and position 3. Row
		// 2 is flagged as an ad, and tapping it starts no activity here.
		gnxw.mListview.performItemClick(null, 3, 3);
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals(AnimArticleActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(7, ((List<?>) pager.getSerializableExtra("items")).size());
		assertEquals(3, pager.getIntExtra("position", -1));
		assertEquals("true", gnxw.mlistAdapter.datas.get(2).isad);
		gnxw.mListview.performItemClick(null, 2, 2);
		assertNull(shadowOf(a).getNextStartedActivity());

		// Tab 3 is backed by a JptjListFragment; its row opens the featured article screen with
		// the item, the four rows and its position.
		tab(a, 3).performClick();
		JptjListFragment jptj = (JptjListFragment) shown(a);
		jptj.mListview.performItemClick(null, 1, 1);
		Intent featured = shadowOf(a).getNextStartedActivity();
		assertEquals(JptjArticleActivity.class.getName(), a.getPackageManager().resolveActivity(featured, 0).activityInfo.name);
		assertEquals("走进古镇的冬天", ((Listitem) featured.getSerializableExtra("item")).title);
		assertEquals(4, ((List<?>) featured.getSerializableExtra("items")).size());
		assertEquals(1, featured.getIntExtra("position", -1));
	}

	@Test
	public void weiboTabStatusImageOpensTheEnlargedImage() {
		Part2Activity info = start("267");
		shown(info);
		// Tab 2 of part 267 holds a WeiboFragment, not a SinglerListFragment, so shown cannot be
		// used and the test waits on the fragment's type instead.
		tab(info, 2).performClick();
		waitFor(() -> info.getSupportFragmentManager().findFragmentById(R.id.second_content) instanceof WeiboFragment);
		ListView list = ((WeiboFragment) info.getSupportFragmentManager().findFragmentById(R.id.second_content)).mListview;
		waitFor(() -> texts(list).startsWith("财经资讯"));
		// Tapping the status image opens a dialog with the image; tapping the image inside closes
		// it.
		list.getChildAt(0).findViewById(R.id.wb_myimageview_img).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.imageview).performClick();
		assertFalse(dialog.isShowing());
	}
}

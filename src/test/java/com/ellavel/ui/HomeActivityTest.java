/*
 * Robolectric tests for HomeActivity and its HomeFragment list. They cover the first page, paging,
 * opening an article together with the whole list, the part and setting buttons, and the listinfo
 * cache. That cache is keyed by "shenghuo" plus a page number, and the list falls back on it when
 * offline.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellavel.AppTest;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.xwb.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

public class HomeActivityTest extends AppTest {
	/**
	 * Sets touch mode, builds the screen and waits only until loading ends; callers check the rows
	 * themselves.
	 */
	static HomeFragment start() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeFragment f = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.part_content);
		waitFor(() -> !f.isloading);
		return f;
	}

	/**
	 * Reads the cached JSON for one list key; null means nothing is cached under it.
	 */
	static String cached(String key) {
		return DBHelper.getDBHelper().select("listinfo", "json", "listkey=?", new String[] { key });
	}

	@Test
	public void homeListPagesAndOpensArticlesPartsAndSettings() {
		HomeFragment f = start();
		HomeActivity a = (HomeActivity) f.getActivity();
		assertEquals(20, f.mlistAdapter.datas.size());
		ListView list = f.mListview;
		waitFor(() -> list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals("冬季进补别盲目\n专家提醒，进补要看体质，不是越补越好。\n2026-11-28\n", texts(row));
		waitFor(() -> ((ImageView) row.findViewById(R.id.listitem_home_icon)).getDrawable() != null);

		// Selecting row 19 of the first 20 loads page 1, which grows the list to 22 and caches it
		// under "shenghuo1".
		list.setSelection(19);
		waitFor(() -> f.mlistAdapter.datas.size() == 22 && !f.isloading);
		assertEquals("家电以旧换新补贴来了", f.mlistAdapter.datas.get(20).title);
		assertNotNull(cached("shenghuo1"));

		// Clicking row 21 starts activity_article with that item, all 22 items and its position,
		// so the article screen can page through the whole list.
		list.performItemClick(null, 21, 21);
		Intent article = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_article), article.getAction());
		assertEquals("公交换乘享受优惠", ((Listitem) article.getSerializableExtra("item")).title);
		assertEquals(22, ((List<?>) article.getSerializableExtra("items")).size());
		assertEquals(21, article.getIntExtra("position", -1));

		// Each part button passes its own view id as current_key to MainActivity.
		a.findViewById(R.id.m_part_3).performClick();
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(R.id.m_part_3, main.getIntExtra("current_key", 0));
		assertEquals(MainActivity.class.getName(), a.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		a.findViewById(R.id.title_setting).performClick();
		assertEquals(a.getString(R.string.activity_setting), shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void recreatedHomeKeepsItsOneList() throws Exception {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		c.recreate();
		assertEquals(1, added(c.get()).size());
		HomeFragment f = (HomeFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.part_content);
		waitFor(() -> f.mlistAdapter.datas.size() == 20);
	}

	@Test
	public void freshLoadReplacesTheCacheThatShowsOffline() {
		// A cache seeded for page 3 is gone after a fresh load, which stores page 0 instead. With
		// the network then removed, a new screen still shows the 20 cached items in their order.
		DBHelper.getDBHelper().insert("shenghuo3", "{\"list\":[]}", "shenghuo");
		start();
		assertNull(cached("shenghuo3"));
		assertNotNull(cached("shenghuo0"));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeFragment offline = start();
		assertEquals(20, offline.mlistAdapter.datas.size());
		assertEquals("冬季进补别盲目", offline.mlistAdapter.datas.get(0).title);
	}
}

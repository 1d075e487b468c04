/*
 * Robolectric tests for FMInfoActivity, the past-issue screen. It is built from an intent whose
 * action must resolve to it and whose Listitem supplies the date parts, issue label, title, text
 * and cover path, shown above a WQInfoListFragment of that issue's articles, which is loaded by
 * nid.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.AppTest;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.WQInfoListFragment;
import com.ellavel.xwb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

public class FMInfoActivityTest extends AppTest {
	/**
	 * Sets touch mode before building the screen, and returns only after the list fragment's
	 * ListView exists and its load has finished.
	 */
	static FMInfoActivity start(String nid) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Listitem item = new Listitem();
		item.nid = nid;
		item.other = "2026";
		item.other1 = "11";
		item.other2 = "28";
		item.u_date = "第47期";
		item.title = "冬日归途";
		item.des = "回家的路，一年比一年近。";
		item.icon = "/images/lists_2.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_wangqiinfo))
				.putExtra("item", item);
		assertEquals(FMInfoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		FMInfoActivity a = Robolectric.buildActivity(FMInfoActivity.class, intent).setup().get();
		WQInfoListFragment f = (WQInfoListFragment) a.getSupportFragmentManager().findFragmentById(R.id.part_content);
		waitFor(() -> f.mListview != null && !f.isloading);
		return a;
	}

	@Test
	public void pastIssueShowsItsCoverOverItsArticles() {
		FMInfoActivity a = start("fm202611");
		// The header joins other, other1 and other2 into the date, then six no-break spaces before
		// u_date, the title and the description.
		assertEquals("2026年11月 28日\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0第47期\n冬日归途\n回家的路，一年比一年近。\n",
				texts((View) a.findViewById(R.id.wq_date).getParent()));
		ImageView cover = (ImageView) a.findViewById(R.id.wq_head);
		// Integer division sizes the cover at 320*108/440 = 78 wide and 320*157/440 = 114 high.
		assertEquals(320 * 108 / 440, cover.getLayoutParams().width);
		assertEquals(320 * 157 / 440, cover.getLayoutParams().height);
		waitFor(() -> cover.getDrawable() != null);
		WQInfoListFragment f = (WQInfoListFragment) a.getSupportFragmentManager().findFragmentById(R.id.part_content);
		assertEquals(5, f.mlistAdapter.datas.size());
		waitFor(() -> f.mListview.getChildCount() > 0);
		assertEquals("卷首语：写在冬天\n一年将尽，我们和读者一起回望。\n2026-11-28\n", texts(f.mListview.getChildAt(0)));
	}

	@Test
	public void recreatedIssueKeepsItsOneList() throws Exception {
		// The intent comes from a screen that start already checked. After recreate there must be
		// one attached fragment, and the reloaded list must again hold five articles.
		ActivityController<FMInfoActivity> c = Robolectric.buildActivity(FMInfoActivity.class,
				start("fm202611").getIntent()).setup();
		c.recreate();
		assertEquals(1, added(c.get()).size());
		WQInfoListFragment f = (WQInfoListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.part_content);
		waitFor(() -> f.mlistAdapter.datas.size() == 5);
	}

	@Test
	public void issueWithoutArticlesShowsTheNoDataTip() {
		// Issue fm209901 has no articles, so the loading area shows only the no-data tip.
		FMInfoActivity a = start("fm209901");
		assertEquals("暂无数据\n", texts(a.findViewById(R.id.loading)));
	}
}

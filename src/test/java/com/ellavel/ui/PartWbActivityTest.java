/*
 * Tests the timeline screen hosted by the fourth main tab. It fills list_id_list with a first page
 * of statuses and draws each row's text, own image and retweeted image. Tapping an image opens it
 * enlarged in a dialog, tapping a row opens that status in WeiBoInfoActivity, and selecting the
 * last row loads more. A second test recreates the activity, expects added to report a single
 * entry, and waits for the list to refill.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellavel.AppTest;
import com.ellavel.dao.Urls;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.wb.WeiBoInfoActivity;
import com.ellavel.xwb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

public class PartWbActivityTest extends AppTest {
	/**
	 * True once the image view with this id in the row holds a drawable, that is, once its picture
	 * has been set.
	 */
	static boolean loaded(View row, int id) {
		return ((ImageView) row.findViewById(id)).getDrawable() != null;
	}

	@Test
	public void timelineShowsStatusesPagesAndOpensImagesAndStatus() {
		// a finger on the screen: no row is selected, so the list stays at its top as it fills
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		PartWbActivity a = Robolectric.buildActivity(PartWbActivity.class, new Intent().putExtra("data", "parg4"))
				.setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_id_list);
		// The first page gives 21 rows; more than one child must be laid out because the test
		// reads the first two rows.
		waitFor(() -> list.getCount() == 21 && list.getChildCount() > 1);
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("新闻客户端\n2026-12-01 09:30\n今晨全国大部分地区迎来降温，出门请添衣。\n来自新闻客户端\n转发(12)\n评论(2)\n",
				texts(first));
		assertTrue(texts(second).contains("试运营。\n@城市交通\n地铁新线今日开通，首班车六点发车。\n来自网页"));
		// The second row is a retweet with no image of its own: its own image view is gone, and
		// the retweeted image view's tag holds that image's URL.
		assertEquals(View.GONE, second.findViewById(R.id.wb_myimageview_img).getVisibility());
		assertEquals(Urls.main + "/images/weibo_2.png", second.findViewById(R.id.wb_retweeted__myimageview_img).getTag());
		waitFor(() -> loaded(first, R.id.wb_myimageview_img) && loaded(second, R.id.wb_retweeted__myimageview_img));

		first.findViewById(R.id.wb_myimageview_img).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView large = (ImageView) dialog.findViewById(R.id.imageview);
		waitFor(() -> large.getDrawable() != null);
		large.performClick();
		assertFalse(dialog.isShowing());

		// Clicking the second row, position 1, opens the status detail with that status as the
		// item extra.
		list.performItemClick(second, 1, 1);
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiBoInfoActivity.class.getName(), a.getPackageManager().resolveActivity(info, 0).activityInfo.name);
		assertEquals("3601021", ((WeiboItemInfo) info.getSerializableExtra("item")).getId());

		// Selecting position 20, the last of the first 21 rows, brings the next page and a count
		// of 23; selecting 21 then brings the new rows into view.
		list.setSelection(20);
		waitFor(() -> list.getCount() == 23);
		list.setSelection(21);
		waitFor(() -> texts(list).contains("欢迎关注新闻客户端官方微博！"));
	}

	@Test
	public void recreatedTimelineKeepsItsOneList() throws Exception {
		ActivityController<PartWbActivity> c = Robolectric.buildActivity(PartWbActivity.class,
				new Intent().putExtra("data", "parg4")).setup();
		c.recreate();
		assertEquals(1, added(c.get()).size());
		ListView list = (ListView) c.get().findViewById(R.id.list_id_list);
		waitFor(() -> texts(list).contains("今晨全国大部分地区迎来降温"));
	}
}

/*
 * Drives the picture list fragment that PicActivity holds under tag parg3. The tests cover a first
 * page of rows and opening a set from a row, loading the next page at the end of the list and
 * reading both pages back offline, and the tip shown when a first page has no rows.
 */
package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicActivity;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.xwb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PicListFragmentTest extends AppTest {
	PicActivity activity;

	/** The screen is touched, as a phone's is, so no row holds a selection. */
	@Before
	public void touchMode() {
		new Instrumentation().setInTouchMode(true);
	}

	/** The picture tab as MainActivity's third button starts it, with the type given. */
	PicListFragment start(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class)
				.putExtra("parttpye", type).putExtra("data", "parg3");
		activity = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
		// The fragment's tag is the value of the "data" extra.
		return (PicListFragment) activity.getSupportFragmentManager().findFragmentByTag("parg3");
	}

	/** Waits for n rows, and for the images of the rows on screen. */
	public static void rows(ListFragment<?> f, int n) {
		// The wait counts only when loading has ended, the adapter holds n items, at least one row
		// is laid out, and every visible row's icon has its image.
		waitFor(() -> {
			ListView lv = f.mListview;
			for (int i = 0; i < lv.getChildCount(); i++) {
				ImageView icon = (ImageView) lv.getChildAt(i).findViewById(R.id.listitem_icon);
				// Rows without a listitem_icon view are not waited on.
				if (icon != null && icon.getDrawable() == null) {
					return false;
				}
			}
			return !f.isloading && f.mlistAdapter.getCount() == n && lv.getChildCount() > 0;
		});
	}

	static String tip(PicListFragment f) {
		// Gives null whenever the loading view is hidden, so a list that shows rows has no tip.
		return f.mView.findViewById(R.id.loading).getVisibility() == View.VISIBLE
				? ((TextView) f.mView.findViewById(R.id.loading_text)).getText().toString() : null;
	}

	NetworkInfo network;

	void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// online(false) saves the current network before clearing it, and online(true) restores
		// it. Calling online(true) first would set a null network, because the saved value starts
		// as null.
		network = on ? network : cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	@Test
	public void pictureTabListsTheSetsAndARowOpensItsSet() {
		PicListFragment f = start("tpnw");
		// The first page holds 20 rows.
		rows(f, 20);
		View row = f.mListview.getChildAt(1);
		assertEquals("晨雾中的老街", ((TextView) row.findViewById(R.id.listitem_title)).getText().toString());
		assertEquals(48, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.listitem_icon)).getDrawable())
				.getBitmap().getWidth());
		// Position 1 is the second row, the one checked above.
		f.mListview.performItemClick(row, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("tp02", ((Listitem) next.getSerializableExtra("item")).nid);
		assertEquals("pic_tp02", ((Listitem) next.getSerializableExtra("item")).n_mark);
	}

	@Test
	public void theEndOfTheListLoadsTheNextPageAndPagesAreKeptForOffline() {
		PicListFragment f = start("tpnw");
		rows(f, 20);
		// Selecting the last of the 20 rows reaches the end of the list, and the next page adds 2
		// rows, for 22 in all.
		f.mListview.setSelection(19);
		rows(f, 22);
		assertEquals("花市年味", f.mlistAdapter.datas.get(21).title);

		// A new screen started offline must list both pages from what the online run stored, in
		// the same order.
		online(false);
		PicListFragment off = start("tpnw");
		rows(off, 20);
		off.mListview.setSelection(19);
		rows(off, 22);
		assertEquals("初雪", off.mlistAdapter.datas.get(0).title);
		assertEquals("花市年味", off.mlistAdapter.datas.get(21).title);
	}

	@Test
	public void aFirstPageWithoutRowsShowsTheTip() {
		// Offline, the mtjs type has no stored page in this test, so the first page is empty.
		online(false);
		PicListFragment none = start("mtjs");
		waitFor(() -> tip(none) != null && !none.isloading);
		assertEquals("暂无数据", tip(none));

		online(true);
		// Online, a type the server does not know shows the server's reason as the tip.
		PicListFragment bad = start("nosuch");
		waitFor(() -> tip(bad) != null && !bad.isloading);
		assertEquals("没有这个图片栏目", tip(bad));

		// Once loaded online, mtjs has 2 rows and no tip.
		PicListFragment info = start("mtjs");
		rows(info, 2);
		assertEquals(null, tip(info));
		assertEquals("封面大片", info.mlistAdapter.datas.get(0).title);
	}
}

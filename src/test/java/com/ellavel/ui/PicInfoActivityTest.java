/*
 * Tests the picture set viewer, opened with a Listitem the way a row of the picture list would
 * open it. The viewer pages through the set in an ImageDetailViewPager and shows the title with a
 * position count. It keeps its page across recreation, zooms on double tap without letting the
 * pager move, and adds the set to or removes it from the favourites table. Helpers wait until
 * every made page has a bitmap, and they find the current page by its left edge. They read bitmap
 * width and matrix scale to tell which picture is shown and how far it is zoomed.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.PicListFragment;
import com.ellavel.fragment.PicListFragmentTest;
import com.ellavel.fragment.ShouchangPartFragment;
import com.ellavel.setting.FavActivity;
import com.ellavel.xwb.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PicInfoActivityTest extends AppTest {
	/**
	 * These fields hold the latest opened screen for the helpers; open and recreate replace the
	 * activity, so the pager must be looked up again each time.
	 */
	ActivityController<PicInfoActivity> controller;
	PicInfoActivity a;
	ImageDetailViewPager pager;

	@Before
	public void touchMode() {
		new Instrumentation().setInTouchMode(true);
	}

	/** Opens a set as a row of the picture list does, and waits for its pictures (or a toast). */
	void open(String nid, String title, int firstWidth) {
		Listitem set = new Listitem();
		set.nid = nid;
		// The favourite row is later looked up by this n_mark, pic_ followed by the nid.
		set.n_mark = "pic_" + nid;
		set.title = title;
		set.icon = "/images/pictures_1.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicInfoActivity.class).putExtra("item", set);
		controller = Robolectric.buildActivity(PicInfoActivity.class, intent).setup();
		a = controller.get();
		pager = (ImageDetailViewPager) a.findViewById(R.id.view_pager);
		// A positive width means pictures are expected and the current one must have that width;
		// zero means the set should not be found, so a toast is awaited instead.
		if (firstWidth > 0) {
			shown(firstWidth);
		} else {
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		}
	}

	/** Waits until every page made shows its picture, the current one of that width. */
	void shown(int width) {
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				// A page without a bitmap reports width 0, so a single unloaded page keeps the
				// wait going.
				if (width(image(i)) == 0) {
					return false;
				}
			}
			return width(page()) == width;
		});
	}

	ImageView image(int child) {
		return (ImageView) pager.getChildAt(child).findViewById(R.id.imageView);
	}

	/** The image view of the current page. */
	ImageView page() {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit one pager width apart, so the current page is the child whose left edge
			// equals current item times width; for example, item 2 of a pager 300 wide sits at
			// left 600.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return image(i);
			}
		}
		// Null when no child sits at that offset, as before layout.
		return null;
	}

	static int width(ImageView v) {
		// 0 for a missing view or a drawable that is not a bitmap, so unloaded pages and
		// placeholders both count as not shown.
		return v != null && v.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
	}

	static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		// The horizontal scale of the image matrix is read as the zoom level.
		return m[Matrix.MSCALE_X];
	}

	String title() {
		return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
	}

	/** Touches the pager with (action, x) pairs at y 200, 50 ms apart. */
	void touch(int... points) {
		// All events share one down time. Event time is i*25 ms after it, and i steps by 2, so
		// events fall 50 ms apart.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i += 2) {
			// metaState is 0 and y is fixed at 200, so only the action and x vary.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 25, points[i], points[i + 1], 200, 0));
		}
		// One second of looper time lets delayed gesture work and page settling finish before
		// anything is asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	void doubleTap() {
		// Four events at x 160 at 0, 50, 100 and 150 ms: two taps close enough to count as a
		// double tap.
		touch(MotionEvent.ACTION_DOWN, 160, MotionEvent.ACTION_UP, 160, MotionEvent.ACTION_DOWN, 160, MotionEvent.ACTION_UP, 160);
	}

	void dragLeft() {
		// Five events from x 280 to 60 over 200 ms make a 220-pixel leftward drag.
		touch(MotionEvent.ACTION_DOWN, 280, MotionEvent.ACTION_MOVE, 240, MotionEvent.ACTION_MOVE, 180,
				MotionEvent.ACTION_MOVE, 120, MotionEvent.ACTION_UP, 60);
	}

	@Test
	public void viewerPagesThroughTheSetsPictures() {
		open("tp01", "初雪", 64);
		// Set tp01 has three pictures; the title is the set title, two spaces, then current/total.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("初雪  1/3", title());
		pager.setCurrentItem(2);
		shown(60);
		assertEquals("初雪  3/3", title());
		// After recreate the new activity and pager are fetched again; the viewer returns on page
		// 3 with its 60-wide picture.
		controller.recreate();
		a = controller.get();
		pager = (ImageDetailViewPager) a.findViewById(R.id.view_pager);
		shown(60);
		assertEquals("初雪  3/3", title());

		open("nosuch", "没有", 0);
		assertEquals("图集不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doubleTapZoomsAndAZoomedPictureKeepsThePager() {
		open("tp03", "冬日湿地", 60);
		ImageView image = page();
		float fitted = scale(image);
		doubleTap();
		// A double tap doubles the fitted scale; while zoomed, the left drag moves the picture,
		// not the pager, which stays on item 0 with no scroll.
		assertEquals(2 * fitted, scale(image), 0.01);
		dragLeft();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, pager.getScrollX());

		// A second double tap returns to the fitted scale, and the same drag now pages to item 1,
		// whose picture is 80 wide.
		doubleTap();
		assertEquals(fitted, scale(image), 0.01);
		dragLeft();
		assertEquals(1, pager.getCurrentItem());
		shown(80);
	}

	@Test
	public void favouriteButtonPutsTheSetAmongThePictureFavouritesAndTakesItOut() {
		// An article favourite with show_type 0 is stored first, so the picture tab has to pick
		// out only the show_type 1 row.
		Listitem article = new Listitem();
		article.n_mark = "art_1";
		article.title = "文章收藏";
		article.show_type = "0";
		DBHelper.getDBHelper().insertObject(article, "listitemfa");
		open("tp02", "晨雾中的老街", 48);
		ImageView fav = (ImageView) a.findViewById(R.id.title_fav);
		fav.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.faved_btn_n, shadowOf(fav.getDrawable()).getCreatedFromResId());
		// Saving the set writes its row to listitemfa under pic_tp02 with show_type 1.
		assertEquals("1", DBHelper.getDBHelper().select("listitemfa", "show_type", "n_mark=?", new String[] { "pic_tp02" }));

		FavActivity favs = Robolectric.buildActivity(FavActivity.class).setup().get();
		// The picture tab is opened as a tap on the favourites' tab strip opens it.
		ViewGroup strip = (ViewGroup) favs.getSupportFragmentManager().findFragmentById(R.id.part_content).getView();
		// Goes down through first children of the fragment's view until it reaches the
		// FavoritSecondView strip; the strip must lie on that first-child path.
		while (!(strip instanceof ShouchangPartFragment.FavoritSecondView)) {
			strip = (ViewGroup) strip.getChildAt(0);
		}
		// Index 1 with show type "1" builds the picture tab, which is why the result can be cast
		// to PicListFragment.
		Fragment tab = ((ShouchangPartFragment.FavoritSecondView) strip).initFragment(1, "1");
		favs.getSupportFragmentManager().beginTransaction().add(R.id.part_content, tab).commit();
		PicListFragment list = (PicListFragment) tab;
		PicListFragmentTest.rows(list, 1);
		assertEquals("晨雾中的老街", list.mlistAdapter.datas.get(0).title);

		// Reopening the same set shows it as saved already; tapping again removes it and leaves no
		// show_type 1 row.
		open("tp02", "晨雾中的老街", 48);
		fav = (ImageView) a.findViewById(R.id.title_fav);
		assertEquals(R.drawable.faved_btn_n, shadowOf(fav.getDrawable()).getCreatedFromResId());
		fav.performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav_btn_n, shadowOf(fav.getDrawable()).getCreatedFromResId());
		assertEquals(0, DBHelper.getDBHelper().counts("listitemfa", "show_type='1'"));
	}
}

/*
 * Checks the favourites screen, which lists the rows stored in the listitemfa table in two tabs,
 * articles and pictures, split by show_type. An empty table shows the no-favourites text. An
 * article row opens the article screen with the items list, and the back button finishes the
 * screen.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellavel.AppTest;
import com.ellavel.basefragment.ListFragment;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.xwb.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavActivityTest extends AppTest {
	/**
	 * nid, n_mark and title are all built from the title, so each call stores a distinct row.
	 */
	static void fav(String title, String show_type) {
		Listitem item = new Listitem();
		item.nid = title;
		item.n_mark = "fav_" + title;
		item.title = title;
		item.show_type = show_type;
		DBHelper.getDBHelper().insertObject(item, "listitemfa");
	}

	static ListFragment<?> tab(FavActivity a) {
		// The current tab's list fragment sits in second_content. The wait covers both its views
		// being built and its load finishing.
		ListFragment<?> f = (ListFragment<?>) a.getSupportFragmentManager().findFragmentById(R.id.second_content);
		waitFor(() -> f.mListview != null && !f.isloading);
		return f;
	}

	@Test
	public void favouriteTabsListTheStoredArticlesAndPictures() {
		// Before any favourite is stored, the screen shows 暂无收藏.
		FavActivity empty = Robolectric.buildActivity(FavActivity.class).setup().get();
		tab(empty);
		assertTrue(texts(empty.getWindow().getDecorView()).contains("暂无收藏"));

		fav("收藏的文章", "0");
		fav("收藏的图片", "1");
		FavActivity a = Robolectric.buildActivity(FavActivity.class).setup().get();
		View screen = a.getWindow().getDecorView();
		ListFragment<?> articles = tab(a);
		// The two tab labels appear in this order.
		assertTrue(texts(screen).contains("\n文章\n图片\n"));
		assertEquals(1, articles.mlistAdapter.datas.size());
		// performItemClick with a null view is enough for the list's click listener.
		articles.mListview.performItemClick(null, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(AnimArticleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("收藏的文章", ((List<Listitem>) open.getSerializableExtra("items")).get(0).title);

		// The tab button tagged "1" switches to the picture favourites. The article must then be
		// gone from the screen.
		screen.findViewWithTag("1").performClick();
		tab(a);
		waitFor(() -> texts(screen).contains("收藏的图片"));
		assertFalse(texts(screen).contains("收藏的文章"));
		a.findViewById(R.id.title_back).performClick();
		assertTrue(a.isFinishing());
	}
}

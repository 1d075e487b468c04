package com.ellavel.fragment;

import static org.junit.Assert.assertEquals;

import com.ellavel.AppTest;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.setting.FavActivity;
import com.ellavel.xwb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SinglerListFragmentTest extends AppTest {
	static void fav(String title, String show_type) {
		Listitem item = new Listitem();
		item.nid = title;
		item.n_mark = "fav_" + title;
		item.title = title;
		item.show_type = show_type;
		DBHelper.getDBHelper().insertObject(item, "listitemfa");
	}

	@Test
	public void favouriteArticlesComeFromTheStoreOnly() {
		fav("收藏的文章", "0");
		fav("收藏的图片", "1");
		FavActivity a = Robolectric.buildActivity(FavActivity.class).setup().get();
		SinglerListFragment f = (SinglerListFragment) a.getSupportFragmentManager().findFragmentById(R.id.second_content);
		waitFor(() -> f.mListview != null && !f.isloading);
		assertEquals(1, f.mlistAdapter.datas.size());
		assertEquals("收藏的文章", f.mlistAdapter.datas.get(0).title);
	}
}

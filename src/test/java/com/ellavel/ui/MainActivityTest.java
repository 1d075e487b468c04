/*
 * Drives the tabbed main screen. Each part button switches the TabHost to its tag, sets the title
 * and swaps button images, and a current_key extra or saved state chooses the starting part. The
 * title bar shows weather read from the database, or only the stored city when there is none. Tab
 * contents are read back through Robolectric shadows as the intents the tabs were built with, so
 * the tests check which activity and extras a tab would host without running that activity.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.utils.MyDBHelper;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.weather.Weather;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
	/** With a user id stored, the title weather fetches at once instead of waiting for one. */
	@Before
	public void user() {
		PerfHelper.setInfo("p_user_setting", "42");
	}

	/**
	 * Returns the intent behind the tab with this tag, or null when no spec with that tag was
	 * added; a null result is how the tests tell that a part's tab was never created.
	 */
	static Intent tabIntent(MainActivity a, String tag) {
		TabHost.TabSpec spec = shadowOf((TabHost) a.findViewById(R.id.tabhost)).getSpecByTag(tag);
		return spec == null ? null : shadowOf(spec).getContentAsIntent();
	}

	/**
	 * Resource id the button's drawable was created from, which tells the highlighted image of a
	 * part button from its normal one; the view must be an ImageButton.
	 */
	static int image(View v) {
		return shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void partButtonsSwitchTabsAndTitle() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = (TextView) a.findViewById(R.id.title_text);
		assertEquals("新闻", title.getText().toString());
		// Part 1 is the default: it hosts Part2Activity with part type 262, and its button starts
		// highlighted.
		assertEquals("262", tabIntent(a, "parg1").getStringExtra("parttpye"));
		assertEquals(Part2Activity.class.getName(), tabIntent(a, "parg1").getComponent().getClassName());
		assertEquals(R.drawable.main_part_1_h, image(a.findViewById(R.id.m_part_1)));

		a.findViewById(R.id.m_part_3).performClick();
		assertEquals("图片", title.getText().toString());
		// Part 3's tab carries its own tag in the data extra next to the tpnw part type.
		Intent pics = tabIntent(a, "parg3");
		assertEquals(PicActivity.class.getName(), pics.getComponent().getClassName());
		assertEquals("tpnw", pics.getStringExtra("parttpye"));
		assertEquals("parg3", pics.getStringExtra("data"));
		assertEquals("parg3", ((TabHost) a.findViewById(R.id.tabhost)).getCurrentTabTag());
		// Switching parts returns the previous button to its normal image while the new one takes
		// the highlight.
		assertEquals(R.drawable.main_part1_btn, image(a.findViewById(R.id.m_part_1)));
		assertEquals(R.drawable.main_part_3_h, image(a.findViewById(R.id.m_part_3)));

		a.findViewById(R.id.m_part_4).performClick();
		assertEquals(PartWbActivity.class.getName(), tabIntent(a, "parg4").getComponent().getClassName());
		a.findViewById(R.id.m_part_5).performClick();
		assertEquals(SettingActivty.class.getName(), tabIntent(a, "parg5").getComponent().getClassName());
		a.findViewById(R.id.m_part_1).performClick();
		assertEquals("parg1", ((TabHost) a.findViewById(R.id.tabhost)).getCurrentTabTag());
		// The title is cleared and the current part is tapped again; the title stays empty, so a
		// tap on the part already shown does not set the title.
		title.setText("");
		a.findViewById(R.id.m_part_1).performClick();
		assertEquals("", title.getText().toString());

		// The home button in the title bar finishes the activity.
		a.findViewById(R.id.title_home).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void launchKeyAndSavedStateChooseThePart() {
		// The extra holds the view id of the part 2 button, not an index.
		Intent intent = new Intent().putExtra("current_key", R.id.m_part_2);
		MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("资讯", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals("267", tabIntent(a, "parg2").getStringExtra("parttpye"));

		Bundle saved = new Bundle();
		saved.putInt("current_key", R.id.m_part_4);
		// Only create runs, with saved state; the saved part 4 wins over the intent's part 2, so
		// part 2's tab is never added and tabIntent returns null.
		MainActivity b = Robolectric.buildActivity(MainActivity.class, intent).create(saved).get();
		assertEquals("微博", ((TextView) b.findViewById(R.id.title_text)).getText().toString());
		assertNull(tabIntent(b, "parg2"));
	}

	@Test
	public void weatherTitleShowsStoredWeatherAndOpensWeather() {
		// A stored row with min 3, max 12 and code 7 is expected to show as 3°~12° with the
		// weather_d7 image.
		Weather w = new Weather(0);
		w.city = "北京";
		w.minTemp = "3";
		w.maxTemp = "12";
		w.weatherCode = 7;
		MyDBHelper.insertWeather(List.of(w));
		// Only create runs here, so the title must already be filled from the stored row during
		// onCreate.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity a = c.get();
		assertEquals("3°~12°", ((TextView) a.findViewById(R.id.tv_weather_temperature)).getText().toString());
		assertEquals("北京", ((TextView) a.findViewById(R.id.tv_current_city)).getText().toString());
		assertEquals(R.drawable.weather_d7, shadowOf(((ImageView) a.findViewById(R.id.iv_weather_title))
				.getDrawable()).getCreatedFromResId());
		((View) a.findViewById(R.id.tv_current_city).getParent().getParent()).performClick();
		assertEquals(a.getString(R.string.activity_weather), shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void weatherTitleWithoutWeatherShowsOnlyTheCity() {
		// With no weather rows, the stored city is the only weather text; the test waits for it to
		// appear, then expects the temperature hidden and the weather_d0 image.
		MyPerfHelper.setInfo(MyPerfHelper.P_CITY, "火星");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView city = (TextView) a.findViewById(R.id.tv_current_city);
		waitFor(() -> "火星".equals(city.getText().toString()));
		assertEquals(View.GONE, a.findViewById(R.id.tv_weather_temperature).getVisibility());
		assertEquals(R.drawable.weather_d0, shadowOf(((ImageView) a.findViewById(R.id.iv_weather_title))
				.getDrawable()).getCreatedFromResId());
	}
}

/*
 * Checks the weather screen and the weather in the main screen's title. Stored days are shown,
 * missing ones are fetched and stored, a failed fetch offers retry by tap, and the title waits for
 * a user id. Tests seed MyDBHelper and the city preference, then compare the whole window text
 * with the expected lines. Before each test the AsyncTask serial queue is drained so tasks left by
 * earlier tests have run.
 */
package com.ellavel.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.ui.MainActivity;
import com.ellavel.utils.MyDBHelper;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WeatherActivityTest extends AppTest {
	/** Title tasks of earlier tests may still wait for a user id in AsyncTask's one-at-a-time queue. */
	@Before
	public void drain() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs one task at a time in order, so this countdown runs only after
		// every earlier task. The wait is capped at 30 s and its outcome is not checked.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
	}

	static int icon(View v) {
		// Returns the resource id the drawable was created from, for comparison with drawable ids.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static String screen(WeatherActivity a) {
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void showsTheStoredWeatherOfTheCity() {
		MyPerfHelper.setInfo(MyPerfHelper.P_CITY, "杭州");
		List<Weather> days = new ArrayList<Weather>();
		for (int i = 0; i < 5; i++) {
			Weather w = new Weather(i);
			w.city = "杭州";
			// Gives days 20250303 to 20250307 with weather codes 7 to 11, lows 0 to 4 and highs 10
			// to 14.
			w.date = "2025030" + (3 + i);
			w.weatherCode = 7 + i;
			w.minTemp = "" + i;
			w.maxTemp = "1" + i;
			days.add(w);
		}
		days.get(0).curTemp = "8";
		days.get(0).humidity = "80";
		MyDBHelper.insertWeather(days);
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		// Today shows the current temperature and humidity. The three future slots show days 1 to
		// 3, so the first is 3月4日, a Tuesday, at 1°~11°. Unset weather shows "-" and unset wind
		// "--".
		assertEquals("天气\n杭州\n8°\n-\n湿度  80%   风向风力  --\n3月4日\n星期二\n-\n1°~11°\n3月5日\n星期三\n-\n2°~12°\n"
				+ "3月6日\n星期四\n-\n3°~13°\n", screen(a));
		assertEquals(R.drawable.weather_d7, icon(a.findViewById(R.id.weather_image)));
		// Future slot 3 shows day 3, whose code is 10.
		assertEquals(R.drawable.weather_d10, icon(a.findViewById(R.id.weather_future_3).findViewById(R.id.weather_future_image)));
	}

	@Test
	public void fetchesAndStoresTheWeatherWhenNoneIsStored() {
		// With no city stored, the screen shows and fetches 北京.
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TextView desc = (TextView) a.findViewById(R.id.weather_desc_text);
		waitFor(() -> desc.isShown() && desc.getText().length() > 0);
		// Six days end up stored for 北京.
		List<Weather> days = MyDBHelper.selectWeather(9, "北京");
		assertEquals(6, days.size());
		Weather w = days.get(0);
		String shown = "天气\n北京\n" + w.curTemp + "°\n" + w.weather + "\n湿度  " + w.humidity + "%   风向风力  "
				+ w.windDirection + w.windLevel + "\n";
		for (int i = 1; i < 4; i++) {
			LocalDate d = LocalDate.now().plusDays(i);
			w = days.get(i);
			// Dates are stored as yyyyMMdd, for example 20250304 for 4 March 2025.
			assertEquals(String.format("%tY%<tm%<td", d), w.date);
			// getValue gives 1 for Monday through 7 for Sunday, so index 0 is 一 and index 6 is 日.
			shown += d.getMonthValue() + "月" + d.getDayOfMonth() + "日\n星期" + "一二三四五六日".charAt(
					d.getDayOfWeek().getValue() - 1) + "\n" + w.weather + "\n" + w.minTemp + "°~" + w.maxTemp + "°\n";
		}
		assertEquals(shown, screen(a));
	}

	@Test
	public void aFailedFetchSaysSoAndRetriesOnATap() {
		// No weather exists for this city, so every fetch fails.
		MyPerfHelper.setInfo(MyPerfHelper.P_CITY, "火星");
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TextView loading = (TextView) a.findViewById(R.id.loading_text);
		waitFor(() -> "暂无天气信息".equals(loading.getText().toString()));
		assertEquals("天气\n火星\n暂无天气信息\n", screen(a));
		assertTrue(loading.isClickable());
		loading.performClick();
		// While retrying, the label reads as loading, the progress bar shows, and the label can't
		// be tapped again.
		assertEquals("天气\n火星\n正在加载...\n", screen(a));
		assertTrue(a.findViewById(R.id.processbar).isShown());
		assertFalse(loading.isClickable());
		waitFor(() -> "暂无天气信息".equals(loading.getText().toString()));
	}

	@Test
	public void changeOpensThePickerAndBackReturns123() {
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		waitFor(() -> a.findViewById(R.id.weather_desc_text).isShown());
		a.findViewById(R.id.common_title_right_btn).performClick();
		assertEquals(ChangeCityActivity.class.getName(), a.getPackageManager().resolveActivity(
				shadowOf(a).getNextStartedActivityForResult().intent, 0).activityInfo.name);
		a.findViewById(R.id.common_title_left_btn).performClick();
		// The title's left button finishes the screen with result code 123.
		assertEquals(123, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theTitleFetchesTheWeatherOnceAUserIdIsStored() {
		MyPerfHelper.setInfo(MyPerfHelper.P_CITY, "广州");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView temp = (TextView) a.findViewById(R.id.tv_weather_temperature);
		// Without a user id, the title's temperature stays hidden.
		assertFalse(temp.isShown());
		PerfHelper.setInfo("p_user_setting", "7");
		waitFor(() -> temp.isShown());
		Weather today = MyDBHelper.selectWeather(0, "广州").get(0);
		// The title shows today's low and high and the icon for today's weather code.
		assertEquals(today.minTemp + "°~" + today.maxTemp + "°", temp.getText().toString());
		assertEquals(WeatherUtils.getResId(today.weatherCode), icon(a.findViewById(R.id.iv_weather_title)));
	}
}

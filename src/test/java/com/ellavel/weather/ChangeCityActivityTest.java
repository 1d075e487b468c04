/*
 * Tests the city picker: browsing provinces to cities, searching by part of a name, stepping back,
 * and locating by GPS. The picked city is read back from preferences. A fresh screen is built
 * before each test, its list is read row by row through the adapter, and rows are clicked by their
 * text. The location tests steer Android's shadow LocationManager, answer the GPS and failure
 * dialogs, and end by closing the screen. They then wait out locating's timers so none are left
 * running into the next test.
 */
package com.ellavel.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.loadimage.Utils;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class ChangeCityActivityTest extends AppTest {
	ActivityController<ChangeCityActivity> c;
	ChangeCityActivity a;
	ListView list;

	@Before
	public void open() {
		c = Robolectric.buildActivity(ChangeCityActivity.class).setup();
		a = c.get();
		list = (ListView) a.findViewById(R.id.city_list);
	}

	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built anew from the adapter, with no view to reuse, and read as a
			// TextView. Rows scrolled off screen are counted too.
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	void click(String row) {
		// The position is found from the row texts; the view is passed as null and the id as 0.
		list.performItemClick(null, rows().indexOf(row), 0);
	}

	void search(String key) {
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.serach_key)); // tapped: the keyboard is up
		((EditText) a.findViewById(R.id.serach_key)).setText(key);
		a.findViewById(R.id.search).performClick();
	}

	String title() {
		// Reads all text in the title bar, the title image's parent, trimmed.
		return texts((View) a.findViewById(R.id.title_img).getParent()).trim();
	}

	String city() {
		return MyPerfHelper.getStringData(MyPerfHelper.P_CITY);
	}

	@Test
	public void aProvinceListsItsCitiesAndAPickedCityIsStored() {
		// The screen opens on the list of 34 provinces.
		assertEquals(34, rows().size());
		assertEquals(List.of("北京", "上海", "天津", "重庆", "河北"), rows().subList(0, 5));
		click("浙江");
		assertEquals("浙江", title());
		assertEquals(List.of("杭州", "宁波", "温州", "嘉兴", "绍兴", "金华"), rows());
		click("宁波");
		assertEquals("宁波", city());
		// The toast names both province and city, and the screen closes.
		assertEquals("已切换到“浙江 - 宁波”", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchFindsCitiesByPartOfTheirName() {
		// An empty key is refused with a toast and leaves the 34 provinces listed.
		search("");
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(34, rows().size());
		search("火星");
		// No match gives a single message row and disables the list, so nothing can be picked.
		assertEquals(List.of("没有你要查询的地区天气!"), rows());
		assertFalse(list.isEnabled());
		search("州");
		assertEquals("搜索", title());
		assertTrue(list.isEnabled());
		// Search results read as city, dash, province.
		assertTrue(rows().containsAll(List.of("杭州 - 浙江", "广州 - 广东", "郑州 - 河南")));
		search("重庆");
		// Searching a province's name lists its cities, with the city of the same name first.
		assertEquals(List.of("重庆 - 重庆", "万州 - 重庆", "涪陵 - 重庆", "永川 - 重庆", "黔江 - 重庆"), rows());
		click("万州 - 重庆");
		// Picking a result stores only the city part, "万州".
		assertEquals("万州", city());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aProvinceOpenedAfterASearchListsAndStoresPlainNames() {
		// Each round searches the province's own name before opening it. Any search suffix carried
		// into the browse list would then show as " - " in the rows.
		for (String province : List.of("重庆", "浙江")) {
			search(province);
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			click(province);
			assertFalse(rows().toString(), rows().toString().contains(" - "));
		}
		// The last province opened is 浙江, so 宁波 is listed there and stored plainly.
		click("宁波");
		assertEquals("宁波", city());
	}

	@Test
	public void backStepsFromCitiesToProvincesThenCloses() {
		click("广东");
		// The back key on a city list returns to the provinces and their title.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(34, rows().size());
		assertEquals("选择城市", title());
		click("广东");
		// The first child of the title bar acts as back.
		View back = ((ViewGroup) a.findViewById(R.id.title_img).getParent()).getChildAt(0);
		back.performClick();
		assertEquals(34, rows().size());
		assertFalse(a.isFinishing());
		// On the province list, the same back view closes the screen.
		back.performClick();
		assertTrue(a.isFinishing());
	}

	void gps(boolean on, double lat, double lon) {
		ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// A latitude of 0 means no position: the last known location is set to null.
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, lat == 0 ? null : l);
	}

	/** Closes, drops the progress dialog left open (a static) and waits out locating's 15 s timers. */
	void closeAfterTimeouts() throws Exception {
		c.pause().stop().destroy();
		Utils.mypDialog = null;
		// The loop waits at most 100 rounds of 200 ms, 20 s in all, which covers the 15 s timers.
		// It stops early once no Timer thread is in a timed wait.
		for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
				t.getName().startsWith("Timer-") && t.getState() == Thread.State.TIMED_WAITING); i++) {
			Thread.sleep(200);
		}
	}

	@Test
	public void locatingWithGpsOffOpensTheSettingsThenStoresTheProvincesFirstCity() throws Exception {
		gps(false, 30.1, 120.4);
		// With GPS off, locating asks first.
		a.findViewById(R.id.auto_loc).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请检测您的GPS是否打开？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted, which starts the location settings for a result.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		gps(true, 30.1, 120.4);
		// Coming back from settings, even with RESULT_CANCELED, leads to locating. 30.1, 120.4
		// lies in 浙江, and its first listed city 杭州 is stored.
		shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
		waitFor(() -> a.isFinishing());
		assertEquals("杭州", city());
		assertEquals("定位成功，您当前所在的城市为：浙江省 - 杭州", ShadowToast.getTextOfLatestToast());
		// The raw position is kept as latitude, comma, longitude.
		assertEquals("30.1,120.4", PerfHelper.getStringData("p_location_setting"));
		closeAfterTimeouts();
	}

	@Test
	public void noPositionOrNoProvinceGivesTheFailureDialogWhoseRetryLocatesAgain() throws Exception {
		gps(true, 0, 0);
		a.findViewById(R.id.auto_loc).performClick();
		// Waits until the latest dialog is something other than the progress dialog held in
		// Utils.mypDialog, which means the failure dialog is up.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != Utils.mypDialog);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.loaction_fail), shadowOf(failed).getMessage());
		// This position yields no province, so the retry must fail again with a new dialog while
		// the first is dismissed.
		gps(true, -33.9, 151.2);
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != Utils.mypDialog
				&& ShadowAlertDialog.getLatestAlertDialog() != failed);
		assertFalse(failed.isShowing());
		// A position in 北京 lets the second retry succeed.
		gps(true, 39.95, 116.3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("北京", city());
		closeAfterTimeouts();
	}

	@Test
	public void noPositionReportedAfterTheScreenClosedIsDropped() throws Exception {
		gps(true, 0, 0);
		// The screen closes before the posted position is handled. Idling the main looper then
		// delivers it, and the screen must stay destroyed without anything throwing.
		a.findViewById(R.id.auto_loc).performClick();
		closeAfterTimeouts();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isDestroyed());
	}
}

/*
 * Tests the settings screen. It covers the cache size label and the confirm dialog that deletes
 * the cache folders and empties most tables while keeping favourites. It checks that the text size
 * buttons and the push switch store their choice, and that a new screen shows that choice. It also
 * checks that each row starts its settings screen, and that the account row opens binding or, once
 * bound, unbinds. A second start after changing preferences shows what the screen reads when it is
 * created.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.dao.DBHelper;
import com.ellavel.xwb.R;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivtyTest extends AppTest {
	/**
	 * Builds and fully sets up a fresh screen, so it reads preferences and files as they stand at
	 * that moment.
	 */
	static SettingActivty start() {
		return Robolectric.buildActivity(SettingActivty.class).setup().get();
	}

	static String text(SettingActivty a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int bg(SettingActivty a, int id) {
		// Resource id the view's background came from, which tells the on and off images apart.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void clearingAsksThenEmptiesCachesAndTablesButKeepsFavourites() throws Exception {
		File sd = new File(FileUtils.sdPath), pic = new File(sd, "image/a.jpg"), cached = new File(sd, "cache/b");
		if (sd.exists()) {
			// Deleting the deepest paths first empties each folder before removing it, so the size
			// shown covers only the two files written next.
			Files.walk(sd.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		pic.getParentFile().mkdirs();
		cached.getParentFile().mkdirs();
		// 1024 plus 512 bytes is 1536 bytes, shown as 1.5kb.
		Files.write(pic.toPath(), new byte[1024]);
		Files.write(cached.toPath(), new byte[512]);
		DBHelper dh = DBHelper.getDBHelper();
		for (String t : new String[] { "listinfo", "readitem", "listitempicitem", "listitemfa", "weather" }) {
			// One row with c_id 1 in each table, favourites included, so the clear can be checked
			// to empty all tables except listitemfa.
			dh.getWritableDatabase().execSQL("INSERT INTO " + t + " (c_id) VALUES (?)", new Object[] { 1 });
		}
		SettingActivty a = start();
		assertEquals("1.5kb", text(a, R.id.st_clear_size));

		a.findViewById(R.id.setting_clear).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否清除缓存？", shadowOf(ask).getMessage().toString());
		// Declining leaves the files and the size label as they were.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(pic.exists());
		assertEquals("1.5kb", text(a, R.id.st_clear_size));

		a.findViewById(R.id.setting_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits for the label to read 0kb before it checks the toast, the files and the
		// tables.
		waitFor(() -> "0kb".equals(text(a, R.id.st_clear_size)));
		assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(pic.exists() || cached.exists());
		for (String t : new String[] { "listinfo", "readitem", "listitempicitem", "weather" }) {
			assertEquals(t, 0, dh.counts(t, null));
		}
		assertEquals(1, dh.counts("listitemfa", null));
	}

	@Test
	public void textSizeButtonsAndPushSwitchStoreTheirChoice() {
		SettingActivty a = start();
		// On a first start the state label is hidden and the stored size is m.
		assertEquals(View.GONE, a.findViewById(R.id.st_text_state).getVisibility());
		assertEquals("m", PerfHelper.getStringData("p_text_setting"));
		// Each size button stores its letter, b, m or s, and marks itself with swich_yes while the
		// middle button shows swich_no.
		a.findViewById(R.id.textsize_big).performClick();
		assertEquals("b", PerfHelper.getStringData("p_text_setting"));
		assertEquals(R.drawable.swich_yes, bg(a, R.id.textsize_big));
		assertEquals(R.drawable.swich_no, bg(a, R.id.textsize_middle));
		a.findViewById(R.id.textsize_smile).performClick();
		assertEquals("s", PerfHelper.getStringData("p_text_setting"));
		// A new screen reads the stored s, shows it in the state label and marks the small button.
		SettingActivty b = start();
		assertEquals("小", text(b, R.id.st_text_state));
		assertEquals(R.drawable.swich_yes, bg(b, R.id.textsize_smile));

		// Push starts off; each tap flips p_push_setting and swaps between the open and close
		// backgrounds.
		assertEquals(R.drawable.bind_tuijian_close, bg(b, R.id.st_push_state));
		b.findViewById(R.id.st_push_state).performClick();
		assertTrue(PerfHelper.getBooleanData("p_push_setting"));
		assertEquals(R.drawable.bind_tuijian_open, bg(b, R.id.st_push_state));
		b.findViewById(R.id.st_push_state).performClick();
		assertFalse(PerfHelper.getBooleanData("p_push_setting"));
	}

	@Test
	public void rowsOpenTheirScreensAndTheAccountRowOpensBinding() {
		SettingActivty a = start();
		// Each row id is paired with the simple name of the class in com.ellavel.setting it must
		// start; resolving through the package manager checks the intent whether it names a
		// component or only an action.
		Object[][] rows = { { R.id.setting_share, "ST_ShareManager" }, { R.id.setting_text, "TextSize" },
				{ R.id.setting_fav, "FavActivity" }, { R.id.setting_rep, "ReporterActivity" },
				{ R.id.setting_about, "Version" }, { R.id.setting_feedback, "FeedbackActivity" } };
		for (Object[] row : rows) {
			a.findViewById((Integer) row[0]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals("com.ellavel.setting." + row[1], a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		}

		// With nothing bound, the account row shows the bind image, and its button opens the
		// binding screen with the sname extra also ending the m_mainurl.
		assertEquals("新浪微博", text(a, R.id.manager_title));
		assertEquals(R.drawable.bind_bind, bg(a, R.id.manager_btn));
		a.findViewById(R.id.manager_btn).performClick();
		Intent bind = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), a.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
		assertEquals("sina", bind.getStringExtra("sname"));
		assertTrue(bind.getStringExtra("m_mainurl").endsWith("&sname=sina"));

		// A stored user id, bound state and name make the row look bound. Tapping then unbinds;
		// the test waits for the toast, then expects the name cleared, the bind image back and the
		// stored state false.
		PerfHelper.setInfo("p_user_setting", "7");
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "新闻小编");
		SettingActivty b = start();
		assertEquals("新闻小编", text(b, R.id.manager_name));
		assertEquals(R.drawable.bind_binded, bg(b, R.id.manager_btn));
		b.findViewById(R.id.manager_btn).performClick();
		waitFor(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(b, R.id.manager_name));
		assertEquals(R.drawable.bind_bind, bg(b, R.id.manager_btn));
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingsina"));
	}
}

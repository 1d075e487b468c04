/*
 * Covers four settings screens: text size, feedback, about and the reporter form. The text size
 * screen must keep and show the chosen size. Feedback must post its text and contact and toast the
 * server's answer. A double tap on the about logo must show the alarm details. The reporter form
 * must upload a report with its picture, or refuse one and stay open. The helpers type into
 * fields, read background ids, send taps, and press the reporter's send button while waiting for a
 * toast.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SettingsApi;

public class SettingScreensTest extends AppTest {
	/** Typing gives the field focus; Robolectric's getCurrentFocus only knows what is set here. */
	static void type(Activity a, int id, String s) {
		EditText e = (EditText) a.findViewById(id);
		shadowOf(a).setCurrentFocus(e);
		e.setText(s);
	}

	static int bg(Activity a, int id) {
		// Gives the resource id the view's background was made from. The size buttons show their
		// chosen state this way.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static void tap(View v, long t) {
		// Both events share down time t, and the up comes 50 ms later at the same point. Two taps
		// 150 ms apart fall within the platform's double-tap timeout.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static void send(Activity a, String toast) {
		// rep_check is the reporter's send button. The wait ends only when the latest toast is the
		// one expected.
		a.findViewById(R.id.rep_check).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void textSizeShowsStoredSizeAndStoresNewChoice() {
		// Stored "b" gives a 19 px preview, and choosing small stores "s" and gives 15 px.
		PerfHelper.setInfo("p_text_setting", "b");
		TextSize t = Robolectric.buildActivity(TextSize.class).setup().get();
		TextView preview = (TextView) t.findViewById(R.id.text);
		assertEquals(19, preview.getTextSize(), 0.01);
		assertEquals(R.drawable.big_h, bg(t, R.id.big));
		t.findViewById(R.id.samll).performClick();
		assertEquals("s", PerfHelper.getStringData("p_text_setting"));
		assertEquals(15, preview.getTextSize(), 0.01);
		assertEquals(R.drawable.small_h, bg(t, R.id.samll));
	}

	@Test
	public void feedbackPostsTextAndContactAndToastsTheAnswer() throws Exception {
		String uid = "fb" + System.nanoTime();
		PerfHelper.setInfo("p_user_setting", uid);
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// With nothing typed, the send is refused before any request.
		f.findViewById(R.id.title_send).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(f, R.id.yijian, "字太小");
		type(f, R.id.qq_info, "12345");
		f.findViewById(R.id.title_send).performClick();
		// The uid is new, so the server counts this as its first suggestion.
		waitFor(() -> "感谢您的第1条意见".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject s = SettingsApi.suggestions.get(SettingsApi.suggestions.size() - 1);
		// The last suggestion the server recorded must carry the uid, the text and the contact.
		assertEquals(uid + "|字太小|12345", s.getString("uid") + "|" + s.getString("content") + "|" + s.getString("contact"));
	}

	@Test
	public void aboutShowsVersionAndMailAndDoubleTapShowsTheAlarm() {
		Version v = Robolectric.buildActivity(Version.class).setup().get();
		assertTrue(texts(v.getWindow().getDecorView()).contains("版本号: 1.0\n技术支持: support@newsapp.example\n"));
		View logo = v.findViewById(R.id.ellavel_logo);
		long t = SystemClock.uptimeMillis();
		// With no alarm time and no uid stored, a double tap shows no toast.
		tap(logo, t);
		tap(logo, t + 150);
		assertNull(ShadowToast.getTextOfLatestToast());
		PerfHelper.setInfo("p_alarm_time_setting", "2026-12-12 08:30:00");
		PerfHelper.setInfo("p_user_setting", "77");
		// These taps come 1000 ms after the first pair, so they make a new double tap, and only
		// the time of day from the stored value is shown.
		tap(logo, t + 1000);
		tap(logo, t + 1150);
		assertEquals("提醒时间：08:30\nUID: 77\nAM: 1.0.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reporterUploadsTheReportWithItsPictureAndCloses() {
		String uid = "rep" + System.nanoTime();
		PerfHelper.setInfo("p_user_setting", uid);
		ReporterActivity r = Robolectric.buildActivity(ReporterActivity.class).setup().get();
		// Tapping the picture opens a dialog. Its positive button starts a picker for a result,
		// and idle lets that start run.
		r.findViewById(R.id.rep_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The picker's answer carries an 8×8 bitmap as "data".
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		type(r, R.id.rep_title_text, "路灯坏了");
		type(r, R.id.rep_content, "东门路灯三天不亮");
		type(r, R.id.reporter_name, "王五");
		type(r, R.id.reporter_phone, "13800138000");
		send(r, "发送成功");
		assertTrue(r.isFinishing());
		Map<String, byte[]> got = SettingsApi.reports.get(SettingsApi.reports.size() - 1);
		StringBuilder sb = new StringBuilder();
		// pid is the product id 10102, and platform is sent as "a".
		for (String k : new String[] { "uid", "title", "dec", "user", "sjhm", "pid", "platform" }) {
			sb.append(new String(got.get(k), StandardCharsets.UTF_8)).append('|');
		}
		assertEquals(uid + "|路灯坏了|东门路灯三天不亮|王五|13800138000|10102|a|", sb.toString());
		// The picture is uploaded as a JPEG that decodes back to width 8.
		byte[] jpeg = got.get("filedata");
		assertEquals(8, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
	}

	@Test
	public void reporterRefusesMissingFieldsAndKeepsTheScreenOnAFailedAnswer() {
		ReporterActivity r = Robolectric.buildActivity(ReporterActivity.class).setup().get();
		int stored = SettingsApi.reports.size();
		// The fields are checked in order: title, then content, then phone.
		send(r, "标题不能为空");
		type(r, R.id.rep_title_text, "路灯坏了");
		send(r, "内容不能为空");
		type(r, R.id.rep_content, "东门路灯三天不亮");
		// A 10-digit number is refused by the screen.
		type(r, R.id.reporter_phone, "1380013800");
		send(r, "正确输入手机号码");
		// An 11-character number passes the screen's check, but the send still ends in 发送失败 and
		// hides the loading view.
		type(r, R.id.reporter_phone, "1380013800x");
		send(r, "发送失败");
		assertEquals(View.GONE, r.findViewById(R.id.loading).getVisibility());
		type(r, R.id.reporter_phone, "");
		// The last toast is already 发送失败, so it is reset to keep the wait from matching the
		// earlier one.
		ShadowToast.reset();
		whileDown("/api/upimg.php", () -> send(r, "发送失败"));
		assertEquals(View.GONE, r.findViewById(R.id.loading).getVisibility());
		assertFalse(r.isFinishing());
		// Neither failed send stored a report on the server.
		assertEquals(stored, SettingsApi.reports.size());
	}
}

/*
 * Tests the account binding screen, which loads a bind page in a WebView and acts when that
 * WebView starts a result URL. A shadow makes loadUrl fail off the main thread, so the screen must
 * load on the UI thread. One test acts as the browser: it fetches the page, follows its confirm
 * link, and hands the redirect target to the screen's WebViewClient. It then checks the stored
 * user info, the recorded binding and the recommend switch. The other test covers failed user
 * info, recommend posts and the cancel URL.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.AppTest;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.Bindings;
import stubserver.ShareApi;

@Config(shadows = WeiboBangdingActivityTest.DeviceWebView.class)
public class WeiboBangdingActivityTest extends AppTest {
	/** A WebView as a device has it: it refuses to load a page off the UI thread. */
	@Implements(WebView.class)
	public static class DeviceWebView extends ShadowWebView {
		@Implementation
		@Override
		protected void loadUrl(String url) {
			// Any looper other than the main one, including none on a plain thread, throws, so a
			// load started from a worker thread fails the test.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("WebView.loadUrl on thread " + Thread.currentThread().getName());
			}
			super.loadUrl(url);
		}
	}

	static String uid() {
		// nanoTime gives a fresh user id on each call, so bindings and recommends recorded by
		// other tests never match it.
		String uid = String.valueOf(System.nanoTime());
		PerfHelper.setInfo("p_user_setting", uid);
		return uid;
	}

	static WeiboBangdingActivity open(Intent intent) {
		WeiboBangdingActivity b = Robolectric.buildActivity(WeiboBangdingActivity.class, intent).setup().get();
		// The screen loads its bind page during setup; waiting for a last loaded URL ensures it
		// has done so before the test reads it.
		waitFor(() -> shadowOf(web(b)).getLastLoadedUrl() != null);
		return b;
	}

	static WeiboBangdingActivity open(String sname) {
		return open(new Intent().putExtra("sname", sname));
	}

	static WebView web(WeiboBangdingActivity b) {
		return (WebView) b.findViewById(R.id.wb_bangding_webview);
	}

	static void started(WeiboBangdingActivity b, String url) {
		// Calls the screen's WebViewClient as the WebView would when a page starts; that callback
		// is where the screen handles result URLs.
		shadowOf(web(b)).getWebViewClient().onPageStarted(web(b), url, null);
	}

	static long recommends(String uid) {
		// Counts the recorded recommend objects whose uid field equals this user id.
		return ShareApi.recommends.stream().filter(o -> uid.equals(o.optString("uid"))).count();
	}

	/** As the page's browser: loads the bind page, follows its confirm link and goes where it redirects. */
	static void bindThroughPage(WeiboBangdingActivity b) throws Exception {
		// Spaces in the loaded URL are escaped so that URL and the connection accept it.
		URL page = new URL(shadowOf(web(b)).getLastLoadedUrl().replace(" ", "%20"));
		Matcher m = Pattern.compile("id=\"confirm\" href=\"([^\"]*)\"").matcher(new String(page.openStream().readAllBytes(), "UTF-8"));
		assertTrue(m.find());
		// The href is HTML-escaped, so &amp; becomes & again, and it is resolved against the page
		// URL so a relative link works too.
		HttpURLConnection c = (HttpURLConnection) new URL(page, m.group(1).replace("&amp;", "&")).openConnection();
		// Redirects are not followed, so the 302 Location can be handed to the screen as the
		// page-start URL.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		started(b, c.getHeaderField("Location"));
	}

	@Test
	public void bindsSinaAndStoresItsUserInfo() throws Exception {
		String uid = uid();
		WeiboBangdingActivity b = open("sina");
		assertEquals("新浪微博绑定\n", texts(b.findViewById(R.id.bind_bangding_titletext)));
		assertTrue(shadowOf(web(b)).getLastLoadedUrl().startsWith(
				"https://push.service.example/wb/bind_v2.php?pid=10102&cid=3&uid=" + uid + "&sname=sina&"));
		View sw = b.findViewById(R.id.bind_tuijian_switch);
		// The recommend switch starts open; one tap closes it, and at the end the test expects no
		// recommend for this user.
		assertEquals(R.drawable.bind_tuijian_open, shadowOf(sw.getBackground()).getCreatedFromResId());
		sw.performClick();
		assertEquals(R.drawable.bind_tuijian_close, shadowOf(sw.getBackground()).getCreatedFromResId());

		bindThroughPage(b);
		// After the result URL the screen stores the user info under keys ending in the kind,
		// shows the success toast and finishes.
		waitFor(b::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PerfHelper.getBooleanData("p_share_state_settingsina"));
		assertEquals("新浪读者", PerfHelper.getStringData("p_share_name_settingsina"));
		assertEquals("1900000001", PerfHelper.getStringData("p_share_user_id_settingsina"));
		assertTrue(PerfHelper.getStringData("p_share_user_image_settingsina").endsWith("/share_1"));
		assertEquals("1900000001", Bindings.get(uid, "sina").getString("id"));
		assertEquals(0, recommends(uid));
	}

	@Test
	public void failedUserInfoUnbindsOtherKindsStoreStateCancelCloses() {
		String uid = uid();
		PerfHelper.setInfo("p_share_state_settingqq", true);
		WeiboBangdingActivity b = open("qq");
		// User info for this kind fails: the screen shows the failure toast, finishes, and clears
		// that kind's stored bound state.
		started(b, "http://weibo_binded/?sname=qq&id=1900000001");
		waitFor(b::isFinishing);
		assertEquals("获取用户信息失败,绑定失败", ShadowToast.getTextOfLatestToast());
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingqq"));
		// Resetting toasts means the next assertion can only see a toast from the run inside
		// whileDown.
		ShadowToast.reset();
		// While whileDown holds the user info path, even the kind that binds in the other test
		// fails the same way.
		whileDown("/wb/api_v2.php?action=userinfo", () -> {
			WeiboBangdingActivity down = open("sina");
			started(down, "http://weibo_binded/?sname=sina&id=1900000001");
			waitFor(down::isFinishing);
		});
		assertEquals("获取用户信息失败,绑定失败", ShadowToast.getTextOfLatestToast());

		b = open("renren");
		assertEquals("推荐此应用到我的人人\n", texts(b.findViewById(R.id.bind_tuijian_title)));
		// This kind is checked right after the result URL: the screen has already finished with
		// the bound state stored, and three recommend posts for this user arrive later.
		started(b, "http://weibo_binded/?sname=renren&id=230000001");
		assertTrue(b.isFinishing() && PerfHelper.getBooleanData("p_share_state_settingrenren"));
		waitFor(() -> recommends(uid) == 3);

		b = open("sina");
		// The cancel URL only closes the screen.
		started(b, "http://weibo_bind_canceled");
		assertTrue(b.isFinishing());
	}
}

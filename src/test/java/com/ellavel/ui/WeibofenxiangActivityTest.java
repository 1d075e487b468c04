/*
 * Drives the news share screen through Robolectric and checks several things: its title, picture
 * and bound-name display, the prefilled comment, each refusal toast, and the share that the
 * stubserver ShareApi records. The helpers build the screen from intent extras and mark an account
 * as bound both on the server and in preferences. They also press share and wait for the toast
 * that the press raises. Each test takes a fresh user id from the bind screen's test, so each test
 * binds and shares under its own account.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ellavel.AppTest;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Bindings;
import stubserver.ShareApi;

public class WeibofenxiangActivityTest extends AppTest {
	static final String S = "http://cms.newsapp.example/s/";

	/**
	 * The extras carry the share target (sname), the article id, a fixed title, the picture and
	 * the short URL. setup() runs the screen through create, start and resume before it is
	 * returned.
	 */
	static ActivityController<WeibofenxiangActivity> open(String sname, String aid, String picurl, String shorturl) {
		return Robolectric.buildActivity(WeibofenxiangActivity.class, new Intent().putExtra("sname", sname).putExtra("aid", aid)
				.putExtra("title", "新闻标题").putExtra("picurl", picurl).putExtra("shorturl", shorturl)).setup();
	}

	/**
	 * A bound account needs two halves. One is the server record, whose id is "a" plus uid. The
	 * other is the local state flag and display name "读者" plus sname, which the bound-name label
	 * then shows.
	 */
	static void bound(String uid, String sname) throws Exception {
		Bindings.bind(uid, sname, new JSONObject().put("id", "a" + uid));
		PerfHelper.setInfo("p_share_state_setting" + sname, true);
		PerfHelper.setInfo("p_share_name_setting" + sname, "读者" + sname);
	}

	/**
	 * Clearing the last toast first means the wait below ends on the toast this click raises, not
	 * on one left from an earlier send.
	 */
	static String send(WeibofenxiangActivity a) {
		ShadowToast.reset();
		a.findViewById(R.id.share_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static JSONObject lastShare() {
		return ShareApi.shares.get(ShareApi.shares.size() - 1);
	}

	@Test
	public void sharesWithFetchedShortUrlAndPicture() throws Exception {
		String uid = WeiboBangdingActivityTest.uid();
		bound(uid, "sina");
		// An empty short URL is passed, and the picture path is relative.
		WeibofenxiangActivity a = open("sina", "7001", "/images/p.png", "").get();
		assertEquals("分享到新浪微博", a.mShareTitle.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.share_image).getVisibility());
		assertEquals("读者sina", a.vb_bind.getText().toString());
		// The comment box is checked only after the loading view hides, and by then it holds S
		// plus the article id.
		waitFor(() -> a.load.getVisibility() == View.GONE);
		assertEquals("  新闻标题  " + S + "7001", a.comment_view.getText().toString());
		assertEquals("还可以输入117字", a.zishu_textView.getText().toString());

		assertEquals("分享成功", send(a));
		assertTrue(a.isFinishing());
		// The share the server records carries the relative picture path resolved against the
		// server's host.
		assertEquals(uid + "http://cms.newsapp.example/images/p.png", lastShare().get("uid") + "" + lastShare().get("picurl"));
	}

	@Test
	public void renrenRefusalsAndServerAnswers() throws Exception {
		String uid = WeiboBangdingActivityTest.uid();
		PerfHelper.setInfo("p_share_state_settingrenren", true);
		// Passing the text "null" as picture must hide the picture view and leave picurl null.
		WeibofenxiangActivity a = open("renren", "7002", "null", S + "7002").get();
		assertEquals("分享到人人", a.mShareTitle.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.share_image).getVisibility());
		assertNull(a.picurl);
		// A lone space is refused as empty content.
		a.comment_view.setText(" ");
		assertEquals("分享内容不能为空", send(a));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the send is refused and the loading view stays hidden. The saved
		// network info is put back afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.comment_view.setText("好文");
		assertEquals("网络连接失败，请检查网络设置", send(a));
		assertEquals(View.GONE, a.load.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(info);
		// 141 copies of one character is one over the 140 limit.
		a.comment_view.setText(new String(new char[141]).replace('\0', '字'));
		assertEquals("字数不能超过140个字，请编辑后再进行分享", send(a));
		assertEquals(View.GONE, a.load.getVisibility());

		a.comment_view.setText("好文");
		// The local state flag says bound but the server holds no binding, so the send is refused
		// and the flag ends up false.
		assertEquals("请先绑定微博账号", send(a));
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingrenren"));
		bound(uid, "renren");
		assertEquals("分享成功", send(a));
		assertEquals("好文 " + S + "7002 新闻标题", lastShare().get("comment") + " " + lastShare().get("url") + " " + lastShare().get("title"));
		// A second screen for the same article 7002 and the same user is refused as already
		// shared.
		assertEquals("文章已分享", send(open("renren", "7002", "", S + "7002").get()));
	}

	@Test
	public void unboundOpensBindScreenAndReturnShowsName() throws Exception {
		String uid = WeiboBangdingActivityTest.uid();
		// With no binding at all, share opens the bind screen instead of sending.
		ActivityController<WeibofenxiangActivity> c = open("sina", "7004", "", S + "7004");
		WeibofenxiangActivity a = c.get();
		assertEquals("未绑定", a.vb_bind.getText().toString());
		a.findViewById(R.id.share_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The target is resolved through the package manager rather than read from the intent's
		// component.
		assertEquals(WeiboBangdingActivity.class.getName(),
				a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		WeiboBangdingActivity b = WeiboBangdingActivityTest.open(next);
		WeiboBangdingActivityTest.bindThroughPage(b);
		// Waits until the bind screen closes and recommends(uid) reaches 1 on the server.
		waitFor(() -> b.isFinishing() && WeiboBangdingActivityTest.recommends(uid) == 1);
		// The pause and resume cycle stands for returning from the bind screen. Only after it must
		// the label show the name bound there.
		c.pause().resume();
		assertEquals("新浪读者", a.vb_bind.getText().toString());
	}
}

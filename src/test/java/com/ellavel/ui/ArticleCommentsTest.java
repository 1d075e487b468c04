/*
 * Robolectric tests for the comment list, ArticleCommentsActivity, and the comment writer,
 * AritcleCommentActivity. Comments are posted and read back directly through MySSLSocketFactory
 * against api_v2.php, so each test seeds its own article id and checks both what the screens show
 * and what the server stored. The writer's behaviour depends on PerfHelper preferences that say
 * which share account is bound and under what name.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.AppTest;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ArticleCommentsTest extends AppTest {
	/**
	 * Posts one comment with action "wzpl", carrying the article id, the author name and the text.
	 */
	static void post(String id, String name, String content) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("action", "wzpl"));
		p.add(new BasicNameValuePair("id", id));
		p.add(new BasicNameValuePair("name", name));
		p.add(new BasicNameValuePair("content", content));
		MySSLSocketFactory.getinfo_submit(Urls.main + "/api_v2.php", p);
	}

	/**
	 * Fetches the stored comments for an id as the "list" array of the commentlist response. The
	 * writer tests use its length to show that nothing was posted.
	 */
	static JSONArray stored(String id) throws Exception {
		return new JSONObject(MySSLSocketFactory.getinfo(Urls.main + "/api_v2.php?action=commentlist&id=" + id,
				new ArrayList<NameValuePair>())).getJSONArray("list");
	}

	/**
	 * Starts the list with count "7" and waits until the fragment has a view and has stopped
	 * loading, so tips and rows can be read.
	 */
	static ArticleCommentsActivity list(String id) {
		Intent i = new Intent().putExtra("id", id).putExtra("count", "7");
		ArticleCommentsActivity a = Robolectric.buildActivity(ArticleCommentsActivity.class, i).setup().get();
		waitFor(() -> a.fragment.mView != null && !a.fragment.isloading);
		return a;
	}

	static String tip(ArticleCommentsActivity a) {
		return ((TextView) a.fragment.mView.findViewById(R.id.loading_text)).getText().toString();
	}

	/**
	 * Builds the writer for one article id. Which name it posts under depends on the preferences
	 * set before this call.
	 */
	static AritcleCommentActivity writer(String id) {
		return Robolectric.buildActivity(AritcleCommentActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	@Test
	public void commentListShowsCountRowsAndOpensTheWriter() throws Exception {
		post("cm-list", "甲", "第一条");
		post("cm-list", "乙", "第二条");
		Intent i = new Intent().putExtra("id", "cm-list").putExtra("count", "7");
		ActivityController<ArticleCommentsActivity> c = Robolectric.buildActivity(ArticleCommentsActivity.class, i).create();
		ArticleCommentsActivity a = c.get();
		assertEquals("7", a.how_text.getText().toString());
		c.start().resume().visible();
		ListView lv = a.fragment.mListview;
		waitFor(() -> lv.getChildCount() > 2);
		assertEquals("2", a.how_text.getText().toString());
		String row = texts(lv.getChildAt(0));
		assertTrue(row, row.matches("乙\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n第二条\n"));
		assertTrue(texts(lv.getChildAt(1)).startsWith("甲\n"));
		assertEquals(a.getResources().getColor(R.color.d_two), ((ColorDrawable) lv.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) lv.getChildAt(1).getBackground()).getColor());

		a.comment_view.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_article_comment), next.getAction());
		assertEquals("cm-list", next.getStringExtra("id"));
		assertEquals(AritcleCommentActivity.class.getName(),
				a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		a.findViewById(R.id.comment_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recreatedCommentListKeepsItsOneListAndCount() throws Exception {
		post("cm-again", "甲", "第一条");
		ActivityController<ArticleCommentsActivity> c = Robolectric.buildActivity(ArticleCommentsActivity.class,
				new Intent().putExtra("id", "cm-again").putExtra("count", "7")).setup();
		c.recreate();
		ArticleCommentsActivity a = c.get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.content)).getChildCount());
		waitFor(() -> "1".equals(a.how_text.getText().toString()));
	}

	@Test
	public void emptyListAndServerRefusalShowTheirTips() {
		assertEquals("暂无评论", tip(list("cm-none")));
		assertEquals("没有这篇文章", tip(list("")));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		for (int n = 1; n <= 21; n++) {
			post("cm-pages", "网友" + n, "内容" + n);
		}
		ArticleCommentsActivity a = list("cm-pages");
		a.fragment.mListview.setSelection(19);
		waitFor(() -> a.fragment.mlistAdapter.datas.size() == 21 && !a.fragment.isloading);
		assertEquals("网友1", a.fragment.mlistAdapter.datas.get(20).title);
		assertEquals("网友21", a.fragment.mlistAdapter.datas.get(0).title);
	}

	@Test
	public void writeCommentPostsUnderTheBoundName() throws Exception {
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "新浪网友");
		AritcleCommentActivity a = writer("cm-write");
		a.mEditText.setText("ab中");
		assertEquals("138", a.zishu_textView.getText().toString());
		a.findViewById(R.id.send_btn).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("评论成功,待审核", ShadowToast.getTextOfLatestToast());
		assertEquals("", a.mEditText.getText().toString());
		assertEquals(View.GONE, a.mLoad.getVisibility());
		JSONObject c = stored("cm-write").getJSONObject(0);
		assertEquals("新浪网友", c.getString("name"));
		assertEquals("ab中", c.getString("content"));
	}

	@Test
	public void counterTurnsRedAndEmptyOrLongTextIsRefused() throws Exception {
		AritcleCommentActivity a = writer("cm-long");
		EditText e = a.mEditText;
		TextView counter = a.zishu_textView;
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		e.setText(repeat("中", 141));
		assertEquals("-1", counter.getText().toString());
		assertEquals(a.getResources().getColor(R.color.red), counter.getCurrentTextColor());
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("字数不能超过140个字", ShadowToast.getTextOfLatestToast());
		e.setText(repeat("中", 140) + "a");
		assertEquals("0", counter.getText().toString());
		assertEquals(a.getResources().getColor(R.color.red), counter.getCurrentTextColor());
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("字数不能超过140个字", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(0, stored("cm-long").length());
	}

	@Test
	public void unboundOpensSinaBindAndQqNameIsUsedWhenBound() throws Exception {
		PerfHelper.setInfo("p_user_setting", "42");
		AritcleCommentActivity a = writer("cm-bind");
		a.mEditText.setText("你好");
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("请先绑定新浪微博，再进行评论", ShadowToast.getTextOfLatestToast());
		Intent bind = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.activity_share_bind), bind.getAction());
		assertEquals("sina", bind.getStringExtra("sname"));
		assertEquals("http://push.cms.example/wb/bind_v2.php?pid=10102&cid=3&uid=42&sname=sina",
				bind.getStringExtra("m_mainurl"));
		assertEquals(WeiboBangdingActivity.class.getName(),
				a.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
		assertEquals(0, stored("cm-bind").length());

		PerfHelper.setInfo("p_share_state_settingqq", true);
		PerfHelper.setInfo("p_share_name_settingqq", "企鹅网友");
		a.findViewById(R.id.send_btn).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("企鹅网友", stored("cm-bind").getJSONObject(0).getString("name"));
	}

	@Test
	public void refusedPostToastsAndKeepsTheText() {
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "新浪网友");
		AritcleCommentActivity a = writer("cm-fail");
		a.mEditText.setText("   ");
		a.findViewById(R.id.send_btn).performClick();
		assertEquals(View.VISIBLE, a.mLoad.getVisibility());
		waitFor(() -> a.mLoad.getVisibility() == View.GONE);
		assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
		assertEquals("   ", a.mEditText.getText().toString());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

/*
 * Exercises the Weibo screens through Robolectric: the status page with its comment list, the
 * comment and forward editor with its length counter and refusals, and the image viewer with its
 * cache and download files. The status page hands work to the editor and viewer by intents. The
 * tests read these back from the shadow activity and, for a comment, start a real editor from the
 * intent and pass its result back. A binding lives in two places, on the server through Bindings
 * and in preferences as user id and state flag. The refusal test changes these one at a time to
 * reach each branch.
 */
package com.ellavel.wb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellavel.AppTest;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.ui.WeiboBangdingActivity;
import com.ellavel.xwb.R;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.Bindings;

public class WeiboScreensTest extends AppTest {
	/** Binds the app user uid's sina account, on the server and in the app. */
	static void bind(String uid, String name) throws Exception {
		// The current user's id is read from this preference.
		PerfHelper.setInfo("p_user_setting", uid);
		// The server record carries the display name that new comments show, as "读者甲" in the first
		// test.
		Bindings.bind(uid, "sina", new JSONObject().put("name", name));
		PerfHelper.setInfo("p_share_state_settingsina", true);
	}

	static WeiboCommentActivity comment(Intent intent, String text) {
		// The text is typed after setup, so the counter and send button see it as an edit on a
		// running screen.
		WeiboCommentActivity w = Robolectric.buildActivity(WeiboCommentActivity.class, intent).setup().get();
		((EditText) w.findViewById(R.id.wb_pinglun_conmment)).setText(text);
		return w;
	}

	@Test
	public void statusShowsCommentsOpensImageCommentAndForward() throws Exception {
		bind("wb-info", "读者甲");
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		WeiboItemInfo item = new WeiboItemInfo();
		item.id = "3601021";
		item.name = "新闻客户端";
		WeiBoInfoActivity a = Robolectric.buildActivity(WeiBoInfoActivity.class, new Intent().putExtra("item", item))
				.setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_id_list);
		// Waits for the comment list to load. As the expected strings show, name, time and text
		// come on separate lines.
		waitFor(() -> texts(list).contains("通勤族\n2026-12-01 08:20\n终于等到了！"));
		assertTrue(texts(list).startsWith("新闻客户端\n2026-12-01 08:10\n转发：地铁新线今日开通试运营。\n@城市交通\n"));
		assertTrue(texts(list).contains("评论(1)"));
		// The picture belongs to the retweeted status, and the click is made only once its
		// drawable is loaded.
		ImageView image = (ImageView) list.findViewById(R.id.wb_retweeted__myimageview_img);
		waitFor(() -> image.getDrawable() != null);
		image.performClick();
		Intent show = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiboShowImageActivity.class.getName(), show.getComponent().getClassName());
		// The viewer receives the full image address under Urls.main.
		assertEquals(Urls.main + "/images/weibo_2.png", show.getStringExtra("path"));

		a.findViewById(R.id.title_forwoarding).performClick();
		Intent f = shadowOf(a).getNextStartedActivity();
		// Type 0 marks a forward. The default of 1 would show if the extra were missing.
		assertEquals("0 微博转发 同时评论给新闻客户端", f.getIntExtra("type", 1) + " " + f.getStringExtra("title") + " "
				+ f.getStringExtra("info"));

		a.findViewById(R.id.title_comment).performClick();
		ShadowActivity.IntentForResult c = shadowOf(a).getNextStartedActivityForResult();
		// The comment screen is started for a result by an action string from resources.
		assertEquals(a.getString(R.string.activity_wb_comment), c.intent.getAction());
		// A copy of the request intent starts a real editor, so its result can be handed back to
		// the status page below.
		WeiboCommentActivity w = comment(new Intent(c.intent), "第一时间去坐了");
		w.findViewById(R.id.title_forword).performClick();
		waitFor(w::isFinishing);
		// Handing back the editor's result code and intent must bring the new comment into the
		// list and raise the count from 1 to 2.
		shadowOf(a).receiveResult(c.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		waitFor(() -> texts(list).contains("读者甲\n"));
		assertTrue(texts(list).contains("第一时间去坐了"));
		assertTrue(texts(list).contains("评论(2)"));
	}

	@Test
	public void recreatedStatusScreenKeepsItsOneList() throws Exception {
		WeiboItemInfo item = new WeiboItemInfo();
		item.id = "3601021";
		ActivityController<WeiBoInfoActivity> c = Robolectric.buildActivity(WeiBoInfoActivity.class,
				new Intent().putExtra("item", item)).setup();
		// After recreation, part_content must still hold a single list and only one entry may be
		// added. The list must still load.
		c.recreate();
		WeiBoInfoActivity a = c.get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.part_content)).getChildCount());
		assertEquals(1, added(a).size());
		ListView list = (ListView) a.findViewById(R.id.list_id_list);
		waitFor(() -> texts(list).contains("通勤族\n2026-12-01 08:20\n终于等到了！"));
	}

	@Test
	public void forwardWithCheckBoxAlsoCommentsThenCloses() throws Exception {
		bind("wb-both", "读者乙");
		Intent in = new Intent().putExtra("sid", "3601020").putExtra("sname", "sina").putExtra("type", 0)
				.putExtra("title", "微博转发").putExtra("info", "同时评论给新闻客户端");
		WeiboCommentActivity w = comment(in, "好消息");
		// 137 is 140 minus the three characters of "好消息". The checkbox line shows the info extra.
		assertTrue(texts(w.getWindow().getDecorView()).startsWith("返回\n微博转发\n137\n发送\n好消息\n同时评论给新闻客户端"));
		// With the box checked, the forward also posts the text as a comment, and the test waits
		// for two toasts.
		w.findViewById(R.id.wb_checkbox).performClick();
		w.findViewById(R.id.title_forword).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertTrue(w.isFinishing());
		assertEquals(10000, shadowOf(w).getResultCode());
		// The server is asked directly for status 3601020. A repost count of 1 and the typed text
		// as newest comment show that both actions reached it.
		JSONObject shown = new JSONObject(MySSLSocketFactory.getinfo(WeiboDao.wb_api, List.of(
				new BasicNameValuePair("action", "show"), new BasicNameValuePair("id", "3601020"))));
		assertEquals(1, shown.getJSONObject("status").getInt("reposts_count"));
		assertEquals("好消息", shown.getJSONArray("list").getJSONObject(0).getString("text"));
	}

	@Test
	public void sendingRefusesTooLongEmptyOrUnboundAndToastsFailures() throws Exception {
		PerfHelper.setInfo("p_user_setting", "wb-unbound");
		WeiboCommentActivity w = comment(new Intent().putExtra("sid", "3601019").putExtra("sname", "sina"),
				"中".repeat(141));
		View send = w.findViewById(R.id.title_forword), counter = w.findViewById(R.id.wb_pinglun_zishu);
		// 141 characters against the 140 limit leave -1.
		assertEquals("-1\n", texts(counter));
		send.performClick();
		assertEquals("字数不能超过140个，请编辑后再提交……", ShadowToast.getTextOfLatestToast());
		EditText e = (EditText) w.findViewById(R.id.wb_pinglun_conmment);
		e.setText("ab中");
		// The counter charges these three characters 2 against the limit, leaving 138.
		assertEquals("138\n", texts(counter));
		send.performClick();
		// With no local state flag the send is refused and the bind screen is opened.
		assertEquals("微博未绑定", ShadowToast.getTextOfLatestToast());
		Intent bind = shadowOf(w).getNextStartedActivity();
		assertEquals(WeiboBangdingActivity.class.getName(), w.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
		// Only the local flag is set; wb-unbound has no server binding. The send therefore ends by
		// opening a page whose address names this uid and sina, and loading is hidden again.
		PerfHelper.setInfo("p_share_state_settingsina", true);
		send.performClick();
		waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
		assertTrue(shadowOf(w).getNextStartedActivity().getStringExtra("m_mainurl").endsWith("uid=wb-unbound&sname=sina"));
		assertEquals(View.GONE, w.findViewById(R.id.loading).getVisibility());
		e.setText("");
		send.performClick();
		assertEquals(w.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());

		bind("wb-unknown", "读者丁");
		// Status id 0 does not exist on the server. The failure toast leaves the editor open with
		// loading hidden.
		WeiboCommentActivity gone = comment(new Intent().putExtra("sid", "0").putExtra("sname", "sina"), "顶");
		gone.findViewById(R.id.title_forword).performClick();
		waitFor(() -> "微博不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(gone.isFinishing());
		assertEquals(View.GONE, gone.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void imageIsDownloadedToItsCacheFileShownFromItAndSaved() throws Exception {
		String url = Urls.main + "/images/weibo_3.png";
		// The cache file is "bmiddle_" plus the URL's file name, under the image folder of sdPath.
		File cache = new File(FileUtils.sdPath + "/image/bmiddle_weibo_3.png");
		WeiboShowImageActivity a = Robolectric.buildActivity(WeiboShowImageActivity.class,
				new Intent().putExtra("path", url)).setup().get();
		waitFor(() -> a.findViewById(R.id.show_img).getVisibility() == View.VISIBLE);
		assertTrue(cache.isFile());
		a.findViewById(R.id.title_down_btn).performClick();
		// Saving copies the image into the download folder, and the toast ends with that path.
		File saved = new File(FileUtils.sdPath + "/download/weibo_3.png");
		assertTrue(saved.isFile() && ShadowToast.getTextOfLatestToast().endsWith(saved.getPath()));

		// A file already cached under the expected name must show at once: the drawable is checked
		// without any wait.
		Files.copy(cache.toPath(), new File(cache.getParent(), "bmiddle_weibo_kept.png").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		WeiboShowImageActivity b = Robolectric.buildActivity(WeiboShowImageActivity.class,
				new Intent().putExtra("path", Urls.main + "/images/weibo_kept.png")).setup().get();
		assertTrue(((ImageView) b.findViewById(R.id.show_img)).getDrawable() != null);

		WeiboShowImageActivity c = Robolectric.buildActivity(WeiboShowImageActivity.class,
				new Intent().putExtra("path", Urls.main + "/images/weibo_none.png")).setup().get();
		// An image the server lacks gives a failure toast and leaves the progress bar showing.
		waitFor(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, c.findViewById(R.id.ProgressBar).getVisibility());
	}
}

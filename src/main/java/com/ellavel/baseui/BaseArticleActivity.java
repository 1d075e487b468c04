package com.ellavel.baseui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Base of the article screens: the current item, its short url and share image, and sharing it
 * to the WeChat timeline or by email.
 */
public abstract class BaseArticleActivity extends BaseActivity {
	public Listitem mCurrentItem;
	/**
	 * Empty rather than null until the article fragment sets them for the current item.
	 */
	public String shorturl = "", picurl = "";
	public IWXAPI api;
	/**
	 * Answers WeiboShareDao.weibo_get_shortid: the short url is kept and the page sent to WeChat,
	 * or the failure is shown.
	 */
	public Handler wxHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10014:// 返回短链接
				shorturl = String.valueOf(msg.obj);
				sendToWeixin();
				break;
			case 10002:// 获取失败
				// For 10002, msg.obj must not be null.
				Utils.showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the app id before any request is sent.
		api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
		api.registerApp(getString(R.string.wx_app_id));
	}

	/** Sends the current article's short url, title and summary as a page to the timeline. */
	public void sendToWeixin() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shorturl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mCurrentItem.title;
		msg.description = mCurrentItem.des;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/** Offers an email with the title as subject and the short url and picture in the text. */
	public void shareEmail(String url, String pic, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The picture line is added only when pic is neither null nor empty.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url + (pic == null || "".equals(pic) ? "" : "\n" + pic));
		startActivity(Intent.createChooser(intent, "邮件分享"));
	}

	/** The ads posted at creation; they are not shown once the screen is gone. */
	public Runnable showAds;

	@Override
	protected void onDestroy() {
		Utils.h.removeCallbacks(showAds);
		super.onDestroy();
	}
}

package com.ellavel.baseui;

import android.os.Handler;

import com.ellavel.entity.Listitem;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Base of the article screens. Filled in by [article].
 */
public abstract class BaseArticleActivity extends BaseActivity {
	public Listitem mCurrentItem;
	public String shorturl = "", picurl = "";
	public IWXAPI api;
	public Handler wxHandler = new Handler();

	public void sendToWeixin() {
	}

	public void shareEmail(String url, String pic, String title) {
	}
}

/*
 * Binding screen for the account type named by the "sname" extra. It loads a bind page in a
 * WebView with JavaScript enabled and watches each page start for fixed sentinel URLs. The cancel
 * URL closes the screen. On the success URL, the tuijian_switch flag decides whether bind_tuijian
 * is sent, then a local success page is shown. For "sina" and "qq", profile data is then
 * requested; for other tags, the tag is marked bound at once. handler stores the returned name,
 * avatar URL, id and bound state under per-tag keys that the settings screen reads, and clears
 * them on failure.
 */
package com.ellavel.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.datasource.WeiboShareDao;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博绑定页面
 */
public class WeiboBangdingActivity extends BaseActivity {
	private WebView webView;
	private String mBindUrl = "";
	private View tuijian_view,loading;
	/**
	 * Starts true, is toggled by the switch image, and is forced false for "sinazhuc"; it is read
	 * only when the success URL arrives.
	 */
	private boolean tuijian_switch = true;
	private ImageView tuijian_switch_imageview;
	private String sname = "";
	private JSONObject jo;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding);

		// sname chooses the titles and the bind URL, and suffixes every preference key this screen
		// writes.
		sname = getIntent().getStringExtra("sname");
		mBindUrl = "https://push.service.example/wb/bind_v2.php?pid="
				+ FinalVariable.pid + "&cid=3&uid="
				+ PerfHelper.getStringData("p_user_setting") + "&sname=" + sname;
		if ("renren".equals(sname)) {
			((TextView) findViewById(R.id.bind_tuijian_title)).setText("推荐此应用到我的人人");
		}
		// findView has to run before addListener and before the WebView setup, because both use
		// the views it looks up.
		findView();
		addListener();
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// On any SSL error the load is canceled rather than continued.
				if(handler!=null) {
					handler.cancel();
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bind page reports its outcome by navigating to fixed sentinel URLs, which
				// are caught here as they start loading.
				if (url.startsWith("http://weibo_bind_canceled")) {
					// 说明绑定被取消
					finish();
				} else {
					if (url.startsWith("http://weibo_binded/")) {// 说明绑定成功
						if(tuijian_switch) {
							try {
								// A failure of the bind_tuijian call is only printed and does not
								// stop the binding.
								WeiboShareDao.bind_tuijian(sname, "1", ShareApplication.getVersion(), handler);
							} catch (Exception e) {
							
								e.printStackTrace();
							}
						}
						// Cache and history are cleared before the bundled success page replaces
						// the bind page.
						webView.clearCache(true);
						webView.clearHistory();
						webView.loadUrl("file:///android_asset/bangdingsuccess.html");
						if(sname.equals("sina")||sname.equals("qq")) {
							try {
								// The text after the last '=' in the success URL is passed along,
								// so a URL ending "x=abc" sends "abc".
								WeiboShareDao.bind_get_userinfo(sname,
										url.substring(url.lastIndexOf("=") + 1),
										handler);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							// Tags other than sina and qq fetch no profile, so no name or avatar
							// is stored for them.
							PerfHelper.setInfo("p_share_state_setting" + sname,
									true);
							Utils.showToast("绑定成功");
							finish();
						}
					}
					
					super.onPageStarted(view, url, favicon);
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The loading view hides when any page finishes and shows again when a link
				// navigation begins.
				loading.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loading.setVisibility(View.VISIBLE);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		// The page is loaded on the UI thread, as a WebView must be.
		runOnUiThread(new Runnable() {
			public void run() {
				// The query carries the stored user id, the JniUtils key, the platform, pid and
				// the URL-encoded device model. The date makes each request URL different, and
				// cookies are cleared so the page starts with none stored.
				String query = "&uid="
						+ PerfHelper.getStringData("p_user_setting")
						+ "&e=" + JniUtils.getkey()
						+ "&platform=a&pid=" + FinalVariable.pid
						+ "&mobile=" + URLEncoder.encode(android.os.Build.MODEL);
				CookieManager cm = CookieManager.getInstance();
				cm.removeAllCookie();
				webView.loadUrl(mBindUrl + "&date=" + new Date() + query);
			}

		});
	}

	public void findView() {
		webView = (WebView) findViewById(R.id.wb_bangding_webview);
		tuijian_switch_imageview = (ImageView) findViewById(R.id.bind_tuijian_switch);
		// tuijian_switch still holds its initial true here, so the open image is shown. For
		// "sinazhuc", the branch below turns the flag off and hides the panel.
		if (tuijian_switch) {
			tuijian_switch_imageview
					.setBackgroundResource(R.drawable.bind_tuijian_open);
		} else {
			tuijian_switch_imageview
					.setBackgroundResource(R.drawable.bind_tuijian_close);
		}
		tuijian_view = findViewById(R.id.bind_tuijian);
		loading = findViewById(R.id.loading);
		loading=findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		TextView tvModuleName = ((TextView) findViewById(R.id.bind_bangding_titletext));
		// sina,qq,renren,kaixin
		if (sname.equals("sina")) {
			tvModuleName.setText("新浪微博绑定");
		} else if (sname.equals("qq")) {
			tvModuleName.setText("绑定腾讯微博");
		} else if (sname.equals("renren")) {
			tvModuleName.setText("绑定人人网");
		} else if (sname.equals("kaixin")) {
			tvModuleName.setText("绑定开心网");
		} else if (sname.equals("sinazhuc")) {
			tuijian_view.setVisibility(View.GONE);
			tuijian_switch = false;
		}
	}

	public void addListener() {
		// 推荐开关
		tuijian_switch_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag and its image together, so the image always matches the value
				// used on success.
				if (tuijian_switch) {
					tuijian_switch_imageview
							.setBackgroundResource(R.drawable.bind_tuijian_close);
					tuijian_switch = false;
				} else {
					tuijian_switch_imageview
							.setBackgroundResource(R.drawable.bind_tuijian_open);
					tuijian_switch = true;
				}
			}
		});
	}
	
	//用于session_key sina,qq 用户信息获取
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handler is also passed to bind_tuijian and bind_get_userinfo, and only codes 10022
			// and 10002 are acted on.
			switch (msg.what) {
			
			case 10022:
				// 10022 carries a JSONObject. A missing name, profile_image_url or id throws,
				// which marks the tag unbound, but keys written before the failing one keep their
				// new values.
				jo = (JSONObject) msg.obj;
				String name = "";
				String image = "";
				try {
					 name = jo.getString("name");//获取sina用户名
					 image = jo.getString("profile_image_url");//获取sina用户名头像
					
					 PerfHelper.setInfo("p_share_name_setting" + sname, name);
					 PerfHelper.setInfo("p_share_user_image_setting" + sname, image);
					
				    PerfHelper.setInfo("p_share_state_setting" + sname, true);
					PerfHelper.setInfo("p_share_user_id_setting" + sname, jo.getString("id"));
					
					Utils.showToast("绑定成功");
					// The result code 10000 is set for a caller that started this screen for a
					// result.
					setResult(10000, getIntent());
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					PerfHelper.setInfo("p_share_state_setting" + sname,
							false);
					Utils.showToast("用户信息获取失败");
					finish();
				}
				break;
			case 10002:
				// The text after the first comma is shown, so "5,expired" shows "expired,绑定失败".
				// With no comma, indexOf gives -1, the start becomes 0 and the whole text is
				// shown.
				String str = String.valueOf(msg.obj);
				PerfHelper.setInfo("p_share_state_setting" + sname, false);
				PerfHelper.setInfo("p_share_name_setting" + sname,"");
				PerfHelper.setInfo("p_share_user_image_setting" + sname,"");
				Utils.showToast(str.substring(str.indexOf(",")+1)
						+ ",绑定失败");
				PerfHelper.setInfo("p_share_user_id_setting" + sname, "");
				finish();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once without waiting for the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void things(View v) {
		// Only title_back is handled; it closes the screen.
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
		}
	}
}

/*
 * Shows one weibo image full screen from the "path" extra. It first looks for a cached file named
 * with the "bmiddle_" prefix and, if none exists, downloads it on a worker thread. The result
 * comes back to imageHandler on the main thread. Either way the bitmap ends up in bit, which the
 * save button writes out and which is null until a load succeeds.
 */
package com.ellavel.wb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ellavel.datasource.ImageLoadUtils;
import com.ellavel.entity.DataTransport;
import com.ellavel.loadimage.Utils;
import com.utils.FileUtils;

import java.io.IOException;

public class WeiboShowImageActivity extends Activity {
	private static final String TAG = "Touch";
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;// 缩放
	int mode = NONE;// 记录是否缩放
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;// 两点的初始距离
	PointF prev = new PointF();
	float dist = 1f;
	ImageView imageView;
	DisplayMetrics dm;
	View ProgressBar = null;
	ScrollView mScrollView;
	String imgPath;
	float w, h;
	public static boolean is = true;
	Bitmap bit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimageview);
		ProgressBar = findViewById(R.id.ProgressBar);
		// The empty listener lets the progress view take taps while the image loads.
		ProgressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imgPath = bundle.getString("path");
		}
		System.out.println("加载地址:" + imgPath);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imageView = (ImageView) findViewById(R.id.show_img);
		// The "bmiddle_" prefix is part of the cache file name, and it is also passed to the
		// downloader as its type.
		getImg(imgPath, "bmiddle_");
	}

	public void back(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public void things(View v) {
		if (v.getId() == R.id.title_down_btn) {
			// bit is still null while a download is pending or after it failed.
			if (bit == null) {
				Utils.showToast("图片正在下载...");
			} else {
				Utils.showProcessDialog(this, "正在保存图片...");
				FileUtils.writeToFile(bit, imgPath);
			}
		} else if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	private void getImg(String url, String type) {
		// A null or empty path loads nothing and leaves the progress view visible.
		if (! "".equals(url) && url != null) {
			// The cache name is the prefix plus a name converted from the url. The same name is
			// checked under "image/" and then read.
			String imagename = type + FileUtils.converPathToName(url);
			if (FileUtils.isFileExist("image/" + imagename)) {
				try {
					Drawable d = FileUtils.getImageSd(imagename);
					bit = ((BitmapDrawable) d).getBitmap();
					ProgressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					setImage(bit);
					imageView.invalidate();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// The download runs off the main thread. Handler() with no arguments binds
				// imageHandler to the main looper, so its callback can update the views.
				new Thread(new Runnable() {
					public void run() {
						ImageLoadUtils.downloadFile(url, type, imageHandler);
					}
				}).start();
				imageView.setTag(url);
			}
		}
	}

	public void setImage(Bitmap bit) {
		imageView.setImageBitmap(bit);
	}

	/**
	 * The downloader's message is expected to carry a DataTransport whose bit field holds a
	 * BitmapDrawable.
	 */
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A missing payload, or a payload with no drawable or one that holds no bitmap, is
			// reported as a failure and the progress view stays shown.
			if (imageView == null || msg.obj == null) {
				Utils.showToast("图片下载失败");
				return;
			}
			if (((DataTransport) msg.obj).bit != null) {
				bit = ((BitmapDrawable) ((DataTransport) msg.obj).bit)
						.getBitmap();
			}
			if (bit == null) {
				Utils.showToast("图片下载失败");
				return;
			}
			imageView.setVisibility(View.VISIBLE);
			ProgressBar.setVisibility(View.GONE);
			setImage(bit);
			imageView.invalidate();
		};
	};
}

/*
 * Each load is keyed by the url string and tracked per view in pending, a weak synchronized map.
 * That map and a pool of three daemon threads are shared by all instances. A result is shown only
 * while the view still waits for that same url.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url into image views off the main thread, through a memory cache and a file
 * cache under FileUtils.sdPath/cache. A view shows only the last url asked for it.
 */
public class ImageWorker {
	static final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	static final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "image-worker");
		t.setDaemon(true);
		return t;
	});
	public ImageCache mImageCache;

	public ImageWorker(Context context) {
		mImageCache = new ImageCache();
	}

	public void loadImage(Object url, final ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		final String key = url.toString();
		// A memory hit is shown at once and drops any pending entry, so a slower earlier load for
		// the view cannot replace it.
		Bitmap bitmap = mImageCache.memory.get(key);
		if (bitmap != null) {
			pending.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		pending.put(imageView, key);
		pool.execute(new Runnable() {
			public void run() {
				// Skips the work when the view was rebound or cancelled before this task ran.
				if (!key.equals(pending.get(imageView))) {
					return;
				}
				final Bitmap b = mImageCache.load(key);
				Utils.h.post(new Runnable() {
					public void run() {
						// The two-argument remove succeeds only while the view still maps to this
						// key, so it checks and clears in one step.
						if (b != null && pending.remove(imageView, key)) {
							imageView.setImageBitmap(b);
						}
					}
				});
			}
		});
	}

	/** Forgets the load that a view waits for, so its result is not shown. */
	public static void cancelWork(ImageView imageView) {
		if (imageView != null) {
			pending.remove(imageView);
		}
	}

	public static class ImageCache {
		/**
		 * Because sizeOf is not overridden, the cache counts entries and keeps the 32 most recent
		 * bitmaps.
		 */
		final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);

		static File dir() {
			return new File(FileUtils.sdPath, "cache");
		}

		Bitmap load(String url) {
			// The file is named by the url's hash in hex, and an existing file is decoded without
			// being downloaded again.
			File f = new File(dir(), Integer.toHexString(url.hashCode()));
			try {
				if (!f.exists() && !FileUtils.download(url, f)) {
					return null;
				}
				Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (b != null) {
					memory.put(url, b);
				}
				return b;
			} catch (Exception e) {
				return null;
			}
		}

		public void clearCaches() {
			memory.evictAll();
			// listFiles returns null when the folder does not exist.
			File[] files = dir().listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
}

/*
 * h is the main-thread handler that AsyncTask and ImageWorker also post their results to.
 * runOnMain runs a task at once when called on the main thread, and posts it to h otherwise.
 */
package com.ellavel.loadimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ellavel.app.ShareApplication;

/**
 * Main-thread helpers: toasts and closing the progress dialog may be asked for from any thread.
 */
public class Utils {
	public static Handler h = new Handler(Looper.getMainLooper());
	public static ProgressDialog mypDialog;

	public static void showToast(final String text) {
		runOnMain(new Runnable() {
			public void run() {
				Toast.makeText(ShareApplication.share, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(int resId) {
		// The string is resolved on the caller's thread, and only the toast itself is moved to the
		// main thread.
		showToast(ShareApplication.share.getString(resId));
	}

	static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			h.post(r);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	public static void showProcessDialog(Context context, String message) {
		// Only the latest dialog is kept, so dismissProcessDialog can close only that one.
		mypDialog = new ProgressDialog(context);
		mypDialog.setMessage(message);
		mypDialog.show();
	}

	public static void dismissProcessDialog() {
		runOnMain(new Runnable() {
			public void run() {
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
			}
		});
	}

	public static boolean hasActionBar() {
		// Action bars came with API level 11, Honeycomb.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}

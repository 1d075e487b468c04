package com.ellavel.ad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's client, which can't be had: it shows no ad and an ad click does
 * nothing.
 */
public class ClientShowAd {
	/** Base address of ad images. */
	public static String ad_main = "";

	public void showAdPOP_UP(Activity activity, int type, int position, String other) {
	}

	public void showAdFIXED_Out(Activity activity, int type, int position, String other) {
	}

	public static void dealClick(Context context, String other) {
	}
}

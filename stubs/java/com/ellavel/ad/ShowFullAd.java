package com.ellavel.ad;

import com.ellavel.loadimage.AsyncTask;
import android.view.View;

/**
 * Stand-in for the ad service's full-screen ad, which can't be had: there is never an ad to
 * show, so it never holds the start screen.
 */
public class ShowFullAd extends AsyncTask<Object, Object, Object> {
	public boolean hasFullAd = false;
	public boolean isclick = false;

	public ShowFullAd(View root) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}
}

package com.ellavel.basefragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ellavel.baseview.ImageDetailViewPager;

/**
 * One article in a web view. Filled in by [article].
 */
public class AraticleFragment extends Fragment {
	public WebView mWebView;

	public static AraticleFragment newInstance(int position, ImageDetailViewPager pager, Activity activity) {
		return new AraticleFragment();
	}

	public void setMlistener(ImageDetailViewPager.OnViewListener listener) {
	}

	public void cancelWork() {
	}
}

/*
 * Every touch goes to a gesture detector before the pager's own handling, so paging works as usual
 * while the listener hears of gestures. Which callback fires is chosen in the detector's
 * callbacks; only a fling reads the adapter and the current page.
 */
package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A pager that tells its listener of taps, long presses and double taps on its pages, and of
 * flings to the left or right, with whether the first or last page is showing.
 */
public class ImageDetailViewPager extends ViewPager {
	public interface OnViewListener {
		void onSingleTapConfirmed();

		void onLongPress();

		void onLeftOption(boolean isfirst);

		void onRightOption(boolean islast);

		void onDoubleTap();
	}

	OnViewListener listener;
	final GestureDetector detector;

	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (listener != null) {
					listener.onSingleTapConfirmed();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (listener != null) {
					listener.onLongPress();
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (listener != null) {
					listener.onDoubleTap();
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Mostly vertical flings are ignored.
				if (listener == null || Math.abs(vx) < Math.abs(vy)) {
					return false;
				}
				// Without an adapter, last is 0.
				int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
				// A rightward fling (vx > 0) goes toward earlier pages, so it reports whether page
				// 0 is showing.
				if (vx > 0) {
					listener.onLeftOption(getCurrentItem() == 0);
				} else {
					listener.onRightOption(getCurrentItem() == last);
				}
				return false;
			}
		});
	}

	public void setOnViewListener(OnViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		// The detector's result is ignored; the event is always dispatched as usual.
		return super.dispatchTouchEvent(ev);
	}
}

package com.ellavel.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.ui.PicInfoActivity;

/**
 * An image view that shows its picture fitted and zooms it: a pinch scales it about the fingers
 * (up to MAX_SCALE), a double tap goes to twice the fitted size or back, and a drag moves a zoomed
 * picture. While the picture is zoomed or pinched the pager does not take the drag.
 */
public class GestureImageView extends ImageView {
	static final float MAX_SCALE = 4f;
	ImageDetailViewPager mViewPager;
	Matrix mZoom;
	/**
	 * Zoom over the fitted size: 1 is fitted, and it stays within 1 to MAX_SCALE.
	 */
	float mScale = 1f;
	final GestureDetector mGesture;
	final ScaleGestureDetector mScaleGesture;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mZoom = new Matrix();
		// setImageMatrix takes effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only after the double-tap window has passed, so a double tap never clicks.
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(mScale > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mScale > 1f) {
					// dx and dy are the distance scrolled, opposite to the finger's move, hence
					// the minus.
					mZoom.postTranslate(-dx, -dy);
					fit();
				}
				return true;
			}
		});
		mScaleGesture = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setViewPager(ImageDetailViewPager pager) {
		mViewPager = pager;
	}

	/** The activity hears of the pager's page changes. */
	public void setOnPageChangeCallback(PicInfoActivity callback) {
		mViewPager.setOnPageChangeListener(callback);
	}

	void zoomTo(float scale, float x, float y) {
		scale = Math.max(1f, Math.min(scale, MAX_SCALE));
		// Scales by the change only: from 2 with a pinch factor of 1.5 it reaches 3, a step of 1.5
		// about the focus.
		mZoom.postScale(scale / mScale, scale / mScale, x, y);
		mScale = scale;
		if (scale == 1f) {
			// At fitted size the pans are dropped too, so the picture is centred again.
			mZoom.reset();
		}
		fit();
	}

	/** Fits the picture to the view, then applies the zoom. */
	void fit() {
		Matrix m = new Matrix();
		Drawable d = getDrawable();
		if (d != null) {
			m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		// The zoom acts after the fit, in view coordinates, which is where tap and focus points
		// are.
		m.postConcat(mZoom);
		setImageMatrix(m);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// mZoom and mScale are kept, so a new picture shows at the current zoom.
		super.setImageDrawable(drawable);
		// ImageView's constructor may set a drawable before the zoom exists.
		if (mZoom != null) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleGesture.onTouchEvent(event);
		mGesture.onTouchEvent(event);
		// setViewPager must come before any touch. A touch with several fingers also keeps the
		// pager off, so a pinch from fitted size is not taken as a swipe.
		mViewPager.requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
		return true;
	}
}

// Stand-in for bm-x PhotoView: an ImageView that, once enable()d, zooms by pinch or double tap and pans when zoomed.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;
	private boolean enabled;
	private final ScaleGestureDetector scaler;
	private final GestureDetector gestures;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoom(getScaleX() * d.getScaleFactor());
				return true;
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(getScaleX() > 1f ? 1f : 2f);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				float s = getScaleX();
				if (s <= 1f)
					return false;
				float maxX = getWidth() * (s - 1) / 2, maxY = getHeight() * (s - 1) / 2;
				setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
				setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
				return true;
			}
		});
	}

	public void enable() {
		enabled = true;
	}

	/**
	 * Zoom here scales and moves the whole view, whereas bm-x PhotoView transforms the image
	 * matrix inside the view's bounds.
	 */
	private void zoom(float scale) {
		scale = Math.max(1f, Math.min(MAX_SCALE, scale));
		setScaleX(scale);
		setScaleY(scale);
		if (scale == 1f) {
			setTranslationX(0);
			setTranslationY(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled)
			return super.onTouchEvent(event);
		scaler.onTouchEvent(event);
		gestures.onTouchEvent(event);
		// While zoomed, keep the gesture from the parent (a ViewPager) so the picture pans.
		getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
		return true;
	}
}

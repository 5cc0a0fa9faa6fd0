package com.pingan.course.module.practicepartner.util;

import android.view.View;

/**
 * Short fades: fadeIn makes the view visible at once and fades it in; fadeOut fades it and then hides it (GONE).
 */
public class ViewVisibilityUtils {

	private static final long DURATION = 200;

	public interface VisibilityAnimationListener {
		void onAnimationEnd(View target);
	}

	public static void fadeIn(final View view, final VisibilityAnimationListener listener) {
		view.animate().cancel();
		view.setVisibility(View.VISIBLE);
		view.setAlpha(0f);
		view.animate().alpha(1f).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAnimationEnd(view);
				}
			}
		});
	}

	public static void fadeOut(final View view, final VisibilityAnimationListener listener) {
		view.animate().cancel();
		view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
				view.setAlpha(1f);
				if (listener != null) {
					listener.onAnimationEnd(view);
				}
			}
		});
	}
}

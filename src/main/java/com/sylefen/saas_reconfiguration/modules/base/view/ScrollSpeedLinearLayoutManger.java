/*
 * Linear layout manager whose smooth scrolls run at the default speed scaled by a fixed factor
 * given at construction.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调节平滑滚动速度的LinearLayoutManager，speed越小滚动越快
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
	private final float speed;

	public ScrollSpeedLinearLayoutManger(Context context, float speed) {
		super(context);
		this.speed = speed;
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// calculateSpeedPerPixel gives milliseconds per pixel, so the factor scales time.
				// A factor of 0.5 halves it and scrolls twice as fast; a factor of 2 doubles it.
				return super.calculateSpeedPerPixel(displayMetrics) * speed;
			}
		};
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}
}

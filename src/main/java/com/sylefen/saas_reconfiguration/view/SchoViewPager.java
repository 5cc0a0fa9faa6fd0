/*
 * Extends ViewPager and wraps both touch-handling entry points in a try/catch. Any Throwable from
 * the pager's own handling is printed instead of propagating.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that swallows any exception thrown while handling touch events.
 */
public class SchoViewPager extends ViewPager {
	
	public SchoViewPager(Context context) {
		super(context);
	}
	
	public SchoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// On an exception the stack trace is printed and false is returned, meaning the event is
		// reported as not consumed.
		boolean result = false;
		try {
			result = super.onTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Here false means the pager does not intercept the gesture, so after a failure it stays
		// with the child views.
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
}

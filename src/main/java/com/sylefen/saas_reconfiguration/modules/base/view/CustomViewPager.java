/*
 * ViewPager subclass that adds nothing beyond the two standard constructors, so it can be declared
 * in layout XML.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 布局中使用的ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

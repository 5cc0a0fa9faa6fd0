/*
 * Converts dp to pixels and reads the screen size and status bar height from a Context's display
 * metrics and resources.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 屏幕尺寸相关
 */
public class ScreenUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 不传Context时使用SaasApplication._app
	 */
	public static int dip2px(float dpValue) {
		return dip2px(SaasApplication._app, dpValue);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 状态栏高度
	 */
	public static int getStatusHeight(Context context) {
		// Looks up the platform dimen by name, and returns 0 when none exists.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}

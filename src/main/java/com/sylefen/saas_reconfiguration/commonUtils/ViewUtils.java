/*
 * Builds GradientDrawable backgrounds with 4dp corners from ThemeUtils.getThemeColor: either a
 * solid theme fill or a white fill with a 1dp theme-coloured stroke. setThemeStroke and
 * applyButtonStyle use the outlined form, and applyStyle uses the filled one.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Theme colouring of views: filled (buttons, upload areas) or outlined (secondary buttons).
 */
public class ViewUtils {
	public static void setThemeBackground(View view) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(StringUtils.dip2px(view.getContext(), 4));
		bg.setColor(ThemeUtils.getThemeColor(view.getContext()));
		// A new drawable per call, so views never share one mutable background.
		view.setBackground(bg);
	}

	public static void setThemeBorder(View view) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(StringUtils.dip2px(view.getContext(), 4));
		bg.setColor(0xFFFFFFFF);
		bg.setStroke(StringUtils.dip2px(view.getContext(), 1), ThemeUtils.getThemeColor(view.getContext()));
		view.setBackground(bg);
	}

	public static void setThemeStroke(View view) {
		setThemeBorder(view);
	}

	public static void applyStyle(View view) {
		setThemeBackground(view);
	}

	public static void applyButtonStyle(View view) {
		setThemeBorder(view);
	}
}

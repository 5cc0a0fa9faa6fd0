/*
 * Static helpers for emptiness checks, dp conversion, time and count formatting, click debouncing,
 * input validation, soft keyboard control and view visibility. lastClickTime is a single shared
 * static, so debouncing applies across all callers rather than per view.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {
	/** 屏幕宽高（像素），SaasApplication启动时赋值 */
	public static int winWidth;
	public static int winHeight;

	/**
	 * Time of the last accepted click, shared by every isFastDoubleClick caller whichever view was
	 * tapped.
	 */
	private static long lastClickTime;

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean listIsNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean objectIsNull(Object obj) {
		return obj == null;
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 时间戳格式化为 yyyy-MM-dd HH:mm
	 */
	public static String format(long time) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
		// the device's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 数字显示：大于等于一万时显示为“x.x万”，scale为小数位数
	 */
	public static String numToString(long num, int scale) {
		if (num < 10000) {
			return String.valueOf(num);
		}
		// With num 12345, scale 1 gives "1.2万" and scale 0 gives "1万".
		return String.format(Locale.getDefault(), "%." + scale + "f万", num / 10000.0);
	}

	/**
	 * 是否为7天以内的时间
	 */
	public static boolean isLess7Day(long time) {
		// A future time gives a negative difference, so it also counts as within 7 days.
		return System.currentTimeMillis() - time < 7L * 24 * 60 * 60 * 1000;
	}

	/**
	 * 两个时间之差，如“3天”“5小时”“10分钟”（调用处再接“前”）
	 */
	public static String diffBetweenTwoTime2(long now, long time) {
		// Works in whole minutes, and a time later than now is clamped to 0.
		long diff = Math.max(0, now - time) / 1000 / 60;
		if (diff < 60) {
			// Anything under one minute still shows as 1分钟.
			return Math.max(1, diff) + "分钟";
		} else if (diff < 24 * 60) {
			return diff / 60 + "小时";
		} else if (diff < 30L * 24 * 60) {
			return diff / 60 / 24 + "天";
		} else if (diff < 365L * 24 * 60) {
			// Months count as 30 days and years as 365, so 45 days gives 1个月 and 400 days gives
			// 1年.
			return diff / 60 / 24 / 30 + "个月";
		}
		return diff / 60 / 24 / 365 + "年";
	}

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(0.5f);
	}

	/**
	 * 距上次点击不足seconds秒时视为重复点击
	 */
	public static boolean isFastDoubleClick(float seconds) {
		long now = System.currentTimeMillis();
		// A rejected click does not move the timer, so with the 0.5s default, taps every 0.3s are
		// accepted once every 0.6s.
		if (now - lastClickTime < seconds * 1000) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isNumeric(String str) {
		// Needs at least one ASCII digit and nothing else, so signs, decimals and the empty string
		// fail.
		return str != null && Pattern.compile("[0-9]+").matcher(str).matches();
	}

	/**
	 * 是否为网址（带不带 http(s):// 均可）
	 */
	public static boolean isRightWeb(String url) {
		// The whole string must match Android's WEB_URL pattern; null returns false.
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}

	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getWindowsHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(View view) {
		// Focus is requested first so the input method has a focused view to attach to.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void moveSelectionToEnd(EditText editText) {
		// Places the cursor after the last character, which is position 0 for empty text.
		editText.setSelection(editText.getText().length());
	}

	public static void showView(View... views) {
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void hideView(View... views) {
		for (View v : views) {
			// GONE also removes the views from layout, unlike INVISIBLE.
			v.setVisibility(View.GONE);
		}
	}
}

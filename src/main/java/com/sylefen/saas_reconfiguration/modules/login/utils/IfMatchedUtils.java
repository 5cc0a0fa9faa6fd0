/*
 * Static input checks; both return false for null or empty input before any regex runs.
 */
package com.sylefen.saas_reconfiguration.modules.login.utils;

import android.text.TextUtils;

/**
 * 输入格式校验
 */
public class IfMatchedUtils {

	/** 是否全为数字 */
	public static boolean isNumeric(String str) {
		return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
	}

	/** 是否为11位手机号 */
	public static boolean isPhoneNumber(String str) {
		// Requires a leading 1 and exactly 11 digits in total, e.g. "12345678901".
		return !TextUtils.isEmpty(str) && str.matches("1[0-9]{10}");
	}
}

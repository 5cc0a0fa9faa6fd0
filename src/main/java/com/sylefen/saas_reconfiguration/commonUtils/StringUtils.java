/*
 * Thin delegations to Utils.isEmpty and Utils.dp2px, so behaviour and rounding match those methods
 * exactly.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;

/**
 * 字符串与尺寸（与Utils相同）
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return Utils.isEmpty(str);
	}

	public static int dip2px(Context context, float dp) {
		return Utils.dp2px(context, dp);
	}
}

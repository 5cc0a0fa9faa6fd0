/*
 * Reads one application meta-data value from the app's own package info and returns it as a
 * string.
 */
package com.sylefen.saas_reconfiguration.bdpush.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推送相关工具
 */
public class PushUtils {

	/**
	 * 读取AndroidManifest中application的meta-data，没有时返回空字符串
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle and an absent key both fall through to the empty-string
			// return, and non-string values such as integers are converted with String.valueOf.
			if (ai.metaData != null && ai.metaData.get(metaKey) != null) {
				return String.valueOf(ai.metaData.get(metaKey));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}

/*
 * Read-only facade that forwards string lookups to SPUtils.getString with the caller's default.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

/**
 * 读取应用配置（与SPUtils同一份数据）
 */
public class PreferenceUtils {

	public static String getString(String key, String defValue) {
		return SPUtils.getString(key, defValue);
	}
}

/*
 * Lazily opens the private "scho_config" preferences through SaasApplication._app and offers typed
 * getters with defaults, plus setValue and removeValue for writing. SaasApplication._app must be
 * set before the first call, and every later call reuses the cached instance.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 应用配置（SharedPreferences）读写，静态调用，首次使用时从SaasApplication._app取得
 */
public class SPUtils {
	private static final String SP_NAME = "scho_config";
	private static SharedPreferences sp;

	private static SharedPreferences getSp() {
		if (sp == null) {
			sp = SaasApplication._app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * 按值的类型保存（String、Boolean、Integer、Long、Float），其他类型按字符串保存
	 */
	public static void setValue(String key, Object value) {
		SharedPreferences.Editor editor = getSp().edit();
		// A null value deletes the key instead of storing anything.
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Doubles and any other type fall back to toString, so 2.5d is stored as "2.5" and
			// must be read back with getString.
			editor.putString(key, value.toString());
		}
		// commit blocks until the write is persisted, so a failing write is not retried here.
		editor.commit();
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static int getInt(String key) {
		return getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return getSp().getLong(key, defValue);
	}

	public static void removeValue(String key) {
		// Also commits synchronously, so it blocks the calling thread until the deletion is
		// persisted.
		getSp().edit().remove(key).commit();
	}
}

/*
 * Writes one string into the private newfirstconfig preferences file, with a synchronous commit;
 * it goes through SaasApplication._app, so it works only after the application's onCreate.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;

/**
 * 首页配置（/newSvcconf/firstPage）的本地保存，存于 newfirstconfig 文件，登录页从那里读取
 */
public class NewFirstConfigUtils {

	public static void setValue(String key, String value) {
		SaasApplication._app.getSharedPreferences("newfirstconfig", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}

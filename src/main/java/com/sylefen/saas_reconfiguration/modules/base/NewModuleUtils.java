/*
 * Reads and writes the module configuration string under a single key through SPUtils; getSetting
 * passes an empty string as the default.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

/**
 * 登录后取得的模块配置（/newSvcconf/moduleConfig 的result，AppModuleConfigVo列表的JSON）
 */
public class NewModuleUtils {
	private static final String KEY_SETTING = "module_setting";

	public static String getSetting() {
		return SPUtils.getString(KEY_SETTING, "");
	}

	public static void setSetting(String setting) {
		SPUtils.setValue(KEY_SETTING, setting);
	}
}

package com.sylefen.saas_reconfiguration.modules.base;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

/**
 * 首页配置（/newSvcconf/firstPage）的本地保存，键名加前缀以免与其他配置重名
 */
public class NewFirstConfigUtils {
	private static final String PREFIX = "first_config_";

	public static void setValue(String key, String value) {
		SPUtils.setValue(PREFIX + key, value);
	}
}

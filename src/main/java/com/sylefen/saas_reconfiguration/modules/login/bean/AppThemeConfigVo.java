/*
 * Serializable company theme: a colour value stored as text, and a map from size key to a single
 * theme image.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 企业主题：主题色和各尺寸的主题背景图
 */
public class AppThemeConfigVo implements Serializable {
	private String themeValue;
	/**
	 * One image per size, unlike the per-size lists in AppSpecialConfigVo.
	 */
	private Map<String, String> themeImage;

	public String getThemeValue() {
		return themeValue;
	}

	public void setThemeValue(String themeValue) {
		this.themeValue = themeValue;
	}

	public Map<String, String> getThemeImage() {
		return themeImage;
	}

	public void setThemeImage(Map<String, String> themeImage) {
		this.themeImage = themeImage;
	}
}

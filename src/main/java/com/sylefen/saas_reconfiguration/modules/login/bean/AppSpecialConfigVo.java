/*
 * Serializable holder for the first-page configuration: company info, theme, login logo, a
 * version-check value and three image sets. Each image set maps a size key to a list of image
 * addresses.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 首页配置(/newSvcconf/firstPage)：企业信息、主题、登录背景、logo、启动图、引导页，图片按尺寸("1280*720"等)分组
 */
public class AppSpecialConfigVo implements Serializable {
	private NewOrgInfoVo newOrgInfoVo;
	private AppThemeConfigVo orgTheme;
	/**
	 * Looking up a size that has no key returns null from the map, so callers must handle a
	 * missing entry.
	 */
	private Map<String, List<String>> loginBackGround;
	private String loginLogoUrl;
	/**
	 * Launch images, keyed by size in the same way as loginBackGround.
	 */
	private Map<String, List<String>> launchPages;
	/**
	 * Introduction pages, again as lists keyed by size.
	 */
	private Map<String, List<String>> introducePages;
	/**
	 * The version-check setting is held as text, not as a boolean.
	 */
	private String checkVersion;

	public NewOrgInfoVo getNewOrgInfoVo() {
		return newOrgInfoVo;
	}

	public void setNewOrgInfoVo(NewOrgInfoVo newOrgInfoVo) {
		this.newOrgInfoVo = newOrgInfoVo;
	}

	public AppThemeConfigVo getOrgTheme() {
		return orgTheme;
	}

	public void setOrgTheme(AppThemeConfigVo orgTheme) {
		this.orgTheme = orgTheme;
	}

	public Map<String, List<String>> getLoginBackGround() {
		return loginBackGround;
	}

	public void setLoginBackGround(Map<String, List<String>> loginBackGround) {
		this.loginBackGround = loginBackGround;
	}

	public String getLoginLogoUrl() {
		return loginLogoUrl;
	}

	public void setLoginLogoUrl(String loginLogoUrl) {
		this.loginLogoUrl = loginLogoUrl;
	}

	public Map<String, List<String>> getLaunchPages() {
		return launchPages;
	}

	public void setLaunchPages(Map<String, List<String>> launchPages) {
		this.launchPages = launchPages;
	}

	public Map<String, List<String>> getIntroducePages() {
		return introducePages;
	}

	public void setIntroducePages(Map<String, List<String>> introducePages) {
		this.introducePages = introducePages;
	}

	public String getCheckVersion() {
		return checkVersion;
	}

	public void setCheckVersion(String checkVersion) {
		this.checkVersion = checkVersion;
	}
}

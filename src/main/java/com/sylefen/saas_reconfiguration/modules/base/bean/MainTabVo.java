/*
 * Plain holder for one bottom tab: its title, an image name string and a class name string. It is
 * not serializable, and the accessors do no checks.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

/**
 * 首页底部标签：标题、图标名、页面类名
 */
public class MainTabVo {
	private String title;
	private String imgName;
	private String clzName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getClzName() {
		return clzName;
	}

	public void setClzName(String clzName) {
		this.clzName = clzName;
	}
}

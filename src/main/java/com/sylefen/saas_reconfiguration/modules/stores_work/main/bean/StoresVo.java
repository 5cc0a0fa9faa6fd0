/*
 * Holds one workbench grid cell: an int image id, a title and a short introduction. All three are
 * fixed by the constructor and only exposed through getters, so a cell cannot change after it is
 * built.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.bean;

import java.io.Serializable;

/**
 * 工作台宫格项：图标、标题、简介
 */
public class StoresVo implements Serializable {

	private int imageid;
	private String title;
	private String introdutions;

	public StoresVo(int imageid, String title, String introdutions) {
		this.imageid = imageid;
		this.title = title;
		this.introdutions = introdutions;
	}

	public int getImageid() {
		return imageid;
	}

	public String getTitle() {
		return title;
	}

	public String getIntrodutions() {
		return introdutions;
	}
}

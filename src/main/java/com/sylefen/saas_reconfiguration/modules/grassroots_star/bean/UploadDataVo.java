/*
 * Holds the values sent to create a material as six plain fields with getters and setters and no
 * logic, so any checking of title, address, type or label happens in the code that fills it.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * The body of /celebrity/createLibrary.
 */
public class UploadDataVo implements Serializable {

	private String title;
	private String description;
	private String resUrl;
	private int resType;
	/**
	 * classify is a long here, while UserLibraryClassifyVo keeps a label id as a String, so code
	 * that fills this from a chosen label must convert the id first.
	 */
	private long classify;
	private int isShare;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public int getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public long getClassify() {
		return classify;
	}

	public void setClassify(long classify) {
		this.classify = classify;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

}

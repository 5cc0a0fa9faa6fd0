/*
 * Holds one activity entry: a long id, an image url, a linked object id and type, an activity url,
 * a title and a big icon, each read and written through plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class ActiveVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String imageUrl;
	/**
	 * objId is an int while id is a long, so values beyond the int range cannot be stored here.
	 */
	private int objId;
	private String objType;
	private String activityUrl;
	private String title;
	private String bigIcon;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}
}

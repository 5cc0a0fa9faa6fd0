/*
 * Holds one training class for list display: id, name, address, image URL, current stage name,
 * join status, and start and end times, each behind a getter and setter. It carries the same basic
 * fields as ClassItemVo but no teacher or course lists, and its fields are private rather than
 * public.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 培训班
 */
public class TrainingClassVo implements Serializable {

	private long id;
	private String className;
	private String address;
	private String imageUrl;
	private String currentStageName;
	/**
	 * Join status is a bare int code whose values are not defined in this class.
	 */
	private int joinStatus;
	private long startTime;
	private long endTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCurrentStageName() {
		return currentStageName;
	}

	public void setCurrentStageName(String currentStageName) {
		this.currentStageName = currentStageName;
	}

	public int getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}

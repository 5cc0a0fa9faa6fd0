/*
 * Holds the editable settings of a live (text, image, times, two int flags and a resource id) as
 * plain fields. Unlike LiveDetailVo it has no live or presenter ids and no boolean helpers, so a
 * caller compares the flags with 1 itself.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * What a live is saved with: canReview/sendNotice 1 = yes; times in ms; resourceId = the uploaded file.
 */
public class LiveInfoVo implements Serializable {
	private String name;
	private String description;
	private String tag;
	private String imageUrl;
	/**
	 * Both times are stored exactly as given; no order between them is checked here.
	 */
	private long beginTime;
	private long endTime;
	private int canReview;
	private int sendNotice;
	/**
	 * Stays 0 until set, since a long field starts at zero.
	 */
	private long resourceId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getCanReview() {
		return canReview;
	}

	public void setCanReview(int canReview) {
		this.canReview = canReview;
	}

	public int getSendNotice() {
		return sendNotice;
	}

	public void setSendNotice(int sendNotice) {
		this.sendNotice = sendNotice;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}
}

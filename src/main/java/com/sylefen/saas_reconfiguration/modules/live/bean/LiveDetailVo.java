/*
 * Holds a live's full description: the fields LiveInfoVo has, plus the live id, the presenter's
 * id, name and image, and an original file name. The two int flags are also offered as booleans
 * through isCanReview and isSendNotice. Nothing else is computed; every other value is returned
 * exactly as it was set.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * A live of the current live user (trailer or started), passed between the live screens as "liveDetail".
 */
public class LiveDetailVo implements Serializable {
	private long liveId;
	private long liveUserId;
	private String liveUserName;
	private String liveUserImageUrl;
	private String name;
	private String description;
	private String tag;
	private String imageUrl;
	/**
	 * Start and end times are longs stored as given; nothing here checks that the end comes after
	 * the start.
	 */
	private long beginTime;
	private long endTime;
	/**
	 * Both flags are ints so they map directly onto numeric values; each boolean helper reads them
	 * with an equality test against 1.
	 */
	private int canReview;
	private int sendNotice;
	/**
	 * A long that stays 0 until it is set.
	 */
	private long resourceId;
	/**
	 * The original name is kept only here, not in LiveInfoVo.
	 */
	private String originalName;

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public long getLiveUserId() {
		return liveUserId;
	}

	public void setLiveUserId(long liveUserId) {
		this.liveUserId = liveUserId;
	}

	public String getLiveUserName() {
		return liveUserName;
	}

	public void setLiveUserName(String liveUserName) {
		this.liveUserName = liveUserName;
	}

	public String getLiveUserImageUrl() {
		return liveUserImageUrl;
	}

	public void setLiveUserImageUrl(String liveUserImageUrl) {
		this.liveUserImageUrl = liveUserImageUrl;
	}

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

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	/**
	 * Only the exact value 1 yields true: canReview 1 gives true, while 0, 2 or -1 all give false.
	 */
	public boolean isCanReview() {
		return canReview == 1;
	}

	/**
	 * Same rule as isCanReview: sendNotice must equal 1 exactly to read as true.
	 */
	public boolean isSendNotice() {
		return sendNotice == 1;
	}
}

package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * A live in short (getLiveSimpleInfo): reviewUrl is set once its recording can be played.
 */
public class LiveSimpleVo implements Serializable {
	private long liveId;
	private String liveName;
	private String reviewUrl;

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public String getLiveName() {
		return liveName;
	}

	public void setLiveName(String liveName) {
		this.liveName = liveName;
	}

	public String getReviewUrl() {
		return reviewUrl;
	}

	public void setReviewUrl(String reviewUrl) {
		this.reviewUrl = reviewUrl;
	}
}

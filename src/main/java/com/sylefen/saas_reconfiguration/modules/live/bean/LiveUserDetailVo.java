/*
 * Holds a presenter's id, name and image address; LiveDetailVo carries the same three values as
 * liveUserId, liveUserName and liveUserImageUrl.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * The live account of the user ("liveUserDetail"): who presents.
 */
public class LiveUserDetailVo implements Serializable {
	private long liveUserId;
	private String name;
	private String imageUrl;

	public long getLiveUserId() {
		return liveUserId;
	}

	public void setLiveUserId(long liveUserId) {
		this.liveUserId = liveUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * What a started live answers: its id and the addresses to push and to watch.
 */
public class LiveRelateVo implements Serializable {
	private long liveId;
	private String pushUrl;
	private String playUrl;

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
}

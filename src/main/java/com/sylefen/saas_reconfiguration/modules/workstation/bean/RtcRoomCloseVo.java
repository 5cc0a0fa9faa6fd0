package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * What an RTC live room reports when it closes: where its recording can be played.
 */
public class RtcRoomCloseVo implements Serializable {
	private String playbackUrl;

	public String getPlaybackUrl() {
		return playbackUrl;
	}

	public void setPlaybackUrl(String playbackUrl) {
		this.playbackUrl = playbackUrl;
	}
}

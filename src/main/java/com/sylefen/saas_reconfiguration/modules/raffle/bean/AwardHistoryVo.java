/*
 * Serializable history row holding a time, an activity display name and an award name.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 中奖记录：时间(毫秒)、活动名、奖品名
 */
public class AwardHistoryVo implements Serializable {
	/**
	 * Boxed Long, so a record without a time gives null rather than 0; check for null before
	 * formatting it.
	 */
	private Long dateTime;
	private String displayName;
	private String awardName;

	public Long getDateTime() {
		return dateTime;
	}

	public void setDateTime(Long dateTime) {
		this.dateTime = dateTime;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}
}

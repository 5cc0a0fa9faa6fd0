/*
 * Holds one sign-in record of a class: the sign point's name, the sign time, start and end times
 * as long values, and a state string, each with a plain getter and setter. It is Serializable, so
 * an instance can be put into an Intent or Bundle as an extra.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级签到记录
 */
public class AttenHistoryVo implements Serializable {

	private String signDefineName;
	private long signTime;
	private long startTime;
	private long endTime;
	private String state;

	public String getSignDefineName() {
		return signDefineName;
	}

	public void setSignDefineName(String signDefineName) {
		this.signDefineName = signDefineName;
	}

	public long getSignTime() {
		return signTime;
	}

	public void setSignTime(long signTime) {
		this.signTime = signTime;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

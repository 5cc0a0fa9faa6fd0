/*
 * Serializable sign-in record whose fields also serve as query conditions. Every field is a String
 * or a boxed Long, so any of them may be null.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean;

import java.io.Serializable;

/**
 * 打卡记录，也作为查询条件
 */
public class TaskSignHistoryVo implements Serializable {

	private String address;
	private String realName;
	/**
	 * state and taskSignTime are boxed Longs. Compare state with equals, because == compares
	 * object identity, which fails outside the small range of cached values.
	 */
	private Long state;
	private String taskSignName;
	private Long taskSignTime;
	/**
	 * startTime and endTime are kept as text, whereas taskSignTime is a number.
	 */
	private String startTime;
	private String endTime;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getTaskSignName() {
		return taskSignName;
	}

	public void setTaskSignName(String taskSignName) {
		this.taskSignName = taskSignName;
	}

	public Long getTaskSignTime() {
		return taskSignTime;
	}

	public void setTaskSignTime(Long taskSignTime) {
		this.taskSignTime = taskSignTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

/*
 * Holds the sign-in tally for one sign point: its id and name, begin and end times, and counts
 * labelled late, signed and unsigned, each with a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级签到统计项
 */
public class SignDefineVo implements Serializable {

	private long id;
	private String name;
	/**
	 * Begin and end are strings here, while AttenHistoryVo keeps its times as long values, so
	 * values cannot move between the two without conversion.
	 */
	private String beginTime;
	private String endTime;
	private int lateCount;
	private int signCount;
	private int unSignCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getLateCount() {
		return lateCount;
	}

	public void setLateCount(int lateCount) {
		this.lateCount = lateCount;
	}

	public int getSignCount() {
		return signCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public int getUnSignCount() {
		return unSignCount;
	}

	public void setUnSignCount(int unSignCount) {
		this.unSignCount = unSignCount;
	}
}

/*
 * Serializable, so a whole instance can travel as an Intent extra; ActivityInfoActivity reads one
 * under "actinfo", and ActivityDetailInfoVo extends it.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;

/**
 * 活动信息（活动列表、登录抽奖）
 */
public class ActivityInfoVo implements Serializable {

	private String activityId;
	/**
	 * ActivityInfoActivity loads this as an image address, showing a default picture on error.
	 */
	private String activityImg;
	private String activityName;
	/**
	 * Not read on the info screen; ActivityUtils.ActivityGoTo receives the whole object, including
	 * this field, the type and the URL.
	 */
	private String activityObjId;
	private String activityType;
	private String activityUrl;
	private long attendTime;
	/**
	 * ActivityInfoActivity passes beginTime and endTime to DateTime, which reads them as epoch
	 * milliseconds.
	 */
	private long beginTime;
	private long endTime;
	/**
	 * A plain int; nothing here limits its values.
	 */
	private int isPassed;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public void setActivityImg(String activityImg) {
		this.activityImg = activityImg;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityObjId() {
		return activityObjId;
	}

	public void setActivityObjId(String activityObjId) {
		this.activityObjId = activityObjId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public long getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(long attendTime) {
		this.attendTime = attendTime;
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

	public int getIsPassed() {
		return isPassed;
	}

	public void setIsPassed(int isPassed) {
		this.isPassed = isPassed;
	}
}

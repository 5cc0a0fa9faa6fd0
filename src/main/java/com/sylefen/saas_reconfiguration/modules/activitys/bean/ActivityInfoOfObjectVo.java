/*
 * Serializable holder for one activity tied to another object, with its id, name, type and attend
 * time exposed through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;

/**
 * 某对象（课程等）关联的单个活动
 */
public class ActivityInfoOfObjectVo implements Serializable {

	/**
	 * Id, name and type are strings and attendTime is a long; no field is checked or defaulted
	 * here beyond Java's null and zero.
	 */
	private String activityId;
	private String activityName;
	private String activityType;
	private long attendTime;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public long getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(long attendTime) {
		this.attendTime = attendTime;
	}
}

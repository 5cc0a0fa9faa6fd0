/*
 * Adds an int stage to ActivityInfoVo's fields; nothing here checks the stage against the listed
 * values.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * 活动详情：在活动信息之上加活动阶段（1未开始 2进行中 3已结束）
 */
public class ActivityDetailInfoVo extends ActivityInfoVo {

	private int activityStage;

	public int getActivityStage() {
		return activityStage;
	}

	public void setActivityStage(int activityStage) {
		this.activityStage = activityStage;
	}
}

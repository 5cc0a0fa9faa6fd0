/*
 * Serializable holder for the advertisement page shown after login: the activity id and its image,
 * both as strings.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 登录后的广告页信息(/activityManage/getAdvPage)
 */
public class AdvertisementInfoBean implements Serializable {
	private String activityId;
	private String activityImg;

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
}

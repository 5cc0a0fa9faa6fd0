/*
 * Serializable record of one user's progress on one object within one organization, with an int id
 * and an int state. The getters and setters are plain, with no validation.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.io.Serializable;

/**
 * 本地保存的学习/活动记录：用户、机构、对象id（课程或活动），state为2表示已完成
 */
public class RecordVo implements Serializable {

	private int id;
	private String userId;
	private String orgId;
	private String objectId;
	/**
	 * The class note gives 2 as completed; nothing here checks the value, and a new instance holds
	 * 0.
	 */
	private int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}

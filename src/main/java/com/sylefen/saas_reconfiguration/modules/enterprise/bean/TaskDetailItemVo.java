/*
 * Holds one task item as listed by TaskDetailActivity, which reads objType to choose the screen,
 * objId and taskItemId to address it, objName as the title, and feedback for the feedback dialog.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * 任务项：对象id、名称、类型、是否必修、完成状态
 */
public class TaskDetailItemVo implements Serializable {

	private long taskItemId;
	private long taskId;
	private long objId;
	private String objName;
	/**
	 * Values 1, 2 to 6, 12 and 13 open something in openItem; other values do nothing.
	 */
	private int objType;
	private int requireLevel;
	private int state;
	/**
	 * Edited in place by the feedback dialog before the item is sent with submitTaskFeedback.
	 */
	private String feedback;

	public long getTaskItemId() {
		return taskItemId;
	}

	public void setTaskItemId(long taskItemId) {
		this.taskItemId = taskItemId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getObjId() {
		return objId;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getRequireLevel() {
		return requireLevel;
	}

	public void setRequireLevel(int requireLevel) {
		this.requireLevel = requireLevel;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
}

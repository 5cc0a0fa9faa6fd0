/*
 * Plain serializable value object for one task: an id, a title, a begin and end time, and two
 * counters for the task's items and how many of them are finished. Fields are read and written
 * only through the paired getters and setters, with no validation.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * 任务（待办/历史）
 */
public class ToDoTaskVo implements Serializable {

	private String taskId;
	private String title;
	private long beginTime;
	private long endTime;
	/**
	 * The total and finished item counts are stored independently, and nothing here keeps the
	 * finished count at or below the total.
	 */
	private int taskItemCount;
	private int taskItemFinishedCount;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public int getTaskItemCount() {
		return taskItemCount;
	}

	public void setTaskItemCount(int taskItemCount) {
		this.taskItemCount = taskItemCount;
	}

	public int getTaskItemFinishedCount() {
		return taskItemFinishedCount;
	}

	public void setTaskItemFinishedCount(int taskItemFinishedCount) {
		this.taskItemFinishedCount = taskItemFinishedCount;
	}
}

/*
 * Describes one work item as a flat record of ids, sender details, timing, description, feedback
 * names, states and counters. It is filled through setters and read through getters, with no
 * checks and no derived values.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean;

import java.io.Serializable;

/**
 * 工作项（报告、陈列、巡店、销售、会议）
 */
public class TaskItemExtVo implements Serializable {

	/**
	 * taskItemId and taskItemUserId are separate long ids, and the setters never tie one to the
	 * other.
	 */
	private long taskItemId;
	private long taskItemUserId;
	private long objId;
	/**
	 * type, sex, state and commentState are bare ints with no constants or range checks in this
	 * class, so any int is accepted.
	 */
	private int type;
	private long sendUser;
	private String realName;
	private String avatarUrl;
	private int sex;
	private String deptPath;
	/**
	 * sendTime is a long with no unit conversion here; readers must apply whatever unit the
	 * producer used.
	 */
	private long sendTime;
	private String itemDesc;
	/**
	 * Feedback names are held as one String, not a list, so any splitting happens outside this
	 * class.
	 */
	private String feedbackUsernames;
	private int state;
	private int commentState;
	/**
	 * Counters start at 0 when never set, so a missing count and a real zero look the same.
	 */
	private int appraiseCount;
	private int commentCount;

	public long getTaskItemId() {
		return taskItemId;
	}

	public void setTaskItemId(long taskItemId) {
		this.taskItemId = taskItemId;
	}

	public long getTaskItemUserId() {
		return taskItemUserId;
	}

	public void setTaskItemUserId(long taskItemUserId) {
		this.taskItemUserId = taskItemUserId;
	}

	public long getObjId() {
		return objId;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getSendUser() {
		return sendUser;
	}

	public void setSendUser(long sendUser) {
		this.sendUser = sendUser;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getDeptPath() {
		return deptPath;
	}

	public void setDeptPath(String deptPath) {
		this.deptPath = deptPath;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getFeedbackUsernames() {
		return feedbackUsernames;
	}

	public void setFeedbackUsernames(String feedbackUsernames) {
		this.feedbackUsernames = feedbackUsernames;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCommentState() {
		return commentState;
	}

	public void setCommentState(int commentState) {
		this.commentState = commentState;
	}

	public int getAppraiseCount() {
		return appraiseCount;
	}

	public void setAppraiseCount(int appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}

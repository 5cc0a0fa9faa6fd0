/*
 * Carries the criteria for a work-list query: a free-text condition, a start and end time and a
 * comment state, each a String read and written through plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.bean;

import java.io.Serializable;

/**
 * 工作列表查询条件
 */
public class TaskItemParamVo implements Serializable {

	private String queryCond;
	/**
	 * Start and end times stay raw strings; nothing here parses them or checks that start comes
	 * before end.
	 */
	private String startTime;
	private String endTime;
	private String commentState;

	public String getQueryCond() {
		return queryCond;
	}

	public void setQueryCond(String queryCond) {
		this.queryCond = queryCond;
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

	public String getCommentState() {
		return commentState;
	}

	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}
}

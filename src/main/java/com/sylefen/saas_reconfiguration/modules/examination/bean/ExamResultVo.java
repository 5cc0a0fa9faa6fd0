/*
 * Serializable exam result: a long id, a pass flag and a count of users who have finished.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class ExamResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private boolean passed;
	/**
	 * Boxed, so it is null when absent, unlike id and passed, which default to 0 and false.
	 */
	private Integer finishedUserCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public Integer getFinishedUserCount() {
		return finishedUserCount;
	}

	public void setFinishedUserCount(Integer finishedUserCount) {
		this.finishedUserCount = finishedUserCount;
	}
}

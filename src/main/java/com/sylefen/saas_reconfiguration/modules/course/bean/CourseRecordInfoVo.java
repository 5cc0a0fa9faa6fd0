/*
 * Plain bean for one study record saved while offline and submitted later, keyed by a local int id
 * with user, course, read time and send state.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 离线时保存的课程学习记录，联网后提交。sendState：0未提交，1提交中
 */
public class CourseRecordInfoVo {
	/**
	 * Local record id, separate from courseId.
	 */
	private int id;
	private String userId;
	private String courseId;
	/**
	 * Read time is stored as a String, not a number.
	 */
	private String readTime;
	private int sendState;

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

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
}

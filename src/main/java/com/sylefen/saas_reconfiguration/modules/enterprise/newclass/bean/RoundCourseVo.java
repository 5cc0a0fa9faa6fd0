/*
 * Holds one course inside a round: course id, title, column name and small icon, all strings, each
 * with a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 关卡中的课程
 */
public class RoundCourseVo implements Serializable {

	/**
	 * The id is a String here, unlike the long id fields of several other beans in this package.
	 */
	private String courseId;
	private String title;
	private String columnName;
	private String smallIcon;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
}

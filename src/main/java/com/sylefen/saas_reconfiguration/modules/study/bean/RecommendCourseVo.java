/*
 * Serializable card data for one recommended course: numeric id, title, small icon reference and
 * short description, each set and read through plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class RecommendCourseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so an unset id reads as 0, which callers cannot tell apart from a real id of
	 * 0.
	 */
	private long courseId;
	private String title;
	private String smallIcon;
	private String minDescription;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getMinDescription() {
		return minDescription;
	}

	public void setMinDescription(String minDescription) {
		this.minDescription = minDescription;
	}
}

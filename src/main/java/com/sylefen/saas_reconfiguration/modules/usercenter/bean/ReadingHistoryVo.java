/*
 * One entry of the reading history: which course, when it was read, and the course data itself. It
 * is Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import java.io.Serializable;

/**
 * A course the user has read, and when (/personalCenter/myStudyHistory).
 */
public class ReadingHistoryVo implements Serializable {

	/**
	 * Course id held next to courseVo, which carries the course's own data.
	 */
	private long courseId;
	/**
	 * Read time as a long.
	 */
	private long readTime;
	private CourseItemBean courseVo;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public CourseItemBean getCourseVo() {
		return courseVo;
	}

	public void setCourseVo(CourseItemBean courseVo) {
		this.courseVo = courseVo;
	}

}

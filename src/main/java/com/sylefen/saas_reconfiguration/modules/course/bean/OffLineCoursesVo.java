/*
 * Request body wrapper that carries a list of CourseRecordInfoVo for a single batch submit.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.util.List;

/**
 * 批量提交离线学习记录的请求体
 */
public class OffLineCoursesVo {
	/**
	 * Stays null until set, so an empty batch and an unset one differ.
	 */
	private List<CourseRecordInfoVo> offLineCourses;

	public List<CourseRecordInfoVo> getOffLineCourses() {
		return offLineCourses;
	}

	public void setOffLineCourses(List<CourseRecordInfoVo> offLineCourses) {
		this.offLineCourses = offLineCourses;
	}
}

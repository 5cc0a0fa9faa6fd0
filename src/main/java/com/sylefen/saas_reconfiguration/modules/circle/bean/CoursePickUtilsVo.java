package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The courses picked to attach to a comment, carried in the "pick_course_vo" extra.
 */
public class CoursePickUtilsVo implements Serializable {

	private List<CourseItemBean> checkedCourseList;

	public CoursePickUtilsVo(List<CourseItemBean> checkedCourseList) {
		this.checkedCourseList = checkedCourseList;
	}

	public List<CourseItemBean> getCheckedCourseList() {
		return checkedCourseList;
	}
}

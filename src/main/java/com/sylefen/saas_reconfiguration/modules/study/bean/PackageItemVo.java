/*
 * Wraps one CourseVo as an item of a package; the getter returns the held course, or null when
 * never set.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import java.io.Serializable;

public class PackageItemVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private CourseVo course;

	public CourseVo getCourse() {
		return course;
	}

	public void setCourse(CourseVo course) {
		this.course = course;
	}
}

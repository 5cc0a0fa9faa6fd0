/*
 * One course group: its title, a start time and the CourseItemVo entries it contains.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级课程分组：开始时间和组内课程
 */
public class CourseGroupVo implements Serializable {
	public String courseGroupTitle;
	public long startTime;
	public List<CourseItemVo> courseItems;
}

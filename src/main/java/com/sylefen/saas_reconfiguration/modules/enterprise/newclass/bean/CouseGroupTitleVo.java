/*
 * Holds a course group's title and how many course items it has. The accessors are named
 * CourseGroupTitle but read and write the field spelled courseGroutTitle.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class CouseGroupTitleVo implements Serializable
{
	private int courseItemsCount;
	private String courseGroutTitle;
	
	public int getCourseItemsCount() {
		return courseItemsCount;
	}
	public void setCourseItemsCount(int courseItemsCount) {
		this.courseItemsCount = courseItemsCount;
	}
	
	public String getCourseGroupTitle() {
		return courseGroutTitle;
	}
	public void setCourseGroupTitle(String courseGroupTitle) {
		this.courseGroutTitle = courseGroupTitle;
	}
}

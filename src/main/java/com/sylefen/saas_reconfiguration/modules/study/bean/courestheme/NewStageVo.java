/*
 * Serializable stage of a course theme: a stage name, a description and its NewCourseVo entries,
 * forming the top of the stage, course, competency nesting in this package.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.ArrayList;

public class NewStageVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stageName;
	private String description;
	/**
	 * ArrayList stored by reference; null until set.
	 */
	private ArrayList<NewCourseVo> courseLs;

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<NewCourseVo> getCourseLs() {
		return courseLs;
	}

	public void setCourseLs(ArrayList<NewCourseVo> courseLs) {
		this.courseLs = courseLs;
	}
}

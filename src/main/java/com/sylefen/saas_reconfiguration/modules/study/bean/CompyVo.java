/*
 * Wraps a single competency name, used as an element of CourseItemBean's competency list.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class CompyVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String competencyName;

	public String getCompetencyName() {
		return competencyName;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}
}

/*
 * Serializable holder for a single competency name, used as the element type of the competency
 * list in NewCourseVo.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

public class NewCompetencyVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String competencyName;

	public String getCompetencyName() {
		return competencyName;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}
}

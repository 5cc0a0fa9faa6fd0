/*
 * Holds one competency for search lists: its id, its name and the nested list of sub-competencies.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Competency4SearchLsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long competencyId;
	private String competencyName;
	/**
	 * Null when never set. The getter returns the stored list itself, so changes made by callers
	 * show up in this object.
	 */
	private ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs;

	public long getCompetencyId() {
		return competencyId;
	}

	public void setCompetencyId(long competencyId) {
		this.competencyId = competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public void setCompetencyName(String competencyName) {
		this.competencyName = competencyName;
	}

	public ArrayList<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
		return subCompetency4SearchLs;
	}

	public void setSubCompetency4SearchLs(ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs) {
		this.subCompetency4SearchLs = subCompetency4SearchLs;
	}
}

/*
 * Serializable search-list entry for a sub competency: numeric id, name, small icon and the parent
 * model id, exposed through plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class SubCompetency4SearchLsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long competencyId;
	private String competencyName;
	private String smallIcon;
	/**
	 * Unlike competencyId, a long that defaults to 0, the parent id is a String that stays null
	 * until set, so lookups by it compare text.
	 */
	private String parentModelId;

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

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getParentModelId() {
		return parentModelId;
	}

	public void setParentModelId(String parentModelId) {
		this.parentModelId = parentModelId;
	}
}

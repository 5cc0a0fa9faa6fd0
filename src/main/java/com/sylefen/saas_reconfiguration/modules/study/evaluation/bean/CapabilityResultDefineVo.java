/*
 * Serializable definition of a capability result: numeric id, name and description, carried inside
 * ExamTestSuitResultVo next to a suite's score.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.bean;

import java.io.Serializable;

public class CapabilityResultDefineVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String description;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

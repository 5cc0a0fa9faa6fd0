/*
 * Serializable named score band whose bounds are kept as strings.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

public class CpCpqLevelItemVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * As text, "9" sorts after "10", so a score of 9 checked against minScore "10" by string
	 * comparison would pass; parse before comparing.
	 */
	private String minScore;
	private String maxScore;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMinScore() {
		return minScore;
	}

	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}

	public String getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}
}

/*
 * Serializable score band: a description with minScore and maxScore as doubles.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.bean;

import java.io.Serializable;

public class ExamTestResultItemVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	/**
	 * Nothing here checks that minScore is at most maxScore or says whether the bounds are
	 * inclusive; a score of 60 on bands 0 to 60 and 60 to 100 fits both unless the caller picks
	 * one.
	 */
	private double minScore;
	private double maxScore;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getMinScore() {
		return minScore;
	}

	public void setMinScore(double minScore) {
		this.minScore = minScore;
	}

	public double getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(double maxScore) {
		this.maxScore = maxScore;
	}
}

/*
 * Serializable per-suite result: name, description, score and total score as ints, and the
 * CapabilityResultDefineVo tied to it.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.bean;

import java.io.Serializable;

public class ExamTestSuitResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String suitDesc;
	/**
	 * No ratio is computed here; with score 18 and totalScore 25, integer division 18 / 25 gives
	 * 0, so a share needs a cast to double first, giving 0.72, and a totalScore of 0 must be
	 * handled before dividing.
	 */
	private int score;
	private int totalScore;
	private CapabilityResultDefineVo capabilityResultDefineVo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuitDesc() {
		return suitDesc;
	}

	public void setSuitDesc(String suitDesc) {
		this.suitDesc = suitDesc;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public CapabilityResultDefineVo getCapabilityResultDefineVo() {
		return capabilityResultDefineVo;
	}

	public void setCapabilityResultDefineVo(CapabilityResultDefineVo capabilityResultDefineVo) {
		this.capabilityResultDefineVo = capabilityResultDefineVo;
	}
}

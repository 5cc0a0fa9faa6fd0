/*
 * Serializable top-level test result: a name, the score as int, an average as double, the
 * ExamTestResultItemVo bands with their min and max scores, and the ExamTestSuitResultVo entries
 * with their own scores and capability results. It only carries these values; matching the score
 * to a band is left to callers.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.bean;

import java.io.Serializable;
import java.util.List;

public class ExamTestProviceResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int score;
	/**
	 * Double so fractional averages such as 6.5 survive, while the int score cannot hold
	 * fractions.
	 */
	private double avgScore;
	private List<ExamTestResultItemVo> examTestResultItemVos;
	private List<ExamTestSuitResultVo> examTestSuitResultVos;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public double getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(double avgScore) {
		this.avgScore = avgScore;
	}

	public List<ExamTestResultItemVo> getExamTestResultItemVos() {
		return examTestResultItemVos;
	}

	public void setExamTestResultItemVos(List<ExamTestResultItemVo> examTestResultItemVos) {
		this.examTestResultItemVos = examTestResultItemVos;
	}

	public List<ExamTestSuitResultVo> getExamTestSuitResultVos() {
		return examTestSuitResultVos;
	}

	public void setExamTestSuitResultVos(List<ExamTestSuitResultVo> examTestSuitResultVos) {
		this.examTestSuitResultVos = examTestSuitResultVos;
	}
}

/*
 * Serializable result of one pass attempt: pass flag, star count, current and best score and
 * correct count, the two quest names, and a list of PassExamPagerQuestionVo papers for answer
 * analysis. Every scalar is a String, so values are carried exactly as given and no arithmetic or
 * comparison happens here.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class ResultPassVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Held as text, not boolean; any test of it is a string comparison done by the caller.
	 */
	private String isPass;
	private String starNum;
	/**
	 * Scores and counts are strings here, while SavePassResultVo holds currScore and
	 * currCorrectNum as int; moving a value between them needs Integer.parseInt one way and
	 * String.valueOf the other, and parsing null or blank text throws.
	 */
	private String currScore;
	private String currCorrectNum;
	private String bestScore;
	private String bestCorrectNum;
	private String bigQuestName;
	private String smallQuestName;
	private List<PassExamPagerQuestionVo> answerAnalysisList;

	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getStarNum() {
		return starNum;
	}

	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}

	public String getCurrScore() {
		return currScore;
	}

	public void setCurrScore(String currScore) {
		this.currScore = currScore;
	}

	public String getCurrCorrectNum() {
		return currCorrectNum;
	}

	public void setCurrCorrectNum(String currCorrectNum) {
		this.currCorrectNum = currCorrectNum;
	}

	public String getBestScore() {
		return bestScore;
	}

	public void setBestScore(String bestScore) {
		this.bestScore = bestScore;
	}

	public String getBestCorrectNum() {
		return bestCorrectNum;
	}

	public void setBestCorrectNum(String bestCorrectNum) {
		this.bestCorrectNum = bestCorrectNum;
	}

	public String getBigQuestName() {
		return bigQuestName;
	}

	public void setBigQuestName(String bigQuestName) {
		this.bigQuestName = bigQuestName;
	}

	public String getSmallQuestName() {
		return smallQuestName;
	}

	public void setSmallQuestName(String smallQuestName) {
		this.smallQuestName = smallQuestName;
	}

	public List<PassExamPagerQuestionVo> getAnswerAnalysisList() {
		return answerAnalysisList;
	}

	public void setAnswerAnalysisList(List<PassExamPagerQuestionVo> answerAnalysisList) {
		this.answerAnalysisList = answerAnalysisList;
	}
}

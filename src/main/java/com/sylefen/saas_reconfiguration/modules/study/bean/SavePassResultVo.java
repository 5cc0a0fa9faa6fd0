/*
 * Serializable payload for saving a pass result: quest id, exam result id, quest content instance
 * id, and the current score and correct count as primitives.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class SavePassResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String questId;
	private long examResultId;
	private String questContentInstId;
	/**
	 * Both counts are int and default to 0, so an unset score cannot be told apart from a real
	 * score of 0.
	 */
	private int currScore;
	private int currCorrectNum;

	public String getQuestId() {
		return questId;
	}

	public void setQuestId(String questId) {
		this.questId = questId;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public String getQuestContentInstId() {
		return questContentInstId;
	}

	public void setQuestContentInstId(String questContentInstId) {
		this.questContentInstId = questContentInstId;
	}

	public int getCurrScore() {
		return currScore;
	}

	public void setCurrScore(int currScore) {
		this.currScore = currScore;
	}

	public int getCurrCorrectNum() {
		return currCorrectNum;
	}

	public void setCurrCorrectNum(int currCorrectNum) {
		this.currCorrectNum = currCorrectNum;
	}
}

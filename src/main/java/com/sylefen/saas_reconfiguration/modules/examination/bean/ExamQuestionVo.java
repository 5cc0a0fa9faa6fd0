/*
 * Serializable question as served on a paper: ids, text fields, media url and duration, type
 * values, selection limits, scores and its option list. Numeric fields are primitives, so unset
 * ones read 0, while every String and the option list start as null.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private long suitId;
	private String name;
	private String content;
	private String description;
	private String url;
	/**
	 * Held as a String here, whereas ExamQuestionVoteVo holds its audioTime as an Integer.
	 */
	private String audioTime;
	private String quesType;
	private String result;
	/**
	 * The field name is used exactly as spelled; its getter and setter follow that spelling.
	 */
	private String refrence;
	/**
	 * Text, while score below is a float. Any arithmetic on the user's score needs a parse first.
	 */
	private String userScore;
	/**
	 * An int, the same type as ExamSubmitBean.questionTypeId; ExamQuestionVoteVo holds the same
	 * idea as a String.
	 */
	private int questionTypeId;
	private int inOrder;
	private int eqrState;
	/**
	 * Both default to 0. ExamSubmitBean.addUserAnswer treats a limit of 0 or less as no cap, so a
	 * 0 passed in from here allows any number of choices.
	 */
	private int limitSelect;
	private int limitSelectCount;
	/**
	 * A float, so a score such as 0.1 may not be stored exactly.
	 */
	private float score;
	/**
	 * Null until set. A question with no options leaves it null rather than empty.
	 */
	private List<ExamQuestionOptionVo> examQuestionOptionVos;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSuitId() {
		return suitId;
	}

	public void setSuitId(long suitId) {
		this.suitId = suitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public String getQuesType() {
		return quesType;
	}

	public void setQuesType(String quesType) {
		this.quesType = quesType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRefrence() {
		return refrence;
	}

	public void setRefrence(String refrence) {
		this.refrence = refrence;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public int getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(int questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public int getInOrder() {
		return inOrder;
	}

	public void setInOrder(int inOrder) {
		this.inOrder = inOrder;
	}

	public int getEqrState() {
		return eqrState;
	}

	public void setEqrState(int eqrState) {
		this.eqrState = eqrState;
	}

	public int getLimitSelect() {
		return limitSelect;
	}

	public void setLimitSelect(int limitSelect) {
		this.limitSelect = limitSelect;
	}

	public int getLimitSelectCount() {
		return limitSelectCount;
	}

	public void setLimitSelectCount(int limitSelectCount) {
		this.limitSelectCount = limitSelectCount;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public List<ExamQuestionOptionVo> getExamQuestionOptionVos() {
		return examQuestionOptionVos;
	}

	public void setExamQuestionOptionVos(List<ExamQuestionOptionVo> examQuestionOptionVos) {
		this.examQuestionOptionVos = examQuestionOptionVos;
	}
}

/*
 * Serializable question as used for a vote. Its type id is text, its audio time is a nullable
 * Integer, and its options are QuestionVo items rather than ExamQuestionOptionVo. Every field
 * starts as null.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamQuestionVoteVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String description;
	private String quesType;
	/**
	 * Text here, although ExamQuestionVo and ExamSubmitBean hold the question type id as an int.
	 */
	private String questionTypeId;
	private String result;
	private String url;
	/**
	 * Boxed, so it can be null. Unboxing it into an int throws when it was never set.
	 */
	private Integer audioTime;
	/**
	 * The options are QuestionVo items, which have string ids, a percent and an answer count.
	 */
	private ArrayList<QuestionVo> examQuestionOptionVos;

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

	public String getQuesType() {
		return quesType;
	}

	public void setQuesType(String quesType) {
		this.quesType = quesType;
	}

	public String getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(String questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(Integer audioTime) {
		this.audioTime = audioTime;
	}

	public ArrayList<QuestionVo> getExamQuestionOptionVos() {
		return examQuestionOptionVos;
	}

	public void setExamQuestionOptionVos(ArrayList<QuestionVo> examQuestionOptionVos) {
		this.examQuestionOptionVos = examQuestionOptionVos;
	}
}

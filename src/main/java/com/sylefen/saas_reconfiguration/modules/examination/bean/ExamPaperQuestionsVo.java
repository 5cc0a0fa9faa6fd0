/*
 * Serializable entry for one question slot on a paper. It carries string ids for the paper, group
 * and problem, a text order value, a state and a long exam result id. The question itself can sit
 * in examQuestionVo as a single question or in examQuestionSuitVo as a group of questions. Both
 * fields can be set at once, because nothing here keeps them apart.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import java.io.Serializable;

public class ExamPaperQuestionsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String paperId;
	private String groupId;
	private String probId;
	/**
	 * Held as text, so sorting it as strings puts "10" before "9".
	 */
	private String orderSeq;
	private String state;
	/**
	 * A primitive long, so it reads 0 rather than null when it was never set.
	 */
	private long examResultId;
	/**
	 * Both question fields start as null, and a reader has to check which one was filled.
	 */
	private ExamQuestionVo examQuestionVo;
	private ExamQuestionSuitVo examQuestionSuitVo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getProbId() {
		return probId;
	}

	public void setProbId(String probId) {
		this.probId = probId;
	}

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public ExamQuestionVo getExamQuestionVo() {
		return examQuestionVo;
	}

	public void setExamQuestionVo(ExamQuestionVo examQuestionVo) {
		this.examQuestionVo = examQuestionVo;
	}

	public ExamQuestionSuitVo getExamQuestionSuitVo() {
		return examQuestionSuitVo;
	}

	public void setExamQuestionSuitVo(ExamQuestionSuitVo examQuestionSuitVo) {
		this.examQuestionSuitVo = examQuestionSuitVo;
	}
}

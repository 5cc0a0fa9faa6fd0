/*
 * Serializable answer option for one exam question: a long id, several text fields and an int
 * correct value.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class ExamQuestionOptionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long id;
	private String content;
	private String result;
	private String remark;
	private String type;
	/**
	 * Defaults to 0 when not set, so "unset" and 0 cannot be told apart.
	 */
	private int correct;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}
}

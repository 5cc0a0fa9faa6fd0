/*
 * Serializable vote option with a string id, text fields, a nullable Double percent and a nullable
 * Integer answer count.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

public class QuestionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String remark;
	private String type;
	/**
	 * Both statistics are boxed and are null when absent. Unboxing them without a check throws.
	 */
	private Double absPercent;
	private Integer answerCount;

	/** The option a circle vote sends when it is chosen (CircleVoteInfoActivity). */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public Double getAbsPercent() {
		return absPercent;
	}

	public void setAbsPercent(Double absPercent) {
		this.absPercent = absPercent;
	}

	public Integer getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}
}

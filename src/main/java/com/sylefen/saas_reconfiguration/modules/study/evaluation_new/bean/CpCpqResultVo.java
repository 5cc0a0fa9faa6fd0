/*
 * Serializable root of a new-style evaluation result: an id, an overall score as text, a level
 * description, and a list of CpCpqExamRelationResultVo, each holding CpCpqModelResultVo entries
 * that in turn hold CpCpqComResultVo and CpCpqLevelItemVo lists.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

public class CpCpqResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cpqId;
	/**
	 * Text, like every score in this nesting.
	 */
	private String score;
	private String cpqLevelDesc;
	private List<CpCpqExamRelationResultVo> cpCpqExamRelationResultVos;

	public String getCpqId() {
		return cpqId;
	}

	public void setCpqId(String cpqId) {
		this.cpqId = cpqId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	public void setCpqLevelDesc(String cpqLevelDesc) {
		this.cpqLevelDesc = cpqLevelDesc;
	}

	public List<CpCpqExamRelationResultVo> getCpCpqExamRelationResultVos() {
		return cpCpqExamRelationResultVos;
	}

	public void setCpCpqExamRelationResultVos(List<CpCpqExamRelationResultVo> cpCpqExamRelationResultVos) {
		this.cpCpqExamRelationResultVos = cpCpqExamRelationResultVos;
	}
}

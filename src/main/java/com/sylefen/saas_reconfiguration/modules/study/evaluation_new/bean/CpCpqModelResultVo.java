/*
 * Serializable result for one model: model and level names and descriptions, a score as text, a
 * level item id, the CpCpqComResultVo list for its components, and the model's own
 * CpCpqLevelItemVo bands. It sits inside CpCpqExamRelationResultVo and only stores what is set.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

public class CpCpqModelResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cpqModelName;
	private String cpqLevelName;
	private String cpqModelDesc;
	private String cpqLevelDesc;
	private String score;
	/**
	 * Primitive long defaulting to 0; CpCpqLevelItemVo carries no id field, so this value cannot
	 * be matched to an entry of cpCpqLevelItemVos from these fields alone.
	 */
	private long cpqLevelItemId;
	private List<CpCpqComResultVo> cpCpqComResultVos;
	/**
	 * Separate from the band lists inside each CpCpqComResultVo; nothing here ties the two
	 * together.
	 */
	private List<CpCpqLevelItemVo> cpCpqLevelItemVos;

	public String getCpqModelName() {
		return cpqModelName;
	}

	public void setCpqModelName(String cpqModelName) {
		this.cpqModelName = cpqModelName;
	}

	public String getCpqLevelName() {
		return cpqLevelName;
	}

	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	public String getCpqModelDesc() {
		return cpqModelDesc;
	}

	public void setCpqModelDesc(String cpqModelDesc) {
		this.cpqModelDesc = cpqModelDesc;
	}

	public String getCpqLevelDesc() {
		return cpqLevelDesc;
	}

	public void setCpqLevelDesc(String cpqLevelDesc) {
		this.cpqLevelDesc = cpqLevelDesc;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public long getCpqLevelItemId() {
		return cpqLevelItemId;
	}

	public void setCpqLevelItemId(long cpqLevelItemId) {
		this.cpqLevelItemId = cpqLevelItemId;
	}

	public List<CpCpqComResultVo> getCpCpqComResultVos() {
		return cpCpqComResultVos;
	}

	public void setCpCpqComResultVos(List<CpCpqComResultVo> cpCpqComResultVos) {
		this.cpCpqComResultVos = cpCpqComResultVos;
	}

	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		return cpCpqLevelItemVos;
	}

	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}
}

/*
 * Serializable result for one component inside a model: name, mark, level name, score as text, and
 * its CpCpqLevelItemVo bands.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;
import java.util.List;

public class CpCpqComResultVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cpqComName;
	private String cpqComMark;
	private String cpqLevelName;
	/**
	 * Score is a String, and the band bounds in CpCpqLevelItemVo are strings too, so any
	 * comparison must parse both sides first; a null or non-numeric value makes Double.parseDouble
	 * throw.
	 */
	private String score;
	private List<CpCpqLevelItemVo> cpCpqLevelItemVos;

	public String getCpqComName() {
		return cpqComName;
	}

	public void setCpqComName(String cpqComName) {
		this.cpqComName = cpqComName;
	}

	public String getCpqComMark() {
		return cpqComMark;
	}

	public void setCpqComMark(String cpqComMark) {
		this.cpqComMark = cpqComMark;
	}

	public String getCpqLevelName() {
		return cpqLevelName;
	}

	public void setCpqLevelName(String cpqLevelName) {
		this.cpqLevelName = cpqLevelName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<CpCpqLevelItemVo> getCpCpqLevelItemVos() {
		return cpCpqLevelItemVos;
	}

	public void setCpCpqLevelItemVos(List<CpCpqLevelItemVo> cpCpqLevelItemVos) {
		this.cpCpqLevelItemVos = cpCpqLevelItemVos;
	}
}

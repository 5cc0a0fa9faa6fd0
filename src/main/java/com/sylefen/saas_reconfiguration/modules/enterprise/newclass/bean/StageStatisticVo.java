/*
 * Holds completion figures for one class stage: the stage name, plus a rate and a percent value
 * for compulsory items and the same pair for non-compulsory items. All five are strings with plain
 * getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级阶段完成统计
 */
public class StageStatisticVo implements Serializable {

	private String stageName;
	/**
	 * Rates and percents are kept as text and no arithmetic is done on them here; a caller that
	 * needs numbers must parse them itself and handle null or malformed values.
	 */
	private String compulsoryCompleteRate;
	private String noCompulsoryCompleteRate;
	private String compulsoryCompletePercent;
	private String noCompulsoryCompletePercent;

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getCompulsoryCompleteRate() {
		return compulsoryCompleteRate;
	}

	public void setCompulsoryCompleteRate(String compulsoryCompleteRate) {
		this.compulsoryCompleteRate = compulsoryCompleteRate;
	}

	public String getNoCompulsoryCompleteRate() {
		return noCompulsoryCompleteRate;
	}

	public void setNoCompulsoryCompleteRate(String noCompulsoryCompleteRate) {
		this.noCompulsoryCompleteRate = noCompulsoryCompleteRate;
	}

	public String getCompulsoryCompletePercent() {
		return compulsoryCompletePercent;
	}

	public void setCompulsoryCompletePercent(String compulsoryCompletePercent) {
		this.compulsoryCompletePercent = compulsoryCompletePercent;
	}

	public String getNoCompulsoryCompletePercent() {
		return noCompulsoryCompletePercent;
	}

	public void setNoCompulsoryCompletePercent(String noCompulsoryCompletePercent) {
		this.noCompulsoryCompletePercent = noCompulsoryCompletePercent;
	}
}

/*
 * Stores one score record for a display photo: a numeric score, which stays 0.0 until set, and a
 * free-text remark.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.bean;

import java.io.Serializable;

/**
 * 陈列照片评分记录
 */
public class FormElementsItemsRecordVo implements Serializable {

	private double score;
	private String remark;

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

/*
 * Serializable wrapper that holds a list of ExamSubmitBean answers, one per question, under a
 * single field.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamQuestionParams implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as ArrayList rather than List. It stays null until the setter is called.
	 */
	private ArrayList<ExamSubmitBean> examQuestionParams;

	public ArrayList<ExamSubmitBean> getExamQuestionParams() {
		return examQuestionParams;
	}

	public void setExamQuestionParams(ArrayList<ExamSubmitBean> examQuestionParams) {
		this.examQuestionParams = examQuestionParams;
	}
}

/*
 * Serializable holder that pairs an exam name with the ExamQuestionVo items listed under it; it
 * only stores and returns what callers set, with no checks or defaults.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import java.io.Serializable;
import java.util.List;

public class PassAnalysVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String examName;
	/**
	 * Kept by reference, so later edits to the caller's list show through the getter.
	 */
	private List<ExamQuestionVo> examQuestionVos;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public List<ExamQuestionVo> getExamQuestionVos() {
		return examQuestionVos;
	}

	public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
		this.examQuestionVos = examQuestionVos;
	}
}

/*
 * Serializable group of questions under one long id, with its member ExamQuestionVo list. Each
 * question also holds its own long suitId.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import java.io.Serializable;
import java.util.List;

public class ExamQuestionSuitVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/**
	 * Null until it is set; it is not an empty list.
	 */
	private List<ExamQuestionVo> examQuestionVos;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<ExamQuestionVo> getExamQuestionVos() {
		return examQuestionVos;
	}

	public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
		this.examQuestionVos = examQuestionVos;
	}
}

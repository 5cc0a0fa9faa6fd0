/*
 * Serializable holder for one exam paper: its name, a total score and the ExamPaperQuestionsVo
 * entries on it. It is the element type of ResultPassVo's answer analysis list and the type of
 * questExamInfo in PassPaperQuestionsVo.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import java.io.Serializable;
import java.util.List;

public class PassExamPagerQuestionVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String examName;
	/**
	 * Primitive int, so it reads 0 before any set rather than null.
	 */
	private int totalScore;
	private List<ExamPaperQuestionsVo> examPaperQuestionsVo;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public List<ExamPaperQuestionsVo> getExamPaperQuestionsVo() {
		return examPaperQuestionsVo;
	}

	public void setExamPaperQuestionsVo(List<ExamPaperQuestionsVo> examPaperQuestionsVo) {
		this.examPaperQuestionsVo = examPaperQuestionsVo;
	}
}

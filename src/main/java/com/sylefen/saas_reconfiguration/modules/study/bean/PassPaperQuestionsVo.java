/*
 * Serializable bundle for one quest content: the CourseVo, a list of paper questions, a list of
 * PackageItemVo, the quest content instance id, and a nested PassExamPagerQuestionVo with its own
 * name, score and question list. Each field is a plain reference set on its own, so any of them
 * may be null until its setter runs.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import java.io.Serializable;
import java.util.ArrayList;

public class PassPaperQuestionsVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private CourseVo course;
	/**
	 * Declared as ArrayList rather than List, so callers must pass that concrete type; nothing
	 * here keeps it in step with the question list inside questExamInfo.
	 */
	private ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos;
	private ArrayList<PackageItemVo> packageItemLs;
	private String questContentInstId;
	private PassExamPagerQuestionVo questExamInfo;

	public CourseVo getCourse() {
		return course;
	}

	public void setCourse(CourseVo course) {
		this.course = course;
	}

	public ArrayList<ExamPaperQuestionsVo> getExamPaperQuestionsVos() {
		return examPaperQuestionsVos;
	}

	public void setExamPaperQuestionsVos(ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos) {
		this.examPaperQuestionsVos = examPaperQuestionsVos;
	}

	public ArrayList<PackageItemVo> getPackageItemLs() {
		return packageItemLs;
	}

	public void setPackageItemLs(ArrayList<PackageItemVo> packageItemLs) {
		this.packageItemLs = packageItemLs;
	}

	public String getQuestContentInstId() {
		return questContentInstId;
	}

	public void setQuestContentInstId(String questContentInstId) {
		this.questContentInstId = questContentInstId;
	}

	public PassExamPagerQuestionVo getQuestExamInfo() {
		return questExamInfo;
	}

	public void setQuestExamInfo(PassExamPagerQuestionVo questExamInfo) {
		this.questExamInfo = questExamInfo;
	}
}

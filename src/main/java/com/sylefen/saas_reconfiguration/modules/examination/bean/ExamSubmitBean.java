/*
 * Builds one answer for exam submission. The constructor fixes the result id and the time used;
 * ids, type and free text are set afterwards. Chosen option ids go into an insertion-ordered set,
 * and addUserAnswer changes that set under single-choice or multiple-choice rules.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一道题的作答（提交考试用）
 */
public class ExamSubmitBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long examResultId;
	private int usedTime;
	private long groupId;
	private long probId;
	private int questionTypeId;
	private String probResult;
	// 选中的选项id
	private Set<Long> userAnswer = new LinkedHashSet<Long>();

	/**
	 * Only these two values are set here. groupId, probId and questionTypeId stay 0 and probResult
	 * stays null until their setters run.
	 */
	public ExamSubmitBean(long examResultId, int usedTime) {
		this.examResultId = examResultId;
		this.usedTime = usedTime;
	}

	/**
	 * 单选：新选项替换旧选项；多选：再点一次取消
	 */
	public boolean addUserAnswer(long id, boolean single) {
		// A limit of 0 means no cap, so a multiple-choice question can take any number of options.
		return addUserAnswer(id, single, 0);
	}

	/**
	 * 多选时limit大于0，已选满limit个就不再添加，返回false
	 */
	public boolean addUserAnswer(long id, boolean single, int limit) {
		// For a single choice the set is cleared and then filled, so it always ends with exactly
		// one id, even when the same id is tapped again.
		if (single) {
			userAnswer.clear();
			userAnswer.add(id);
			return true;
		}
		// Deselecting comes before the limit check, so a full set can still drop an option. For
		// example, with a limit of 2 and {5,7} chosen, adding 5 leaves {7} and returns true.
		if (userAnswer.remove(id)) {
			return true;
		}
		// Only a new id is refused when the cap is reached. Continuing the example, with {5,7}
		// chosen, adding 9 returns false and the set is unchanged.
		if (limit > 0 && userAnswer.size() >= limit) {
			return false;
		}
		userAnswer.add(id);
		return true;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public int getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getProbId() {
		return probId;
	}

	public void setProbId(long probId) {
		this.probId = probId;
	}

	public int getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(int questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public String getProbResult() {
		return probResult;
	}

	public void setProbResult(String probResult) {
		this.probResult = probResult;
	}

	/**
	 * Returns the live set, not a copy, so a caller that changes it changes this answer.
	 */
	public Set<Long> getUserAnswer() {
		return userAnswer;
	}
}

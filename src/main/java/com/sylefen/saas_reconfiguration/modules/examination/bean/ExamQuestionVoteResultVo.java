/*
 * Serializable record of one question's vote result within an exam paper, tying paper, group,
 * problem and exam result ids to the question body and a suit object. VoteResultFragment builds a
 * list of these by parsing JSON, and VoteFragment receives such a list as a Serializable fragment
 * argument. Both fragments read only the question body from it.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 考试问题投票结果的封装类
 */

public class ExamQuestionVoteResultVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form in a Bundle readable after unrelated
	 * edits to this class.
	 */
	private static final long serialVersionUID = 6525825276099349520L;
	private String id;
	//考试试卷的id
	private String paperId;
	//试题组的id
	private String groupId;
	//试题的id
	private String probId;
	//顺序
	private String orderSeq;
	//作答状态
	private String state;
	//考试结果的id
	private long examResultId;
	//试卷问题的Vo
	private ExamQuestionVoteVo examQuestionVo;
	//问题套装的Vo
	private ExamQuestionSuitVo examQuestionSuitVo;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getProbId() {
		return probId;
	}

	public void setProbId(String probId) {
		this.probId = probId;
	}

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(long examResultId) {
		this.examResultId = examResultId;
	}

	public ExamQuestionVoteVo getExamQuestionVo() {
		return examQuestionVo;
	}

	public void setExamQuestionVo(ExamQuestionVoteVo examQuestionVo) {
		this.examQuestionVo = examQuestionVo;
	}

	public ExamQuestionSuitVo getExamQuestionSuitVo() {
		return examQuestionSuitVo;
	}

	public void setExamQuestionSuitVo(ExamQuestionSuitVo examQuestionSuitVo) {
		this.examQuestionSuitVo = examQuestionSuitVo;
	}
	
}

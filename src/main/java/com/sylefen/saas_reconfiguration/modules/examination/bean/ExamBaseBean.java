/*
 * Serializable holder that pairs a success flag and a message with a list of ExamPaperQuestionsVo
 * entries; it stores and returns only what its setters are given.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import java.io.Serializable;
import java.util.List;

public class ExamBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean flag;
	private String msg;
	/**
	 * Starts as null, not as an empty list, so any reader that runs before setResult must handle
	 * null.
	 */
	private List<ExamPaperQuestionsVo> result;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ExamPaperQuestionsVo> getResult() {
		return result;
	}

	public void setResult(List<ExamPaperQuestionsVo> result) {
		this.result = result;
	}
}

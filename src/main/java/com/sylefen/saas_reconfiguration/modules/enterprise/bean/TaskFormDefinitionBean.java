/*
 * Holds a task form as returned by the form-detail request, and is also the body sent back by
 * submitTaskMultipleForm. TaskMultipleFormDetailActivity builds its views from containers and,
 * before sending, swaps each container's field for the matching holder's data. It reads or writes
 * no other field, so the rest go back exactly as they were parsed.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务表单定义：表单控件容器、上报人、标题；提交时原样回传
 */
public class TaskFormDefinitionBean implements Serializable {

	private String id;
	private String groupId;
	private String taskItemObjName;
	private String examResultId;
	private String probId;
	private String probResult;
	private String usedTime;
	private String userAnswer;
	private String msg;
	private List<UserInfo3rdVo> feedbackUsers;
	/**
	 * The list order is the order in which views are added to the form; a null list builds no
	 * views, and send then skips the copy step and posts the bean as it is.
	 */
	private List<ContainerBean> containers;

	/**
	 * 表单中的一个控件
	 */
	public static class ContainerBean implements Serializable {
		/**
		 * Wraps a single field; send replaces it with the holder's data object, and a null field
		 * is skipped both when the form is built and when it is sent.
		 */
		private FormElementsBean field;

		public FormElementsBean getField() {
			return field;
		}

		public void setField(FormElementsBean field) {
			this.field = field;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTaskItemObjName() {
		return taskItemObjName;
	}

	public void setTaskItemObjName(String taskItemObjName) {
		this.taskItemObjName = taskItemObjName;
	}

	public String getExamResultId() {
		return examResultId;
	}

	public void setExamResultId(String examResultId) {
		this.examResultId = examResultId;
	}

	public String getProbId() {
		return probId;
	}

	public void setProbId(String probId) {
		this.probId = probId;
	}

	public String getProbResult() {
		return probResult;
	}

	public void setProbResult(String probResult) {
		this.probResult = probResult;
	}

	public String getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<UserInfo3rdVo> getFeedbackUsers() {
		return feedbackUsers;
	}

	public void setFeedbackUsers(List<UserInfo3rdVo> feedbackUsers) {
		this.feedbackUsers = feedbackUsers;
	}

	public List<ContainerBean> getContainers() {
		return containers;
	}

	public void setContainers(List<ContainerBean> containers) {
		this.containers = containers;
	}
}

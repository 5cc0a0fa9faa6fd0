/*
 * Serializable holder of eight string fields describing a task item's origin, state and
 * identifiers. Each field has a plain getter and setter with no checks or conversion, so any
 * value, including null, is stored and returned as given.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {

	/**
	 * A fixed serial version id keeps earlier serialized instances readable while the fields stay
	 * compatible; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 978662164376678010L;

	private String startNum;

	private String fromTask;

	private String state;

	private String taskItemId;

	private String fromclass;

	private String courseItemId;
	
	/**
	 * Separate from state, with its own accessors; setting one never changes the other.
	 */
	private String states;

	private String instId;

	public String getStartNum() {
		return startNum;
	}

	public void setStartNum(String startNum) {
		this.startNum = startNum;
	}

	public String getFromTask() {
		return fromTask;
	}

	public void setFromTask(String fromTask) {
		this.fromTask = fromTask;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTaskItemId() {
		return taskItemId;
	}

	public void setTaskItemId(String taskItemId) {
		this.taskItemId = taskItemId;
	}

	public String getFromclass() {
		return fromclass;
	}

	public void setFromclass(String fromclass) {
		this.fromclass = fromclass;
	}

	public String getCourseItemId() {
		return courseItemId;
	}

	public void setCourseItemId(String courseItemId) {
		this.courseItemId = courseItemId;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	
}

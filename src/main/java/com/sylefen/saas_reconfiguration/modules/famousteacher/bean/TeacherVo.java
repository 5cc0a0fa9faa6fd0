/*
 * Holds one teacher's data as five strings, with plain getters and setters that do no checks or
 * conversion; being Serializable, an instance can be written whole through Java serialization.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * 名师
 */
public class TeacherVo implements Serializable {

	/**
	 * Each field stays null until its setter is called, and each getter returns the stored value
	 * unchanged.
	 */
	private String id;
	private String name;
	private String label;
	private String description;
	private String userhead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

}

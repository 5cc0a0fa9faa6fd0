/*
 * One person group with its id, name, description and logo, plus a selection flag. It is
 * Serializable, so it can be passed between screens.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 人群 (person group). select marks the group in use.
 */
public class PersonGroupVo implements Serializable {

	/**
	 * Numeric id, unlike the String ids of DeptHierarchyVo and NewsVo.
	 */
	private long id;
	private String name;
	private String description;
	private String logoUrl;
	/**
	 * Selection state, read through isSelect and written through setSelect like any other field.
	 */
	private boolean select;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}

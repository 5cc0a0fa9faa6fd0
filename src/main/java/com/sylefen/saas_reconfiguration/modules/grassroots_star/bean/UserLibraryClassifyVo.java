/*
 * Holds a label's id and name as strings with plain accessors; the id is text here, not a number.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * A material label (/celebrity/getClassify).
 */
public class UserLibraryClassifyVo implements Serializable {

	private String id;
	private String name;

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

}

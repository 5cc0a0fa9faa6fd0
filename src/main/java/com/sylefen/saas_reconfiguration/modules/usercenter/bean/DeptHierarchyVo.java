/*
 * Id and name of one department. It is Serializable, so it can be passed in an Intent.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * A department the ranking can be limited to.
 */
public class DeptHierarchyVo implements Serializable {

	/**
	 * Kept as a String, unlike the long ids of other beans here.
	 */
	private String deptId;
	private String deptName;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

}

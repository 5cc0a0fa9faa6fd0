/*
 * Serializable code/value pair attached to modules, pages and page items in the module
 * configuration; both fields are plain strings.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 模块配置中的属性项
 */
public class AppAttributeConfigVo implements Serializable {
	private String attrCode;
	private String attrValue;

	public String getAttrCode() {
		return attrCode;
	}

	public void setAttrCode(String attrCode) {
		this.attrCode = attrCode;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
}

/*
 * Item level of the module configuration: an item with a code, a name and attributes.
 * subPageItemConfigs holds items of this same type, so items can nest to any depth.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块页面中的功能项，可含子项
 */
public class AppModulePageItemConfigVo implements Serializable {
	private String itemCode;
	private String itemName;
	private List<AppAttributeConfigVo> attributes;
	/**
	 * Self-referencing list; code that walks the tree treats null or empty as a leaf and recurses
	 * otherwise.
	 */
	private List<AppModulePageItemConfigVo> subPageItemConfigs;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public List<AppModulePageItemConfigVo> getSubPageItemConfigs() {
		return subPageItemConfigs;
	}

	public void setSubPageItemConfigs(List<AppModulePageItemConfigVo> subPageItemConfigs) {
		this.subPageItemConfigs = subPageItemConfigs;
	}
}

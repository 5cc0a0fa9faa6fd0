/*
 * Top level of the module configuration tree: a module with its code, name, its own attributes and
 * its list of page configurations, each page holding its own attributes and items. It is
 * Serializable, so the whole tree can be passed as one object.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块配置（/newSvcconf/moduleConfig）
 */
public class AppModuleConfigVo implements Serializable {
	private String moduleCode;
	private String moduleName;
	/**
	 * Both lists are stored as given and stay null until set; there is no empty-list default.
	 */
	private List<AppAttributeConfigVo> attributes;
	private List<AppModulePageConfigVo> modulePageConfgs;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public List<AppModulePageConfigVo> getModulePageConfgs() {
		return modulePageConfgs;
	}

	public void setModulePageConfgs(List<AppModulePageConfigVo> modulePageConfgs) {
		this.modulePageConfgs = modulePageConfgs;
	}
}

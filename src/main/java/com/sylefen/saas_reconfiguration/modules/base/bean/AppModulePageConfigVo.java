/*
 * Middle level of the module configuration: one page with its code, name and attributes, plus the
 * list of item configurations on it. The accessors are plain, and the lists are stored and
 * returned as given.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块中的页面配置
 */
public class AppModulePageConfigVo implements Serializable {
	private String pageCode;
	private String pageName;
	private List<AppAttributeConfigVo> attributes;
	/**
	 * Null until set; callers iterating it check for null themselves.
	 */
	private List<AppModulePageItemConfigVo> modulePageItemConfgs;

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public List<AppAttributeConfigVo> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AppAttributeConfigVo> attributes) {
		this.attributes = attributes;
	}

	public List<AppModulePageItemConfigVo> getModulePageItemConfgs() {
		return modulePageItemConfgs;
	}

	public void setModulePageItemConfgs(List<AppModulePageItemConfigVo> modulePageItemConfgs) {
		this.modulePageItemConfgs = modulePageItemConfgs;
	}
}

/*
 * Describes one ranking tab: its title and the class name of the fragment that fills it.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class CourseRankPager implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	/**
	 * CourseRankActivity stores Class.getName() here, the fully qualified name.
	 */
	private String fragmentClass;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFragmentClass() {
		return fragmentClass;
	}

	public void setFragmentClass(String fragmentClass) {
		this.fragmentClass = fragmentClass;
	}
}

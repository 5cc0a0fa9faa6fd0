/*
 * Serializable course entry for a course theme: id, title, icon, column name, price text, two time
 * values, and the NewCompetencyVo names tagged on it. NewStageVo groups these in its course list.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.List;

public class NewCourseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long courseId;
	private String title;
	private String smallIcon;
	private String columnName;
	/**
	 * Price is kept as already formatted text, so no numeric price can be read from this object.
	 */
	private String price2Str;
	/**
	 * Both times are raw long values with no unit fixed here, and read 0 until set.
	 */
	private long pubTime;
	private long modTime;
	private List<NewCompetencyVo> compyVoLs;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getPrice2Str() {
		return price2Str;
	}

	public void setPrice2Str(String price2Str) {
		this.price2Str = price2Str;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public long getModTime() {
		return modTime;
	}

	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	public List<NewCompetencyVo> getCompyVoLs() {
		return compyVoLs;
	}

	public void setCompyVoLs(List<NewCompetencyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}
}

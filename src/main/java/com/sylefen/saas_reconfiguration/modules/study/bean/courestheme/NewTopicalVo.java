/*
 * Serializable entry for one topical item: numeric id, name, small icon URL, teacher name and head
 * image, plus the id and name of the series it belongs to.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

public class NewTopicalVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long topicalId;
	private String topicalName;
	private String smallIconUrl;
	private String teacherName;
	private String teacherHead;
	/**
	 * The leading underscore is part of both the field and accessor names, so get_parentSeriesId
	 * and set_parentSeriesId must be renamed together with the field to keep the names matched; as
	 * a primitive long it reads 0 until set.
	 */
	private long _parentSeriesId;
	private String _parentSeriesName;

	public long getTopicalId() {
		return topicalId;
	}

	public void setTopicalId(long topicalId) {
		this.topicalId = topicalId;
	}

	public String getTopicalName() {
		return topicalName;
	}

	public void setTopicalName(String topicalName) {
		this.topicalName = topicalName;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherHead() {
		return teacherHead;
	}

	public void setTeacherHead(String teacherHead) {
		this.teacherHead = teacherHead;
	}

	public long get_parentSeriesId() {
		return _parentSeriesId;
	}

	public void set_parentSeriesId(long _parentSeriesId) {
		this._parentSeriesId = _parentSeriesId;
	}

	public String get_parentSeriesName() {
		return _parentSeriesName;
	}

	public void set_parentSeriesName(String _parentSeriesName) {
		this._parentSeriesName = _parentSeriesName;
	}
}
